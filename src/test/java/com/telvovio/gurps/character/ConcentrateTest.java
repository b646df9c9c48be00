/*
 * Checks that a concentrating PlayerCharacter may step, may use any active defense and may make no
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
 * Instructions for Concentrate:
 * 
 * <p>
 * <strong>Concentrate</strong> -- Movement: Step.
 * <p>
 * <strong>Active Defense:</strong> Any. However, it interfers with concentration
 * as noted above.
 */
@RunWith(RequirementsAwareTestRunner.class)
public class ConcentrateTest {
	
	private PlayerCharacter mike;

	/**
	 * Runs before every test, giving each test a new character with only the maneuver set.
	 */
	@Before
	public void setUp() {
		mike = new PlayerCharacter("mike");
		mike.setCurrentManeuver(Maneuver.concentrate);
	}

	/**
	 * Confirms that the setter stored the maneuver, which the allowance tests depend on.
	 */
	@Test
	public void shouldHaveConcentrateChosen() throws Exception {
		Assert.assertThat(mike.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.concentrate));
	}

	@Test
	@Required("Concentrate -- Movement: Step.")
	public void shouldAllowStepMovement() throws Exception {
		Assert.assertThat(mike.getAllowedMove(), CoreMatchers.equalTo(Move.step));
	}

	/**
	 * The rule's note that defending interferes with concentration is not checked here; only
	 * Defense.any is asserted.
	 */
	@Test
	@Required("Concentrate -- Active Defense: Any. However, it interfers with concentration as noted above.")
	public void shouldAllowAnyDefense() throws Exception {
		Assert.assertThat(mike.getAllowedDefense(), CoreMatchers.equalTo(Defense.any));
	}

	/**
	 * Expects Attack.none, so concentrating allows no attack.
	 */
	@Test
	public void shouldAllowNoAttack() throws Exception {
		Assert.assertThat(mike.getAllowedAttack(), CoreMatchers.equalTo(Attack.none));
	}
}
