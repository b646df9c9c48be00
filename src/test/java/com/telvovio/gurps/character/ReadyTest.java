/*
 * Checks that a character on Ready reports step movement, any defense and no attack, read through
 * from that maneuver. setUp makes a fresh unstunned character before each test and selects Ready,
 * and @Required attaches the quoted rule text to the movement and defense tests.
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
public class ReadyTest {

    private PlayerCharacter nick;

    @Before
    public void setUp() {
        nick = new PlayerCharacter("nick");
        // The guard only rejects non-Do-Nothing choices while stunned, and the character is new
        // and unstunned here.
        nick.setCurrentManeuver(Maneuver.ready);
    }

    @Test
    public void shouldHaveReadyChosen() throws Exception {
        assertThat(nick.getCurrentManeuver(), equalTo(Maneuver.ready));
    }

    @Required("Ready -- Movement: Step.")
    @Test
    public void shouldAllowStepMovement() throws Exception {
        assertThat(nick.getAllowedMove(), equalTo(Move.step));
    }

    @Required("Concentrate -- Active Defense: Any.")
    @Test
    public void shouldAllowAnyDefense() throws Exception {
        assertThat(nick.getAllowedDefense(), equalTo(Defense.any));
    }

    @Test
    public void shouldAllowNoAttack() throws Exception {
        // Ready permits no attack, so the expected value is Attack.none.
        assertThat(nick.getAllowedAttack(), equalTo(Attack.none));
    }
}
