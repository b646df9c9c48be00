/*
 * Checks that an evaluating PlayerCharacter may step, may use any active defense and may make no
 * attack.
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
 * Instructions for Evaluate:
 * 
 * <p>
 * <strong>Evaluate</strong> -- Movement: Step
 * <p>
 * <strong>Active Defense:</strong> Any. (...)
 */
@RunWith(RequirementsAwareTestRunner.class)
public class EvaluateTest {

	private PlayerCharacter greg;

	/**
	 * Runs before every test, giving each test a new character with only the maneuver set.
	 */
	@Before
	public void setUp() {
		greg = new PlayerCharacter("greg");
		greg.setCurrentManeuver(Maneuver.evaluate);
	}

	/**
	 * Confirms that the setter stored the maneuver, which the allowance tests depend on.
	 */
	@Test
	public void shouldBeEvaluating() throws Exception {
		Assert.assertThat(greg.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.evaluate));
	}

	/**
	 * Expects the same Move.step that the aim, attack, concentrate and feint maneuvers allow.
	 */
	@Test
	@Required("Evaluate -- Movement: Step.")
	public void shouldAllowStep() throws Exception {
		Assert.assertThat(greg.getAllowedMove(), CoreMatchers.equalTo(Move.step));
	}

	@Test
	@Required("Evaluate -- Active Defense: Any. (...)")
	public void shouldAllowAnyDefense() throws Exception {
		Assert.assertThat(greg.getAllowedDefense(), CoreMatchers.equalTo(Defense.any));
	}

	/**
	 * Expects Attack.none, so evaluating allows no attack of its own.
	 */
	@Test
	public void shouldAllowNoAttack() throws Exception {
		Assert.assertThat(greg.getAllowedAttack(), CoreMatchers.equalTo(Attack.none));
	}
}
