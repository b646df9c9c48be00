/*
 * Checks that a PlayerCharacter doing nothing may not move, may use any active defense and may
 * make no attack.
 */
package com.telvovio.gurps.character;

import com.telvovio.gurps.combat.Attack;
import com.telvovio.gurps.combat.Defense;
import com.telvovio.gurps.combat.Maneuver;
import com.telvovio.gurps.combat.Move;
import com.telvovio.util.junit.Required;
import com.telvovio.util.junit.RequirementsAwareTestRunner;

import org.hamcrest.CoreMatchers;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Instructions for Do Nothing:
 * <p>
 * <strong>Do Nothing!</strong> -- Movement: None!
 * <p>
 * <strong>Active Defense:</strong> Any. (...)
 */
@RunWith(RequirementsAwareTestRunner.class)
public class DoNothingTest {

	private PlayerCharacter bart;

	/**
	 * Runs before every test, so each test starts from a new character with only the maneuver set.
	 */
	@Before
	public void setUp() {
		bart = new PlayerCharacter("bart");
		bart.setCurrentManeuver(Maneuver.doNothing);
	}

	/**
	 * Confirms that the setter stored the maneuver, which the allowance tests depend on.
	 */
	@Test
	public void shouldBeDoingNothing() throws Exception {
		Assert.assertThat(bart.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.doNothing));
	}

	/**
	 * Expects Move.none, the strictest movement setting, not the step most other maneuvers allow.
	 */
	@Test
	@Required("Do Nothing -- Movement: None!")
	public void shouldAllowNoMovement() throws Exception {
		Assert.assertThat(bart.getAllowedMove(), CoreMatchers.equalTo(Move.none));
	}

	@Test
	@Required("Do Nothing -- Active Defense: Any. (...)")
	public void shouldAllowAnyDefense() throws Exception {
		Assert.assertThat(bart.getAllowedDefense(), CoreMatchers.equalTo(Defense.any));
	}

	/**
	 * Expects Attack.none for this maneuver.
	 */
	@Test
	public void shouldAllowNoAttack() throws Exception {
		Assert.assertThat(bart.getAllowedAttack(), CoreMatchers.equalTo(Attack.none));
	}
}
