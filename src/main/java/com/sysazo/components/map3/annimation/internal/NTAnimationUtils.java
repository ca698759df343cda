/*
 * Builds ready-configured map animations from start and end values plus an option. Each of the
 * five factories constructs a location, pixel-offset, scalar or point animation, copies duration
 * and interpolator from the NTAnimationOption, and attaches the given listener and NTMap callback
 * before returning it to the caller. createSimpleAnimation first wraps both values into the 0 to
 * 360 range and shifts the target so the change goes the shorter way around the circle, while
 * createRawSimpleAnimation passes its values through unchanged.
 */
package com.sysazo.components.map3.annimation.internal;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.annimation.NTLocationAnimation;
import com.sysazo.components.map3.annimation.NTPixelsAnimation;
import com.sysazo.components.map3.annimation.NTPointAnimation;
import com.sysazo.components.map3.annimation.NTSimpleAnimation;

/**
 * アニメーションのユーティリティクラスです。
 */
public class NTAnimationUtils {

    /**
     * 座標アニメーションを生成します。
     *
     * @return 座標アニメーション
     */
    public static NTLocationAnimation createLocationAnimation(NTGeoLocation fromLocation, NTGeoLocation toLocation,
                                                              NTAnimationOption animationOption, NTLocationAnimation.NTLocationAnimationListener listener,
                                                              NTMap.NTAnimationCallback callback) {
        // Every factory reads duration and interpolator from animationOption, so passing a null
        // option throws a NullPointerException at this step.
        NTLocationAnimation locationAnimation = new NTLocationAnimation(fromLocation, toLocation);
        locationAnimation.setDuration(animationOption.getDuration());
        locationAnimation.setInterpolator(animationOption.getInterpolator());
        locationAnimation.setListener(listener);
        locationAnimation.setCallback(callback);
        return locationAnimation;
    }

    /**
     * 数値アニメーションを生成します。
     *
     * @return 数値アニメーション
     */
    public static NTPixelsAnimation createPixelsAnimation(float dx, float dy, NTAnimationOption animationOption,
                                                          NTPixelsAnimation.NTPixelsAnimationListener listener, NTMap.NTAnimationCallback callback) {
        NTPixelsAnimation pixelsAnimation = new NTPixelsAnimation(dx, dy);
        pixelsAnimation.setDuration(animationOption.getDuration());
        pixelsAnimation.setInterpolator(animationOption.getInterpolator());
        pixelsAnimation.setListener(listener);
        pixelsAnimation.setCallback(callback);
        return pixelsAnimation;
    }

    /**
     * 汎用アニメーションを生成します。<br>
     *
     * @return 汎用アニメーション
     */
    public static NTSimpleAnimation createSimpleAnimation(float fromValue, float toValue, NTAnimationOption animationOption,
                                                          NTSimpleAnimation.NTSimpleAnimationListener listener, NTMap.NTAnimationCallback callback) {

        // 正規に補正
        fromValue %= 360;
        // Java's % keeps the sign of the dividend, so -90 % 360 is -90; adding 360 brings it into
        // 0 to 360, giving 270, while 725 simply becomes 5.
        if (fromValue < 0) {
            fromValue += 360;
        }
        toValue %= 360;
        if (toValue < 0) {
            toValue += 360;
        }

        // Unwraps the target by one full turn when the gap is half a turn or more: 350 to 10
        // becomes 350 to 370, a change of +20 instead of -340, and 10 to 350 becomes 10 to -10. A
        // gap of exactly 180 also shifts, so 0 to 180 runs 0 to -180.
        if (Math.abs(fromValue - toValue) >= 180) {
            if (fromValue > toValue) {
                toValue += 360;
            } else {
                toValue -= 360;
            }
        }

        NTSimpleAnimation animation = new NTSimpleAnimation(fromValue, toValue);
        animation.setDuration(animationOption.getDuration());
        animation.setInterpolator(animationOption.getInterpolator());
        animation.setListener(listener);
        animation.setCallback(callback);
        return animation;
    }

    /**
     * Same wiring as the other factories, with the two PointF values handed over without any
     * adjustment.
     */
    public static NTPointAnimation createPointAnimation(PointF fromValue, PointF toValue, NTAnimationOption animationOption,
                                                        NTPointAnimation.NTPointAnimationListener listener, NTMap.NTAnimationCallback callback) {
        NTPointAnimation animation = new NTPointAnimation(fromValue, toValue);
        animation.setDuration(animationOption.getDuration());
        animation.setInterpolator(animationOption.getInterpolator());
        animation.setListener(listener);
        animation.setCallback(callback);
        return animation;
    }

    /**
     * 汎用アニメーションを生成します。<br>
     * 正規化やベクトルの補正をしないRawの拡張アニメーションです。
     *
     * @return 汎用アニメーション
     */
    public static NTSimpleAnimation createRawSimpleAnimation(float fromValue, float toValue, NTAnimationOption animationOption,
                                                             NTSimpleAnimation.NTSimpleAnimationListener listener, NTMap.NTAnimationCallback callback) {
        // Values reach the animation as given, so 350 to 10 sweeps down by 340 rather than up by
        // 20.
        NTSimpleAnimation animation = new NTSimpleAnimation(fromValue, toValue);
        animation.setDuration(animationOption.getDuration());
        animation.setInterpolator(animationOption.getInterpolator());
        animation.setListener(listener);
        animation.setCallback(callback);
        return animation;
    }
}
