/*
 * Checks that a PlayerCharacter given the aim maneuver reports step movement, any active defense
 * and no attack, as the rule text in the class Javadoc and the @Required tags states.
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
 * Instructions for Aim:
 * 
 * <p>
 * <strong>Aim</strong> -- Movement: Step. (...)
 * <p>
 * <strong>Active Defense:</strong> Any. (...)
 */
@RunWith(RequirementsAwareTestRunner.class)
public class AimTest {

	private PlayerCharacter fred;

	/**
	 * Runs before every test, so each test starts from a new character with only the maneuver set.
	 */
	@Before
	public void setUp() {
		fred = new PlayerCharacter("fred");
		fred.setCurrentManeuver(Maneuver.aim);
	}

	/**
	 * Confirms that the setter stored the maneuver, which the allowance tests below depend on.
	 */
	@Test
	public void shouldHaveAimSelected() throws Exception {
		Assert.assertThat(fred.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.aim));
	}

	@Test
	@Required("Aim -- Movement: Step. (...)")
	public void shouldAllowStep() throws Exception {
		Assert.assertThat(fred.getAllowedMove(), CoreMatchers.equalTo(Move.step));
	}

	@Test
	@Required("Aim -- Active Defense: Any. (...)")
	public void shouldAllowAnyDefense() throws Exception {
		Assert.assertThat(fred.getAllowedDefense(), CoreMatchers.equalTo(Defense.any));
	}

	/**
	 * Expects Attack.none, unlike the plain attack maneuver, which allows any attack.
	 */
	@Test
	public void shouldAllowNoAttack() throws Exception {
		Assert.assertThat(fred.getAllowedAttack(), CoreMatchers.equalTo(Attack.none));
	}
}
