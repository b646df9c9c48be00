/*
 * Enumerates hit locations for damage; Torso is its only constant.
 */
package com.telvovio.gurps.damage;

public enum HitLocation {
    Torso
}
