/*
 * Interpolates a screen point between two PointF values over the duration and passes each
 * intermediate point to the listener. x and y follow the same progress value, and the last frame
 * delivers the exact end point.
 */
package com.sysazo.components.map3.annimation;

import android.graphics.PointF;

/**
 * ポイントに関するアニメーションクラス。
 */
public class NTPointAnimation extends NTAnimation {

    /**
     * 始点
     */
    private PointF from;
    /**
     * 終点
     */
    private PointF to;
    /**
     * リスナ
     */
    private NTPointAnimationListener listener;

    /**
     * コンストラクタ
     *
     * @param from 始点
     * @param to   終点
     */
    public NTPointAnimation(PointF from, PointF to) {
        super();
        // Copies the endpoints, so later changes to the caller's PointF objects do not affect the
        // animation.
        this.from = new PointF(from.x, from.y);
        this.to = new PointF(to.x, to.y);
    }

    @Override
    public boolean applyProgress(long currentTime) {
        boolean result = false;

        // A new PointF each frame, so a listener may keep it.
        PointF point = new PointF();
        if (currentTime >= duration) {
            point.set(to);
            result = true;
        } else {
            if (interpolator != null) {
                double ip = interpolator.interpolate(currentTime, duration);
                // Example: from (0,0) to (100,50) with progress 0.25 gives (25,12.5).
                point.x = (to.x - from.x) * (float) ip + from.x;
                point.y = (to.y - from.y) * (float) ip + from.y;
            } else {
                // A float times a long, then divided by a long, stays in float arithmetic, so 100
                // of 400 ms moves a quarter of the way instead of truncating to 0.
                point.x = (to.x - from.x) * currentTime / duration + from.x;
                point.y = (to.y - from.y) * currentTime / duration + from.y;
            }
        }

        // リスナ通知
        if (listener != null) {
            listener.onPointChanged(point);
        }

        return result;
    }

    /**
     * アニメーションのリスナを設定します。
     *
     * @param listener リスナ
     */
    public void setListener(NTPointAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * ポイント関連のアニメーションリスナです。
     */
    public interface NTPointAnimationListener {
        void onPointChanged(PointF point);
    }

}
