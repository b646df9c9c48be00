/*
 * Checks that a character who picks the Move maneuver reports full movement, any defense and no
 * attack, all read through from the maneuver. setUp builds a fresh unstunned character before each
 * test, and @Required attaches the quoted rule text for the movement and defense checks.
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
public class MoveTest {

    private PlayerCharacter dave;

    @Before
    public void setUp() {
        dave = new PlayerCharacter("dave");
        // Unstunned, so the guard in setCurrentManeuver lets Move through.
        dave.setCurrentManeuver(Maneuver.move);
    }

    @Test
    public void shouldHaveMoveManeuverSelected() throws Exception {
        assertThat(dave.getCurrentManeuver(), equalTo(Maneuver.move));
    }

    @Required("The Move ... maneuver allows you to move quickly, up to a number of yards equal to your full Move score.")
    @Test
    public void shouldAllowFullMove() throws Exception {
        assertThat(dave.getAllowedMove(), equalTo(Move.full));
    }

    @Required("Move -- Active Defense: Any.")
    @Test
    public void shouldAllowAnyDefense() throws Exception {
        assertThat(dave.getAllowedDefense(), equalTo(Defense.any));
    }

    @Test
    public void shouldAllowNoAttack() throws Exception {
        // Move grants no attack, so the read-through value is Attack.none.
        assertThat(dave.getAllowedAttack(), equalTo(Attack.none));
    }
}
