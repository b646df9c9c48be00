/*
 * Checks the default maneuver and the stun rule on PlayerCharacter: a new character is on Do
 * Nothing, and stunning forces Do Nothing. While stunned, only Do Nothing may be chosen, and once
 * the stun is cleared other maneuvers are allowed again. Each test picks Move first so that the
 * switch to Do Nothing is visible.
 */
package com.telvovio.gurps.character;

import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.assertThat;

import com.telvovio.gurps.combat.Maneuver;
import com.telvovio.util.junit.Required;
import com.telvovio.util.junit.RequirementsAwareTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RequirementsAwareTestRunner.class)
public class PlayerTest {
    private PlayerCharacter carl;

    @Before
    public void setUp() {
        carl = new PlayerCharacter("carl");
        // Calls toString, which walks every field reflectively; the returned string is not
        // checked.
        carl.toString();
    }
    
    @Test
    public void shouldDoNothingByDefault() throws Exception {
        assertThat(carl.getCurrentManeuver(), equalTo(Maneuver.doNothing));
    }

    @Required("Someone who is conscious but stunned or surprised must take this maneuver (Do Nothing).")
	@Test
	public void shouldForceCharacterToTakeDoNothingIfStunned() {
        carl.setCurrentManeuver(Maneuver.move);
		// Stunning after Move has been chosen replaces it with Do Nothing.
		carl.setStunned(true);
		assertThat(carl.getCurrentManeuver(), equalTo(Maneuver.doNothing));
	}

	@Test
	public void shouldAllowDoNothingWhenStunned() {
        carl.setCurrentManeuver(Maneuver.move);
        carl.setStunned(true);
        // Choosing Do Nothing while stunned passes the guard, so no exception is thrown.
        carl.setCurrentManeuver(Maneuver.doNothing);
		assertThat(carl.getCurrentManeuver(), equalTo(Maneuver.doNothing));
	}

	@Test(expected = IllegalStateException.class)
	public void shouldNotAllowAnyManeuverButDoNothingIfStunned() {
        carl.setCurrentManeuver(Maneuver.move);
		carl.setStunned(true);
		// Confirms the forced Do Nothing before the final call; a failure here would raise
		// AssertionError, not the expected exception, and fail the test.
		assertThat(carl.getCurrentManeuver(), equalTo(Maneuver.doNothing));
        carl.setCurrentManeuver(Maneuver.move);
	}

	@Test
	public void shouldAllowSettingManeuverAfterStunIsOver() throws Exception {
        carl.setCurrentManeuver(Maneuver.move);
        carl.setStunned(true);
		assertThat(carl.getCurrentManeuver(), equalTo(Maneuver.doNothing));
        // Clearing the stun leaves Do Nothing in place; the next call must pick Move again.
        carl.setStunned(false);
        carl.setCurrentManeuver(Maneuver.move);
        assertThat(carl.getCurrentManeuver(), equalTo(Maneuver.move));
	}

}
