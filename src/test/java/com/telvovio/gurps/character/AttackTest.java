/*
 * Checks that a PlayerCharacter on the plain attack maneuver may step, use any active defense and
 * make any attack.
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
 * Instructions for a normal Attack
 * 
 * <strong>Attack</strong> -- Movement: Step. Active Defense: Any.
 */
@RunWith(RequirementsAwareTestRunner.class)
public class AttackTest {

	private PlayerCharacter herb;

	/**
	 * Runs before every test, giving each test a new character with only the maneuver set.
	 */
	@Before
	public void setUp() {
		herb = new PlayerCharacter("herb");
		herb.setCurrentManeuver(Maneuver.attack);
	}

	/**
	 * Confirms that the setter stored the maneuver, which the other assertions depend on.
	 */
	@Test
	public void shouldBeAttacking() throws Exception {
		Assert.assertThat(herb.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.attack));
	}

	@Test
	@Required("Attack -- Movement: Step.")
	public void shouldAllowStep() throws Exception {
		Assert.assertThat(herb.getAllowedMove(), CoreMatchers.equalTo(Move.step));
	}

	@Test
	@Required("Attack -- Active Defense: Any.")
	public void shouldAllowAnyDefense() throws Exception {
		Assert.assertThat(herb.getAllowedDefense(), CoreMatchers.equalTo(Defense.any));
	}

	/**
	 * Unlike the non-attacking maneuvers tested alongside it, this maneuver expects Attack.any.
	 */
	@Test
	public void shouldAllowAnyAttack() throws Exception {
		Assert.assertThat(herb.getAllowedAttack(), CoreMatchers.equalTo(Attack.any));
	}
}
