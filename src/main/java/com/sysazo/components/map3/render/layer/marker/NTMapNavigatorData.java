/*
 * Serves as the base for navigation-marker data. Location, heading, tracking state, screen point
 * and floor offset are not stored; each is read on demand from a package-private listener. While
 * that listener is null, each accessor returns a fixed default: null for location and screen
 * point, 0 for heading and floor offset, and false for tracking.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;

/**
 * ナビゲーションマーカーのデータクラスです。
 */
public abstract class NTMapNavigatorData {

    /**
     * データ変更のリスナ
     */
    interface NTMapNavigatorDataEventListener {
        /**
         * Each protected getter below delegates to the matching method here each time it is
         * called, so the results reflect whatever the listener reports at that moment.
         */
        NTGeoLocation getLocation();
        float getHeading();
        boolean isTracking();
        PointF getScreenPoint();
        float getFloorOffset(NTFloorData floor);
    }

    private NTMapNavigatorDataEventListener dataListener;

    /**
     * 可視フラグ
     */
    private boolean visible;

    /**
     * 可視の状態を取得します。
     * @return マーカーの可視フラグ
     */
    public final boolean isVisible() {
        return visible;
    }

    protected final NTGeoLocation getLocation() {
        if (null == dataListener) {
            return null;
        }
        return dataListener.getLocation();
    }

    protected final float getHeading() {
        if (null == dataListener) {
            return 0;
        }
        return dataListener.getHeading();
    }

    protected final boolean isTracking() {
        if (null == dataListener) {
            return false;
        }
        return dataListener.isTracking();
    }

    protected final PointF getScreenPoint() {
        if (null == dataListener) {
            return null;
        }
        return dataListener.getScreenPoint();
    }

    protected final float getFloorOffset(NTFloorData floor) {
        if (null == dataListener) {
            return 0;
        }
        return dataListener.getFloorOffset(floor);
    }
}
