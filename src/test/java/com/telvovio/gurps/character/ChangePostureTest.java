/*
 * Checks that a PlayerCharacter changing posture may not move, may use any active defense and may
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
 * Instructions for Change Posture:
 * 
 * <p>
 * <strong>Change Posture</strong> -- Movement: None. You remain in place as you
 * change posture.
 * <p>
 * <strong>Active Defense:</strong> Any. (...)
 */
@RunWith(RequirementsAwareTestRunner.class)
public class ChangePostureTest {

	private PlayerCharacter eric;

	/**
	 * Runs before every test, so no state carries over from one test to the next.
	 */
	@Before
	public void setUp() {
		eric = new PlayerCharacter("eric");
		eric.setCurrentManeuver(Maneuver.changePosture);
	}

	/**
	 * Confirms that the setter stored the maneuver, which the allowance tests depend on.
	 */
	@Test
	public void shouldHaveChangePostureSelected() throws Exception {
		Assert.assertThat(eric.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.changePosture));
	}

	/**
	 * Expects Move.none rather than Move.step, because the quoted rule keeps the character in
	 * place.
	 */
	@Test
	@Required("Change Posture -- Movement: None. You remain in place as you change posture.")
	public void shouldAllowNoMovement() throws Exception {
		Assert.assertThat(eric.getAllowedMove(), CoreMatchers.equalTo(Move.none));
	}

	@Test
	@Required("Change Posture -- Active Defense: Any. (...)")
	public void shouldAllowAnyDefense() throws Exception {
		Assert.assertThat(eric.getAllowedDefense(), CoreMatchers.equalTo(Defense.any));
	}

	/**
	 * Expects Attack.none: changing posture allows no attack.
	 */
	@Test
	public void shouldAllowNoAttack() throws Exception {
		Assert.assertThat(eric.getAllowedAttack(), CoreMatchers.equalTo(Attack.none));
	}
}
