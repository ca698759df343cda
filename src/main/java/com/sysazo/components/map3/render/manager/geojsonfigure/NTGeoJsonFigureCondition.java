/*
 * Holds the visibility, clickability and zoom range settings for GeoJSON figures, and notifies one
 * listener when any of them changes. Only a clickability change reports isChangedCollision as
 * true; visibility and zoom range changes report false. When no zoom range is set, isValidZoom
 * accepts every zoom.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import com.sysazo.components.map3.type.NTZoomRange;

public class NTGeoJsonFigureCondition {

    private NTOnGeoJsonFigureStatusChangeListener mStatusChangeListener;

    private boolean mIsVisible;
    private boolean mIsClickable;
    private NTZoomRange mZoomRange;

    /**
     * コンストラクタ<br>
     * デフォルトで表示、クリック不可で設定されています。
     */
    public NTGeoJsonFigureCondition() {
        // setVisible(true) takes effect because mIsVisible starts false, while setClickable(false)
        // matches the default and returns early; no listener is set yet, so neither call notifies.
        setVisible(true);
        setClickable(false);
    }

    /**
     * 表示状態を設定
     *
     * @param isVisible 表示状態
     */
    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * @return 表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * クリック時の状態を設定
     *
     * @param isClickable isClickable
     */
    public void setClickable(boolean isClickable) {
        if (mIsClickable == isClickable) {
            return;
        }
        mIsClickable = isClickable;
        update(true);
    }

    /**
     * @return クリック時の状態
     */
    public boolean isClickable() {
        return mIsClickable;
    }

    public void setZoomRange(NTZoomRange zoomRange) {
        // A range whose minimum and maximum equal the stored ones is ignored without notifying.
        // Otherwise a new NTZoomRange built from the argument is stored.
        if (mZoomRange != null && mZoomRange.getMinZoom() == zoomRange.getMinZoom() && mZoomRange.getMaxZoom() == zoomRange.getMaxZoom()) {
            return;
        }
        mZoomRange = new NTZoomRange(zoomRange);
        update(false);
    }

    private void update(boolean isChangedCollision) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isChangedCollision);
        }
    }

    public final boolean isValidZoom(float zoom) {
        // For example, with no range set, both 3.5 and 20 are valid.
        if (mZoomRange == null) {
            return true;
        }
        if (mZoomRange.contains(zoom)) {
            return true;
        }
        return false;
    }

    //---------------------//
    // Listener
    //---------------------//
    final void setStatusChangeListener(NTOnGeoJsonFigureStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    interface NTOnGeoJsonFigureStatusChangeListener {
        void onChangeStatus(boolean isChangedCollision);
    }
}
