/*
 * Random whose nextInt(n) returns queued values first-in first-out, ignoring n, then falls back to
 * the real Random once the queue is empty, so tests can script exact results.
 */
package com.telvovio.gurps.damage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MockRandom extends Random {

    private static final long serialVersionUID = 1L;

    public List<Integer> nextValues = new ArrayList<>();

    @Override
    public int nextInt(int n) {
        if (nextValues.isEmpty()) {
            return super.nextInt(n);
        }
        return nextValues.remove(0);
    }

    public void addNextValues(int... values) {
        for (int i = 0; i < values.length; i++) {
            nextValues.add(values[i]);
        }
    }
}
