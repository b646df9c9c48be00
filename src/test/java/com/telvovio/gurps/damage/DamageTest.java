/*
 * Checks the ranges Damage.roll is expected to produce for dice-plus-modifier specs and the
 * minimum each DamageType keeps. MockRandom, handed to Dice, queues values so the low rolls come
 * out exact; once its queue empties it falls back to real draws, which the loops sample a thousand
 * times.
 */
package com.telvovio.gurps.damage;

import static com.telvovio.gurps.damage.RangeMatcher.isInRange;
import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.assertThat;

import com.telvovio.gurps.shared.model.Dice;

import org.junit.Test;

public class DamageTest {

    private final MockRandom random = new MockRandom();

    @Test
    public void shouldSpecifyDamageAsDicePlusModifiers() throws Exception {
        Damage damage = new Damage(new Dice(6, -1), DamageType.crushing);
        // Six dice minus 1 is expected within 5 to 35, and one die plus 2 within 3 to 8.
        assertThat(damage.roll(), isInRange(5, 35));
        
        Damage damage2 = new Damage(new Dice(1, 2), DamageType.crushing);
        assertThat(damage2.roll(), isInRange(3, 8));

        for (int i = 0; i < 1000; i++) {
            assertThat(damage.roll(), isInRange(5, 35));
        }
    }
    
    @Test
    public void shouldNotReturnDamageBelowZeroIfCrushing() throws Exception {
        random.addNextValues(0, 0);
        Damage damage = new Damage(new Dice(2, -3, random), DamageType.crushing);
        assertThat(damage.roll(), equalTo(0));

        // Earlier queued values are already consumed, so each addNextValues call scripts exactly
        // the next roll.
        random.addNextValues(1, 0);
        assertThat(damage.roll(), equalTo(0));

        random.addNextValues(1, 1);
        assertThat(damage.roll(), equalTo(1));

        for (int i = 0; i < 1000; i++) {
            assertThat(damage.roll(), isInRange(0, 9));
        }
    }

    @Test
    public void shouldNotReturnDamageBelowOneIfCutting() throws Exception {
        random.addNextValues(0, 0);
        Damage damage = new Damage(new Dice(2, -3, random), DamageType.cutting);
        // The same scripted values that gave 0 under crushing must give 1 here, showing the
        // cutting floor.
        assertThat(damage.roll(), equalTo(1));
        
        random.addNextValues(1, 0);
        assertThat(damage.roll(), equalTo(1));

        random.addNextValues(1, 1);
        assertThat(damage.roll(), equalTo(1));

        random.addNextValues(1, 2);
        // This is the first scripted roll expected above 1, so the floor no longer changes it.
        assertThat(damage.roll(), equalTo(2));

        for (int i = 0; i < 1000; i++) {
            assertThat(damage.roll(), isInRange(1, 9));
        }
    }
}
