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
     * Delegates each roll to the dice; the type is held but not consulted here.
     */
    public int roll() {
        return dice.roll();
    }

}
