/*
 * Checks that a character on Wait reports varied movement, any defense and no attack, all read
 * through from the maneuver. Before each test, setUp builds a fresh unstunned character and
 * selects Wait, and @Required attaches the quoted rule text for movement and defense.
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
public class WaitTest {
    private PlayerCharacter otis;

    @Before
    public void setUp() {
        otis = new PlayerCharacter("otis");
        otis.setCurrentManeuver(Maneuver.wait);
    }

    @Test
    public void shouldBeWaiting() throws Exception {
        assertThat(otis.getCurrentManeuver(), equalTo(Maneuver.wait));
    }

    @Required("Wait -- Movement: None until your Wait is triggered. At that point you may move as allowed by the maneuver you specified.")
    @Test
    public void shouldAllowVariedMovement() throws Exception {
        // Move.varies stands for movement that is not fixed when Wait is chosen, matching the rule
        // text quoted above.
        assertThat(otis.getAllowedMove(), equalTo(Move.varies));
    }

    @Required("Wait -- Active Defense: Any. (...)")
    @Test
    public void shouldAllowAnyDefense() throws Exception {
        assertThat(otis.getAllowedDefense(), equalTo(Defense.any));
    }

    @Test
    public void shouldAllowNoAttack() throws Exception {
        // Wait reports Attack.none here, checked without any attached rule text.
        assertThat(otis.getAllowedAttack(), equalTo(Attack.none));
    }
}
