/*
 * Checks that a feinting PlayerCharacter may step, may use any active defense and may make no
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
 * Instructions for Feint:
 * 
 * <p>
 * <strong>Feint</strong> -- Movement: Step.
 * <p>
 * <strong>Active Defense:</strong> Any.
 */
@RunWith(RequirementsAwareTestRunner.class)
public class FeintTest {

	private PlayerCharacter ilya;

	/**
	 * Runs before every test, so no state carries over from one test to the next.
	 */
	@Before
	public void setUp() {
		ilya = new PlayerCharacter("ilya");
		ilya.setCurrentManeuver(Maneuver.feint);
	}

	/**
	 * Confirms that the setter stored the maneuver, which the allowance tests depend on.
	 */
	@Test
	public void shouldBeFeinting() throws Exception {
		Assert.assertThat(ilya.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.feint));
	}

	/**
	 * Expects Move.step, matching the movement rule quoted in the class Javadoc.
	 */
	@Test
	@Required("Feint -- Movement: Step.")
	public void shouldAllowStep() throws Exception {
		Assert.assertThat(ilya.getAllowedMove(), CoreMatchers.equalTo(Move.step));
	}

	@Test
	@Required("Feint -- Active Defense: Any.")
	public void shouldAllowAnyDefense() throws Exception {
		Assert.assertThat(ilya.getAllowedDefense(), CoreMatchers.equalTo(Defense.any));
	}

	/**
	 * Expects Attack.none, so a feint counts as no attack even though attack itself allows any.
	 */
	@Test
	public void shouldAllowNoAttack() throws Exception {
		Assert.assertThat(ilya.getAllowedAttack(), CoreMatchers.equalTo(Attack.none));
	}
}
