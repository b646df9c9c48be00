/*
 * Checks that a character on Move and Attack reports the limits read through from that maneuver:
 * full movement, the no-parry defense and any attack. Each test starts from a fresh character set
 * up in setUp, and @Required attaches the quoted rule text that the test covers.
 */
package com.telvovio.gurps.character;

import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.assertThat;

import com.telvovio.gurps.combat.Attack;
import com.telvovio.gurps.combat.Defense;
import com.telvovio.gurps.combat.Maneuver;
import com.telvovio.gurps.combat.Move;
import com.telvovio.util.junit.Required;
import com.telvovio.util.junit.RequirementsAwareTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RequirementsAwareTestRunner.class)
public class MoveAndAttackTest {

    private PlayerCharacter kari;

    @Before
    public void setUp() {
        kari = new PlayerCharacter("kari");
        // The new character is not stunned, so setCurrentManeuver accepts this maneuver without
        // throwing.
        kari.setCurrentManeuver(Maneuver.moveAndAttack);
    }

    @Test
    public void shouldBeMoveAndAttack() throws Exception {
        assertThat(kari.getCurrentManeuver(), equalTo(Maneuver.moveAndAttack));
    }

    @Required("Move and Attack -- Movement: As described under the Move maneuver (full) (...)")
    @Test
    public void shouldAllowHalfMove() throws Exception {
        assertThat(kari.getAllowedMove(), equalTo(Move.full));
    }

    @Required("Move and Attack -- Active Defense: Dodge or block only. You cannot parry and you may not retreat.")
    @Test
    public void shouldAllowOnlyDodgeOrBlock() throws Exception {
        // Defense.noParry is the value matched against the rule text of dodge or block only.
        assertThat(kari.getAllowedDefense(), equalTo(Defense.noParry));
    }

    @Test
    public void shouldAllowAnyAttack() throws Exception {
        // No rule text is attached here; only the attack value read through the maneuver is
        // checked.
        assertThat(kari.getAllowedAttack(), equalTo(Attack.any));
    }

}
