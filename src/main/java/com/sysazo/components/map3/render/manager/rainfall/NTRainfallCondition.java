/*
 * Holds the visible, 3D and snow-edge flags for rainfall display and notifies one listener when a
 * flag actually changes; same-value setter calls are ignored, and every notification currently
 * passes false for cache clearing.
 */
package com.sysazo.components.map3.render.manager.rainfall;

/**
 * 降水取得の条件を扱うクラス。<br>
 */
public class NTRainfallCondition {

    private boolean mIsVisible = false;
    private boolean mIs3D = false;
    private boolean mIsSnow = false;

    private NTOnRainfallStatusChangeListener mStatusChangeListener;

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setIsVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    public boolean is3D() {
        return mIs3D;
    }

    public void setIs3D(boolean is3D) {
        if (mIs3D == is3D) {
            return;
        }
        mIs3D = is3D;
        update();
    }

    /**
     * 積雪地帯として取得するかどうか.
     */
    public boolean isSnowEdge() {
        return mIsSnow;
    }

    /**
     * 積雪地帯として取得するかどうかを設定する.
     * @param isSnow trueの時、積雪地帯用の降水データとして取得する
     */
    public void setSnowEdge(boolean isSnow) {
        if (mIsSnow == isSnow) {
            return;
        }
        mIsSnow = isSnow;
        update();
    }

    private void update() {
        update(false);
    }

    /**
     * The flag is forwarded as the listener's requireClearCache; the only caller passes false.
     */
    private void update(boolean invalidateStatus) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(invalidateStatus);
        }
    }

    /**
     * Package-private, so only classes in this package attach; one listener at a time, and null
     * detaches it.
     */
    final void setStatusChangeListener(NTOnRainfallStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    interface NTOnRainfallStatusChangeListener {
        void onChangeStatus(boolean requireClearCache);
    }
}
