/*
 * Maps elapsed time t over duration d to 0-to-1 progress with quadratic ease-in-out, reaching 0.5
 * at t = d/2.
 */
package com.sysazo.components.map3.annimation.interpolation;

import com.sysazo.components.map3.annimation.internal.NTEasingFunction;

/**
 * 指定の経過時間の値を計算します。
 */
public class NTEaseInOutQuadInterpolator implements NTInterpolator {

    @Override
    public double interpolate(final float t, final float d) {
        return NTEasingFunction.easeInOutQuad(t, 0, 1, d);
    }
}
