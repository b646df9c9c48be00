/*
 * Checks how Combat builds its turn sequence: descending Basic Speed, then DX, then a random draw
 * that holds for the rest of the combat, plus duplicate rejection and the starting doNothing
 * maneuver. A MockRandomizer feeds the tie-breaking draws in queued order, and each test works on
 * the characters built in setup. Combat.reset discards both the players and the comparator's
 * stored draws, which lets a single test replay an order from scratch.
 */
package com.telvovio.gurps.combat;

import static org.hamcrest.CoreMatchers.equalTo;
import static org.junit.Assert.assertThat;

import com.telvovio.gurps.character.PlayerCharacter;
import com.telvovio.gurps.util.MockRandomizer;
import com.telvovio.util.junit.Required;
import com.telvovio.util.junit.RequirementsAwareTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(RequirementsAwareTestRunner.class)
public class CombatTest {

    private PlayerCharacter mike;
    private PlayerCharacter joel;
    private Combat combat;
    private MockRandomizer randomizer;
    private PlayerCharacter adam;
    private PlayerCharacter evan;
    private PlayerCharacter barb;

    /**
     * Mike, Evan and Barb share Basic Speed 5.25; only Evan and Barb also set DX 11, so they are
     * the one pair whose order rests on a random draw.
     */
    @Before
    public void setup() {
        randomizer = new MockRandomizer();
        combat = new Combat(randomizer);
        
        joel = new PlayerCharacter("Joel");
        joel.setBasicSpeed(5.0);

        mike = new PlayerCharacter("Mike");
        mike.setBasicSpeed(5.25);

        adam = new PlayerCharacter("Adam");
        adam.setBasicSpeed(6.0);
        
        evan = new PlayerCharacter("Evan");
        evan.setBasicSpeed(5.25);
        evan.setDexterity(11);

        barb = new PlayerCharacter("Barb");
        barb.setBasicSpeed(5.25);
        barb.setDexterity(11);
    }
    
    @Test
    public void shouldReturnEmptyListIfNoPlayers() {
        List<PlayerCharacter> emptyList = Collections.emptyList();
        // getTurnSequence returns an unmodifiable view, but List.equals compares elements only, so
        // it equals the empty list.
        assertThat(combat.getTurnSequence(), equalTo(emptyList));
        
    }
    
    @Test
    public void testShouldReturnListWithSinglePlayer() {
        combat.add(joel);
        
        List<PlayerCharacter> listOfJoe = Arrays.asList(joel);
        assertThat(combat.getTurnSequence(), equalTo(listOfJoe));
    }
    
    @Required("The combatant with the highest Basic Speed goes first and takes his turn, then the one with the " +
            "next-highest Basic Speed, and so on, in descending order by Basic Speed.")
    @Test
    public void shouldReturnListInReverseBasicSpeedOrder() throws Exception {
        // Mike at 5.25 must precede Joel at 5.0, and Adam at 6.0, added last, must move to the
        // front because add re-sorts the whole list.
        combat.add(mike);
        combat.add(joel);
        assertThat(combat.getTurnSequence().get(0), equalTo(mike));
        assertThat(combat.getTurnSequence().get(1), equalTo(joel));

        combat.add(adam);
        assertThat(combat.getTurnSequence().get(0), equalTo(adam));
        assertThat(combat.getTurnSequence().get(1), equalTo(mike));
        assertThat(combat.getTurnSequence().get(2), equalTo(joel));
    }

