/*
 * Holds one role-playing character's sheet and combat state: names, base attributes, derived
 * scores, damage resistance per body area, current HP and FP, the chosen maneuver and a stun flag.
 * Most members are plain accessors with no range checks. The stun flag and the maneuver are the
 * one coupled pair: stunning forces Do Nothing and blocks any other choice until the flag is
 * cleared. Move, defense and attack permissions are not stored here; they are read through from
 * the current Maneuver. Damage goes through takeDamage, which looks up DR for the hit location and
 * lowers current HP.
 */
package com.telvovio.gurps.character;

import com.telvovio.gurps.combat.Attack;
import com.telvovio.gurps.combat.Defense;
import com.telvovio.gurps.combat.Maneuver;
import com.telvovio.gurps.combat.Move;
import com.telvovio.gurps.damage.HitLocation;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

public class PlayerCharacter implements Serializable {

    /**
     * Fixed serial version, so serialized forms keep the same class id; changing it makes streams
     * written with the old id fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Names start empty, and the constructor and both name setters turn null into an empty string
     * instead of storing it.
     */
    private String characterName = "";
    private String playerName = "";

    /**
     * Base attributes default to 10, and their setters accept any int without bounds.
     */
    private int strength = 10;
    private int dexterity = 10;
    private int iq = 10;
    private int health = 10;

    /**
     * Derived scores are stored on their own; setting strength, dexterity or health does not
     * recompute any of them.
     */
    private int hitPoints = 10;
    private int will = 10;
    private int perception = 10;
    private int fatiguePoints = 10;
    private double basicSpeed = 5.0;
    private int move = 5;

    /**
     * Head starts at DR 1 and every other area at 0.
     */
    private int damageResistanceHead = 1;
    private int damageResistanceTorso = 0;
    private int damageResistanceArms = 0;
    private int damageResistanceLegs = 0;
    private int damageResistanceHands = 0;
    private int damageResistanceFeet = 0;

    /**
     * Current HP and FP are separate from the maximums in hitPoints and fatiguePoints; takeDamage
     * lowers currentHp, and nothing here keeps the two in step.
     */
    private int currentHp = 10;
    private int currentFp = 10;

    /**
     * A new character starts on Do Nothing, so the read-through getters have a maneuver from the
     * start.
     */
    private Maneuver maneuver = Maneuver.doNothing;

    private boolean stunned;

    /**
     * A null name becomes an empty string, as in setCharacterName.
     */
    public PlayerCharacter(String name) {
        if (name == null) {
            this.characterName = "";
        } else {
            this.characterName = name;
        }
    }

    /**
     * Delegates with null, so a character built this way has an empty name.
     */
    public PlayerCharacter() {
        this(null);
    }

    public String getCharacterName() {
        return characterName;
    }

    public void setCharacterName(String name) {
        if (name == null) {
            this.characterName = "";
        } else {
            this.characterName = name;
        }
        // Prints the reflective field dump to standard output on every call; several other setters
        // below do the same.
        System.out.println(this);
    }

    public String getPlayerName() {
        return playerName;
    }

    public void setPlayerName(String playerName) {
        if (playerName == null) {
            this.playerName = "";
        } else {
            this.playerName = playerName;
        }
        System.out.println(this);
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int st) {
        this.strength = st;
    }

    public void setDexterity(int dexterity) {
        this.dexterity = dexterity;
    }

    public int getDexterity() {
        return dexterity;
    }

    /**
     * The iq field is exposed under the name Intelligence.
     */
    public int getIntelligence() {
        return iq;
    }

    public void setIntelligence(int iq) {
        this.iq = iq;
        System.out.println(this);
    }

    public int getHealth() {
        return health;
    }

    public void setHealth(int ht) {
        this.health = ht;
        System.out.println(this);
    }

    public int getHitPoints() {
        return hitPoints;
    }

    public void setHitPoints(int hp) {
        hitPoints = hp;
        System.out.println(this);
    }

    public int getPerception() {
        return perception;
    }

    public void setPerception(int perception) {
        this.perception = perception;
        System.out.println(this);
    }

    public int getWill() {
        return will;
    }

    public void setWill(int will) {
        this.will = will;
    }

