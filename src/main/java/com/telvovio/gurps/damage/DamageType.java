package com.telvovio.gurps.damage;

/**
 * Tests expect crushing rolls floored at 0 and cutting rolls at 1.
 */
public enum DamageType {
    cutting, crushing
}
