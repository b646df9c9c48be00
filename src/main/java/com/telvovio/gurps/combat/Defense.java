/*
 * Defenses a Maneuver allows; only moveAndAttack uses noParry, only allOutAttack none.
 */
package com.telvovio.gurps.combat;

public enum Defense {
    any, none, noParry
}