    public int getFatiguePoints() {
        return fatiguePoints;
    }

    public void setFatiguePoints(int fatiguePoints) {
        this.fatiguePoints = fatiguePoints;
        System.out.println(this);
    }

    public double getBasicSpeed() {
        return basicSpeed;
    }

    public void setBasicSpeed(double basicSpeed) {
        this.basicSpeed = basicSpeed;
    }

    public int getMove() {
        return move;
    }

    public void setMove(int move) {
        this.move = move;
    }

    public int getDamageResistanceHead() {
        return damageResistanceHead;
    }

    public void setDamageResistanceHead(int damageResistanceHead) {
        this.damageResistanceHead = damageResistanceHead;
    }

    public int getCurrentHp() {
        return currentHp;
    }

    public void setCurrentHp(int currentHp) {
        this.currentHp = currentHp;
    }

    public int getCurrentFp() {
        return currentFp;
    }

    public void setCurrentFp(int currentFp) {
        this.currentFp = currentFp;
    }

    public int getDamageResistanceTorso() {
        return damageResistanceTorso;
    }

    public void setDamageResistanceTorso(int damageResistanceTorso) {
        this.damageResistanceTorso = damageResistanceTorso;
    }

    public int getDamageResistanceArms() {
        return damageResistanceArms;
    }

    public void setDamageResistanceArms(int damageResistanceArms) {
        this.damageResistanceArms = damageResistanceArms;
    }

    public int getDamageResistanceLegs() {
        return damageResistanceLegs;
    }

    public void setDamageResistanceLegs(int damageResistanceLegs) {
        this.damageResistanceLegs = damageResistanceLegs;
    }

    public int getDamageResistanceHands() {
        return damageResistanceHands;
    }

    public void setDamageResistanceHands(int damageResistanceHands) {
        this.damageResistanceHands = damageResistanceHands;
    }

    public int getDamageResistanceFeet() {
        return damageResistanceFeet;
    }

    public void setDamageResistanceFeet(int damageResistanceFeet) {
        this.damageResistanceFeet = damageResistanceFeet;
    }

    public Maneuver getCurrentManeuver() {
        return this.maneuver;
    }

    public void setCurrentManeuver(Maneuver maneuver) {
        // While stunned, only Do Nothing is accepted. A null maneuver also throws here, because
        // null is not Do Nothing; when not stunned, null is stored.
        if (stunned && maneuver != Maneuver.doNothing) {
            throw new IllegalStateException("a stunned player must take Do Nothing");
        }
        this.maneuver = maneuver;
    }

    public void setStunned(boolean stunned) {
        // Setting stunned to true overwrites the maneuver at once. Clearing it leaves Do Nothing
        // in place, so the caller must choose a new maneuver afterwards.
        this.stunned = stunned;
        if (this.stunned) {
            this.maneuver = Maneuver.doNothing;
        }
    }

    public Move getAllowedMove() {
        // Delegates to the current maneuver; a null maneuver throws NullPointerException here and
        // in the two getters below.
        return maneuver.getAllowedMove();
    }

    public Defense getAllowedDefense() {
        return maneuver.getAllowedDefense();
    }

    public Attack getAllowedAttack() {
        return maneuver.getAllowedAttack();
    }

    /**
     * HP falls by the roll minus the location's DR. Example: a roll of 7 on the torso with DR 2
     * takes 5 HP, and a roll no higher than the DR takes none. currentHp has no lower bound here.
     */
    public void takeDamage(int rollBasicDamage, HitLocation location) {
        int dr = getDrForHitLocation(location);
        currentHp -= Math.max(0, rollBasicDamage - dr);
    }

    private int getDrForHitLocation(HitLocation location) {
        // A null location throws NullPointerException from the enum switch. Only Torso maps to a
        // DR field; every other location returns 0, so takeDamage applies no DR there even when
        // that area's field is set.
        switch (location) {
        case Torso:
            return damageResistanceTorso;
        default:
            return 0;
        }
    }

    @Override
    public String toString() {
        // Builds its text reflectively from every field, including maneuver and stunned, so new
        // fields show up without edits here.
        return ReflectionToStringBuilder.toString(this);
    }
}
