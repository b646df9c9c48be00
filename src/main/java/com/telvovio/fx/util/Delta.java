package com.telvovio.fx.util;

/**
 * A class for holding coordinates of some kind.
 */
public class Delta {
	/**
	 * Both fields start at 0.0 and are read and written directly.
	 */
	public double x, y;
}
