/*
 * Holds one Damage value and delegates its basic damage roll to it.
 */
package com.telvovio.gurps.damage;

public class Attack {
    private Damage damageDice;

    public void setDamage(Damage damage) {
        damageDice = damage;
    }
    
    public int rollBasicDamage() {
        return damageDice.roll();
    }
}
