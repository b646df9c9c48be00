/*
 * A source of random doubles, so tests can substitute fixed values.
 */
package com.telvovio.gurps.util;

public interface Randomizer {

    double nextDouble();
}
