/*
 * Marks whether a Maneuver allows an attack: none, or any kind.
 */
package com.telvovio.gurps.combat;

public enum Attack {
    none, any
}
