/*
 * Holds an animation's duration, delay and easing kind, and turns the kind into an interpolator on
 * request. The delay is initialised to zero, and getInterpolator builds a new interpolator object
 * on every call.
 */
package com.sysazo.components.map3.annimation;

import com.sysazo.components.map3.annimation.internal.NTEasingFunction;
import com.sysazo.components.map3.annimation.interpolation.NTEaseInOutQuadInterpolator;
import com.sysazo.components.map3.annimation.interpolation.NTInterpolator;
import com.sysazo.components.map3.annimation.interpolation.NTLinearInterpolator;

/**
 * アニメーションオプションです。
 */
public class NTAnimationOption {

    /**
     * 補完アルゴリズムの種別
     */
    public enum NTAnimationInterpolatorType {
        LINEAR,
        IN_OUT,
        EASE_OUT
    }

    /**
     * アニメーション時間
     */
    private final long duration;
    /**
     * 遅延
     */
    private long delay = 0;
    /**
     * 補完アルゴリズムの種別
     */
    private final NTAnimationInterpolatorType interpolatorType;

    public NTAnimationOption(long duration, NTAnimationInterpolatorType interpolatorType) {
        this.duration = duration;
        this.interpolatorType = interpolatorType;
    }

    /**
     * アニメーション時間を取得します。
     *
     * @return アニメーション時間
     */
    public long getDuration() {
        return duration;
    }

    /**
     * 遅延時間を取得します。
     *
     * @return 遅延時間
     */
    public long getDelay() {
        return delay;
    }

    /**
     * 補完アルゴリズムを取得します。
     *
     * @return 補完アルゴリズム
     */
    public NTInterpolator getInterpolator() {
        // A null interpolatorType makes this switch throw NullPointerException.
        switch (interpolatorType) {
            case IN_OUT:
                return new NTEaseInOutQuadInterpolator();
            case EASE_OUT:
                // The ease-out curve is built as a lambda that passes t and d to easeOutQuad, with
                // 0 and 1 as the other two arguments.
                return (t, d) -> NTEasingFunction.easeOutQuad(t, 0, 1, d);
            // LINEAR, and any kind without its own case, falls through to a linear interpolator.
            default:
                return new NTLinearInterpolator();
        }
    }
}
