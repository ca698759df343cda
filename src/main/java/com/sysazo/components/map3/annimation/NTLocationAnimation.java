/*
 * Moves a geographic point from a start to an end location over the duration and sends each
 * intermediate location to the listener. Latitude and longitude are interpolated separately with
 * the same progress value, and the last frame delivers the exact end location.
 */
package com.sysazo.components.map3.annimation;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * ロケーションに関連するアニメーションクラス。
 */
public class NTLocationAnimation extends NTAnimation {

    /**
     * 始点
     */
    private NTGeoLocation from;
    /**
     * 終点
     */
    private NTGeoLocation to;
    /**
     * リスナ
     */
    private NTLocationAnimationListener listener;

    /**
     * コンストラクタ
     *
     * @param from 始点
     * @param to   終点
     */
    public NTLocationAnimation(NTGeoLocation from, NTGeoLocation to) {
        super();
        // Copies the endpoints, so later changes to the caller's objects do not affect the
        // animation.
        this.from = new NTGeoLocation(from);
        this.to = new NTGeoLocation(to);
    }

    @Override
    public boolean applyProgress(long currentTime) {
        boolean result = false;
        // A fresh object each frame, so a listener may keep the one it receives.
        NTGeoLocation location = new NTGeoLocation();
        // Also covers a zero duration: elapsed time is never negative here, so the divisions below
        // never see a duration of 0.
        if (currentTime >= duration) {
            location.set(to);
            result = true;
        } else {
            if (interpolator != null) {
                double ip = interpolator.interpolate(currentTime, duration);
                // Example: latitude 35.0 to 36.0 with progress 0.25 gives 35.25; longitude uses
                // the same formula.
                location.set(
                        (to.getLatitude() - from.getLatitude()) * ip + from.getLatitude(),
                        (to.getLongitude() - from.getLongitude()) * ip + from.getLongitude()
                );
            } else {
                // Without an interpolator, progress is the plain elapsed/duration ratio; for
                // example, 250 of 1000 ms is 0.25.
                location.set(
                        (to.getLatitude() - from.getLatitude()) * ((double) currentTime / duration) + from.getLatitude(),
                        (to.getLongitude() - from.getLongitude()) * ((double) currentTime / duration) + from.getLongitude()
                );
            }
        }

        // リスナ通知
        if (listener != null) {
            listener.onLocationUpdate(location);
        }

        return result;
    }

    /**
     * アニメーションのリスナを設定します。
     *
     * @param listener リスナ
     */
    public void setListener(NTLocationAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * ロケーションに関するアニメーションのリスナです。
     */
    public interface NTLocationAnimationListener {
        void onLocationUpdate(NTGeoLocation location);
    }

}