    @Required("Tied Speeds: If multiple NPCs on the same side have the same Basic Speed, the GM simply decides who " +
            "goes first -- it isn't really important. If PCs are involved, ties go to the highest DX.")
    @Test
    public void shouldResolveBasicSpeedTiesByDex() throws Exception {
        combat.add(mike);
        combat.add(joel);
        combat.add(adam);
        // Evan ties Mike on 5.25 and is expected to win through DX 11 against Mike's unset DX.
        combat.add(evan);
        assertThat(combat.getTurnSequence().get(0), equalTo(adam));
        assertThat(combat.getTurnSequence().get(1), equalTo(evan));
        assertThat(combat.getTurnSequence().get(2), equalTo(mike));
        assertThat(combat.getTurnSequence().get(3), equalTo(joel));
        
        // Adding in a different order after reset must give the same sequence, since each add
        // re-sorts everything.
        combat.reset();
        combat.add(evan);
        combat.add(mike);
        combat.add(joel);
        combat.add(adam);
        assertThat(combat.getTurnSequence().get(0), equalTo(adam));
        assertThat(combat.getTurnSequence().get(1), equalTo(evan));
        assertThat(combat.getTurnSequence().get(2), equalTo(mike));
        assertThat(combat.getTurnSequence().get(3), equalTo(joel));
    }

    @Required("If there's still a tie, GM should roll randomly at the start of the combat to determine who acts " +
            "first, and use that order throughout the combat.")
    @Test
    public void shouldResolveBasicSpeedAndDexTiesByRandom() throws Exception {
        // The higher draw goes first, so the expected order means Evan receives 0.2 and Barb 0.1;
        // no other pair reaches the draw.
        randomizer.setNextDoubles(0.2, 0.1);
        combat.add(mike);
        combat.add(joel);
        combat.add(adam);
        combat.add(barb);
        combat.add(evan);
        
        assertThat(combat.getTurnSequence().get(0), equalTo(adam));
        assertThat(combat.getTurnSequence().get(1), equalTo(evan));
        assertThat(combat.getTurnSequence().get(2), equalTo(barb));
        assertThat(combat.getTurnSequence().get(3), equalTo(mike));
        assertThat(combat.getTurnSequence().get(4), equalTo(joel));

        combat.reset();
        // With the queue swapped after reset, the fresh comparator gives Barb the larger draw, so
        // she now leads Evan.
        randomizer.setNextDoubles(0.1, 0.2);
        combat.add(mike);
        combat.add(joel);
        combat.add(adam);
        combat.add(barb);
        combat.add(evan);
        
        assertThat(combat.getTurnSequence().get(0), equalTo(adam));
        assertThat(combat.getTurnSequence().get(1), equalTo(barb));
        assertThat(combat.getTurnSequence().get(2), equalTo(evan));
        assertThat(combat.getTurnSequence().get(3), equalTo(mike));
        assertThat(combat.getTurnSequence().get(4), equalTo(joel));
    }
    
    @Test
    public void shouldKeepTheTieOrderWhenAnotherPlayerJoins() throws Exception {
        // Fresh draws for the second sort would put Barb ahead of Evan.
        randomizer.setNextDoubles(0.2, 0.1, 0.2, 0.1);
        // The tie draws are consumed while adding Evan; Mike's later add re-sorts with the stored
        // draws and leaves the last two queued values unused.
        combat.add(barb);
        combat.add(evan);
        combat.add(mike);
        assertThat(combat.getTurnSequence(), equalTo(Arrays.asList(evan, barb, mike)));
    }

    @Test(expected = IllegalStateException.class)
    public void shouldNotAllowTheSameCharacterToBeAddedTwice() throws Exception {
        combat.add(mike);
        combat.add(joel);
        // The repeated Mike triggers add's contains check and its IllegalStateException, which the
        // test expects.
        combat.add(mike);

    }
    
    @Required("If you're attacked before you've had a chance to choose a maneuver -- usually at the start of " +
            "combat -- you're considered to be taking a Do Nothing maneuver. In particular, when combat begins, " +
            "anyone who has not yet taken a turn is treated as if he took this maneuver before entering combat.")
    @Test
    public void shouldSetInitialManeuverToDoNothing() throws Exception {
        // aim is set first so the assertion proves add overwrites an earlier maneuver instead of
        // relying on a default.
        mike.setCurrentManeuver(Maneuver.aim);
        combat.add(mike);

        assertThat(mike.getCurrentManeuver(), equalTo(Maneuver.doNothing));
    }

}
