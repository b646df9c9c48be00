package com.telvovio.gurps.damage;

import com.telvovio.gurps.shared.model.Dice;

public class Damage {
    
    private final Dice dice;
    private final DamageType type;

    public Damage(Dice dice, DamageType type) {
        this.dice = dice;
        this.type = type;
    }

    /**
     * Rolls the dice and floors the result by type: crushing never goes below 0, cutting never
     * below 1.
     */
    public int roll() {
        return Math.max(dice.roll(), type == DamageType.cutting ? 1 : 0);
    }

}
