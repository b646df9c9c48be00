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
 * These are based on the following instructions:
 * 
 * <p>
 * <strong>All-Out Defense</strong> -- Movement: If you choose Increased Dodge,
 * you may move up to half your Move. Otherwise, the only movement you may take
 * is a step
 * <p>
 * <strong>Active Defense:</strong> You may choose any legal active defense, with
 * bonuses as described above. (...)
 */
@RunWith(RequirementsAwareTestRunner.class)
public class AllOutDefenseTest {

	private PlayerCharacter lera;

	/**
	 * Each test gets a fresh character set to all-out defense.
	 */
	@Before
	public void setUp() {
		lera = new PlayerCharacter("lera");
		lera.setCurrentManeuver(Maneuver.allOutDefense);
	}

	@Test
	public void shouldBeAllOutDefense() throws Exception {
		Assert.assertThat(lera.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.allOutDefense));
	}

	/**
	 * Move.varies rather than step, because movement depends on the Increased Dodge choice: half
	 * Move with it, a step without it.
	 */
	@Test
	@Required("All-Out Defense -- Movement: If you choose Increased Dodge, you may move up to half your Move. Otherwise, the only movement you may take is a step")
	public void shouldAllowStep() throws Exception {
		Assert.assertThat(lera.getAllowedMove(), CoreMatchers.equalTo(Move.varies));
	}

	@Test
	@Required("All-Out Defense -- Active Defense: You may choose any legal active defense, with bonuses as described above. (...)")
	public void shouldAllowAnyDefense() throws Exception {
		Assert.assertThat(lera.getAllowedDefense(), CoreMatchers.equalTo(Defense.any));
	}

	@Test
	public void shouldAllowNoAttack() throws Exception {
		Assert.assertThat(lera.getAllowedAttack(), CoreMatchers.equalTo(Attack.none));
	}
}
