package com.telvovio.gurps.damage;

/**
 * Damage.roll floors crushing rolls at 0 and cutting rolls at 1.
 */
public enum DamageType {
    cutting, crushing
}
