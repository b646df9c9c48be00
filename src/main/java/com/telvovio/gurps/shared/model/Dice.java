package com.telvovio.gurps.shared.model;

import java.util.ArrayList;
import java.util.Random;

/**
 * <p>
 * This class represents a number of 6-sided dice, written as 1d, 2d, 3d - as
 * many dice as specified before the "d". A number to be added or subtracted
 * may follow, as, for example, 2d+1 or 3d-1.
 * </p>
 *
 */
public class Dice {

    /**
     * Shared default source, used when no Random is supplied.
     */
    private static final Random RANDOM = new Random();

    private final Random random;

    private int numberOfDice;
    private int adds;

    private final
    ArrayList<Integer> memory = new ArrayList<>();

    public Dice(int numberOfDice, int adds) {
        this(numberOfDice, adds, RANDOM);
    }

    /**
     * Passing a seeded Random gives repeatable rolls.
     */
    public Dice(int numberOfDice, int adds, Random random) {
        this.numberOfDice = numberOfDice;
        this.adds = adds;
        this.random = random;

        normalize();
    }

    // Trades each 4 points of adds for one die, so that +3 becomes +1d-1.
    private void normalize() {
        // The shift by one keeps adds from -1 to 2 as they are. +7 becomes +2d-1. Java division
        // truncates toward zero, so -2 stays -2, while -5 becomes -1d-1.
        int shiftedAdds = adds + 1;
        numberOfDice += shiftedAdds / 4;
        adds = shiftedAdds % 4 - 1;
    }

    @Override
    public String toString() {
        String result = numberOfDice + "d";
        if (adds > 0) {
            result += "+" + adds;
        } else if (adds < 0) {
            result += adds;
        }

        return result;
    }

    public int roll() {
        // Memory holds only the faces of the latest roll.
        memory.clear();
        int sum = 0;
        for (int i = 0; i < numberOfDice; i++) {
            // nextInt(6) yields 0 to 5, so each face is 1 to 6.
            int dieResult = random.nextInt(6) + 1;
            memory.add(dieResult);
            sum += dieResult;
        }

        return sum + adds;
    }

    public void printMemory() {
        String debug = "[";
        for (int i : memory) {
            debug += " " + i;
        }
        debug += ']';
        System.out.println(debug);
    }
}
