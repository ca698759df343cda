/*
 * Interpolates a single double between two values over the duration and reports each value to the
 * listener. The last frame reports exactly the end value.
 */
package com.sysazo.components.map3.annimation;

/**
 * 基本的なアニメーション処理クラス。
 */
public class NTSimpleAnimation extends NTAnimation {

    /**
     * 始点
     */
    private double from;
    /**
     * 終点
     */
    private double to;
    /**
     * リスナ
     */
    private NTSimpleAnimationListener listener;

    /**
     * コンストラクタ
     *
     * @param from 始点
     * @param to   終点
     */
    public NTSimpleAnimation(double from, double to) {
        super();
        this.from = from;
        this.to = to;
    }

    @Override
    public boolean applyProgress(long currentTime) {
        boolean result = false;
        double value;

        // A zero duration ends at once with the end value, so the divisions below are never
        // reached with 0.
        if (currentTime >= duration) {
            value = to;
            result = true;
        } else {
            if (interpolator != null) {
                double ip = interpolator.interpolate(currentTime, duration);
                // Example: 10 to 20 with progress 0.3 gives 13.
                value = (to - from) * ip + from;
            } else {
                // Example without an interpolator: 10 to 20 at 100 of 500 ms gives 12.
                value = (to - from) * currentTime / duration + from;
            }
        }

        // リスナ通知
        if (listener != null) {
            listener.onValueChanged(value);
        }

        return result;
    }

    /**
     * アニメーションのリスナを設定します。
     *
     * @param listener リスナ
     */
    public void setListener(NTSimpleAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * シンプルなアニメーションのリスナです。
     */
    public interface NTSimpleAnimationListener {
        void onValueChanged(double value);
    }

}
