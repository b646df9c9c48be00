/*
 * Checks how Dice formats positive, negative and zero adds, and runs one roll and memory print
 * without asserting anything.
 */
package com.telvovio.gurps.shared.model;

import org.hamcrest.CoreMatchers;
import org.junit.Assert;
import org.junit.Test;

public class DiceTest {

    @Test
    public void testWithPositiveAdds() {
        // Adds of 2 survive normalization: (2+1)/4 gives no extra dice and (2+1)%4-1 gives 2
        // again.
        Dice d = new Dice(2, 2);
        Assert.assertThat(d.toString(), CoreMatchers.equalTo("2d+2"));
    }

    @Test
    public void testWithNegativeAdds() {
        Dice d = new Dice(3, -1);
        Assert.assertThat(d.toString(), CoreMatchers.equalTo("3d-1"));
    }

    @Test
    public void testWithNoAdds() {
        Dice d = new Dice(4, 0);
        Assert.assertThat(d.toString(), CoreMatchers.equalTo("4d"));
    }

    @Test
    public void testPrintMemory() {
        Dice d = new Dice(3, 1);
        d.roll();
        d.printMemory();
    }
}
