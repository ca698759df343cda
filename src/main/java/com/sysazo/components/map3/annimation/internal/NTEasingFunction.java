package com.sysazo.components.map3.annimation.internal;

/**
 * NTAnimationの内部で使用している補間関数です。
 */
public class NTEasingFunction {

    /**
     * @param t
     *            current time
     * @param b
     *            start value
     * @param c
     *            delta value
     * @param d
     *            duration
     * @return double
     */
    public static double linear(final double t, final double b, final double c, final double d) {
        // Returns b at t = 0 and b + c at t = d. Because these are doubles, a d of 0 yields
        // Infinity or NaN rather than an exception.
        return c * t / d + b;
    }

    /**
     * @param t
     *            current time
     * @param b
     *            start value
     * @param c
     *            delta value
     * @param d
     *            duration
     * @return double
     */
    public static double easeInQuad(final double t, final double b, final double c, final double d) {
        double newT = t / d;
        return c * newT * newT + b;
    }

    /**
     * @param t
     *            current time
     * @param b
     *            start value
     * @param c
     *            delta value
     * @param d
     *            duration
     * @return double
     */
    public static double easeOutQuad(final double t, final double b, final double c, final double d) {
        double newT = t / d;
        return -c * newT * (newT - 2) + b;
    }

    /**
     * @param t
     *            current time
     * @param b
     *            start value
     * @param c
     *            delta value
     * @param d
     *            duration
     * @return double
     */
    public static double easeInOutQuad(final double t, final double b, final double c, final double d) {
        // Time is scaled to 0..2 over the duration. The first half accelerates and the second half
        // decelerates. Both halves give b + c/2 at t = d/2, and the curve ends at b + c when t =
        // d.
        double newT = t / (d / 2);
        if (newT < 1) {
            return c / 2 * newT * newT + b;
        }
        newT -= 1;
        return -c / 2 * (newT * (newT - 2) - 1) + b;
    }
}
