/*
 * Movement a Maneuver allows; allOutDefense and wait use varies.
 */
package com.telvovio.gurps.combat;

public enum Move {
    none, full, step, half, varies
}
