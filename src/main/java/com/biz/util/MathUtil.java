/*
 * Compares doubles with an absolute tolerance of one millionth.
 */
package com.biz.util;

/**
 * Floating-point comparisons.
 */
public class MathUtil {

    private static final double EPSILON = 1e-6;

    /**
     * True when the two values differ by less than 1e-6.
     */
    public static boolean compareEquals(double a, double b) {
        // For example, 0.1 + 0.2 and 0.3 differ by about 5.5e-17, so they count as equal.
        return Math.abs(a - b) < EPSILON;
    }
}
