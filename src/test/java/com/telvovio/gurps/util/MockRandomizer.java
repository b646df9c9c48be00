/*
 * A test randomizer that returns queued doubles oldest first, then falls back to java.util.Random
 * once the queue runs out.
 */
package com.telvovio.gurps.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

public class MockRandomizer implements Randomizer {

    private final List<Double> doubles = new ArrayList<>();
    private final Random pseudoRandomizer = new Random();

    public void setNextDoubles(Double... doubles) {
        this.doubles.addAll(Arrays.asList(doubles));
    }

    @Override
    public double nextDouble() {
        if (doubles.isEmpty()) {
            return pseudoRandomizer.nextDouble();
        }

        // With setNextDoubles(0.1, 0.5) the calls return 0.1, then 0.5, then random values. A
        // queued null fails with a NullPointerException when unboxed.
        return doubles.remove(0);
    }

}
