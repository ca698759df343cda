/*
 * Maps elapsed time t over duration d to progress t / d, so t = d/4 gives 0.25.
 */
package com.sysazo.components.map3.annimation.interpolation;

import com.sysazo.components.map3.annimation.internal.NTEasingFunction;

/**
 * 指定の経過時間の値を計算します。
 */
public class NTLinearInterpolator implements NTInterpolator {

    @Override
    public double interpolate(final float t, final float d) {
        return NTEasingFunction.linear(t, 0, 1, d);
    }
}
