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
 * Instructions for All-Out Attack:
 * 
 * <p>
 * <strong>All-Out Attack</strong> -- Movement: You may move up to half your
 * Move, but you can only move forward.
 * <p>
 * <strong>Active Defense:</strong> You may make no active defenses at all from
 * the moment you take this maneuver until your next turn.
 */
@RunWith(RequirementsAwareTestRunner.class)
public class AllOutAttackTest {
	
	private PlayerCharacter jack;

	/**
	 * Each test gets a fresh character set to all-out attack.
	 */
	@Before
	public void setUp() {
		jack = new PlayerCharacter("jack");
		jack.setCurrentManeuver(Maneuver.allOutAttack);
	}

	@Test
	public void shouldBeAllOutAttack() throws Exception {
		Assert.assertThat(jack.getCurrentManeuver(), CoreMatchers.equalTo(Maneuver.allOutAttack));
	}

	/**
	 * Move.half stands for "up to half your Move". This test checks only the distance limit, not
	 * the forward-only rule.
	 */
	@Test
	@Required("All-Out Attack -- Movement: You may move up to half your Move, but you can only move forward.")
	public void shouldAllowHalfMove() throws Exception {
		Assert.assertThat(jack.getAllowedMove(), CoreMatchers.equalTo(Move.half));
	}

	/**
	 * Defense.none matches the quote's "no active defenses at all".
	 */
	@Test
	@Required("All-Out Attack -- Active Defense: You may make no active defenses at all from the moment you take this maneuver until your next turn.")
	public void shouldAllowNoDefense() throws Exception {
		Assert.assertThat(jack.getAllowedDefense(), CoreMatchers.equalTo(Defense.none));
	}

	@Test
	public void shouldAllowAnyAttack() throws Exception {
		Assert.assertThat(jack.getAllowedAttack(), CoreMatchers.equalTo(Attack.any));
	}
}
