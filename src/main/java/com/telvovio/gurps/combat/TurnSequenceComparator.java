package com.telvovio.gurps.combat;

import com.telvovio.gurps.character.PlayerCharacter;
import com.telvovio.gurps.util.Randomizer;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Orders by Basic Speed descending, then DX descending, then a random draw made for each character
 * at its first tie and kept for as long as this comparator is used.
 */
final class TurnSequenceComparator implements Comparator<PlayerCharacter> {

    private final Randomizer randomizer;

    private final Map<PlayerCharacter, Double> draws = new HashMap<>();

    public TurnSequenceComparator(Randomizer randomizer) {
        this.randomizer = randomizer;
    }

    @Override
    public int compare(PlayerCharacter left, PlayerCharacter right) {
        int diff = compareDoubleReverse(left.getBasicSpeed(), right.getBasicSpeed());
        if (diff == 0) {
            diff = compareDoubleReverse(left.getDexterity(), right.getDexterity());
        }
        if (diff == 0) {
            // Left gets the first draw. With draws 0.2 then 0.1, left goes first.
            diff = compareDoubleReverse(draw(left), draw(right));
        }
        return diff;
    }

    private double draw(PlayerCharacter player) {
        if (!draws.containsKey(player)) {
            draws.put(player, randomizer.nextDouble());
        }
        return draws.get(player);
    }

    /**
     * Comparing right to left puts the larger value first: 6.0 against 5.25 gives -1.
     */
    private int compareDoubleReverse(double left, double right) {

        // logic reversed
        return Double.compare(right, left);
    }
}
