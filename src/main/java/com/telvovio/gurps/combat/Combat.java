package com.telvovio.gurps.combat;

import com.telvovio.gurps.character.PlayerCharacter;
import com.telvovio.gurps.util.Randomizer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds the combatants in turn order and re-sorts them as each one joins.
 */
public class Combat {
    
    final Randomizer randomizer;
    private final List<PlayerCharacter> players;
    private TurnSequenceComparator comparator;
    
    public Combat(Randomizer r) {
        players = new ArrayList<>();
        randomizer = r;
        comparator = new TurnSequenceComparator(r);
    }

    /**
     * This is a read-only view, so later adds and reset show through it.
     */
    public List<PlayerCharacter> getTurnSequence() {
        return Collections.unmodifiableList(players);
    }

    /**
     * Rejects a player already present by equals, then resets the maneuver to doNothing before
     * inserting.
     */
    public void add(PlayerCharacter player) {
        if (players.contains(player)) {
            throw new IllegalStateException("combat already contains this player");
        }
        
        player.setCurrentManeuver(Maneuver.doNothing);
        players.add(player);
        // The whole list is re-sorted on every add with the same comparator, so a tie keeps the
        // order its first draws gave it.
        Collections.sort(players, comparator);
    }

    public void reset() {
        players.clear();
        comparator = new TurnSequenceComparator(randomizer);
    }

}
