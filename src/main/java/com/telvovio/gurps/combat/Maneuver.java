/*
 * Tables the combat maneuvers, each fixing the defense, movement and attack it permits using this
 * package's Defense, Move and Attack enums. The values are assigned only in the constructor and
 * read back through the getters; Combat.add gives every joining character doNothing.
 */
package com.telvovio.gurps.combat;

public enum Maneuver {

    aim(Defense.any, Move.step, Attack.none),

    /**
     * The only maneuver with Defense.none; attack and moveAndAttack are the other two allowing
     * Attack.any.
     */
    allOutAttack(Defense.none, Move.half, Attack.any),

    allOutDefense(Defense.any, Move.varies, Attack.none),

    attack(Defense.any, Move.step, Attack.any),

    changePosture(Defense.any, Move.none, Attack.none),

    concentrate(Defense.any, Move.step, Attack.none),

    doNothing(Defense.any, Move.none, Attack.none),

    evaluate(Defense.any, Move.step, Attack.none),

    feint(Defense.any, Move.step, Attack.none),

    moveAndAttack(Defense.noParry, Move.full, Attack.any),

    move(Defense.any, Move.full, Attack.none),

    ready(Defense.any, Move.step, Attack.none),

    wait(Defense.any, Move.varies, Attack.none);

    private Defense defense;
    private Move movement;
    private Attack allowedAttack;

    Maneuver(Defense defense, Move movement, Attack attack) {
        this.defense = defense;
        this.movement = movement;
        this.allowedAttack = attack;
    }

    public Defense getAllowedDefense() {
        return defense;
    }

    public Move getAllowedMove() {
        return movement;
    }

    public Attack getAllowedAttack() {
        return allowedAttack;
    }

}
