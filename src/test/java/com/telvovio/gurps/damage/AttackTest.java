/*
 * Tests that an Attack rolls its Damage dice for basic damage, and that PlayerCharacter.takeDamage
 * lowers current HP by that roll minus the DR of the location hit. The rolls that check HP use the
 * shared dice field, which setUp rebuilds before each test, so every HP result is fixed. The range
 * test builds its own real dice instead. Each test makes a fresh Attack and target, so no state
 * passes between tests.
 */
package com.telvovio.gurps.damage;

import static com.telvovio.gurps.damage.RangeMatcher.isInRange;
import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.assertThat;

import com.telvovio.gurps.character.PlayerCharacter;
import com.telvovio.gurps.shared.model.Dice;
import com.telvovio.util.junit.Required;
import com.telvovio.util.junit.RequirementsAwareTestRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RequirementsAwareTestRunner.class)
public class AttackTest {

    /**
     * Set in setUp before every test; only the HP tests use it, because they need a known roll.
     */
    private Dice dice;

    @Before
    public void setUp() {
        // A stubbed 3d+2 that always rolls 13, so the HP arithmetic below is exact.
        dice = new Dice(3, 2) {
            @Override
            public int roll() {
                return 13;
            }
        };
    }

    @Required("If your attack is one that can do damage, you must now make a 'damage roll.' " +
            "This tells you how much basic damage you deal to your target.")
    @Test
    public void shouldRollDamageDiceForBasicDamage() throws Exception {

        Attack attack = new Attack();
        // This uses a real Dice rather than the stubbed field, so the range check runs against
        // actual random rolls.
        attack.setDamage(new Damage(new Dice(3, 2), DamageType.cutting));
        // 3d+2 spans 3+2 = 5 to 18+2 = 20, and all 100 real rolls must fall inside that range.
        for (int i = 0; i < 100; i++) {
            assertThat(attack.rollBasicDamage(), isInRange(5, 20));
        }
    }

    @Required("You usually make your own damage rolls, and the GM rolls for NPCs. Damage rolls are expressed as " +
            "a number of dice, sometimes with a modifier; e.g., '6d-1' or '1d+2'.")
    @Test
    public void shouldReduceTargetsHPByBasicDamage() throws Exception {

        Attack attack = new Attack();
        attack.setDamage(new Damage(dice, DamageType.crushing));

        PlayerCharacter target = new PlayerCharacter("target");
        // A new character starts at 10 HP with DR 0 on the torso; the -3 below depends on both
        // values.
        assertThat(10, equalTo(target.getCurrentHp()));
        assertThat(0, equalTo(target.getDamageResistanceTorso()));

        // HitLocation.Torso picks the torso DR, which is 0 here, so all 13 points of the roll get
        // through.
        target.takeDamage(attack.rollBasicDamage(), HitLocation.Torso);

        // 10 HP minus 13 damage with DR 0 leaves -3.
        assertThat(target.getCurrentHp(), equalTo(-3));
    }

    @Required("Subtract DR from basic damage. The result is the 'penetrating damage' that punched through " +
            "or deformed the armor enough to cause a significant injury.")
    @Test
    public void shouldReduceTargetHPByBasicDamageMinusDR() throws Exception {

        Attack attack = new Attack();
        attack.setDamage(new Damage(dice, DamageType.crushing));

        PlayerCharacter target = new PlayerCharacter("target");
        // The DR is set on the torso to match the HitLocation.Torso passed to takeDamage below.
        target.setDamageResistanceTorso(4);
        assertThat(10, equalTo(target.getCurrentHp()));
        assertThat(4, equalTo(target.getDamageResistanceTorso()));

        target.takeDamage(attack.rollBasicDamage(), HitLocation.Torso);

        // 13 damage minus DR 4 leaves 9 penetrating, so 10 - 9 = 1 HP remains.
        assertThat(target.getCurrentHp(), equalTo(1));
        // A roll below the DR does no damage, and heals none.
        target.takeDamage(3, HitLocation.Torso);
        assertThat(target.getCurrentHp(), equalTo(1));
    }

}
