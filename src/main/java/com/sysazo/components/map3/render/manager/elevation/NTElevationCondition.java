/*
 * Holds the visible and 3D flags for elevation display and tells one registered listener when
 * either flag actually changes. Each setter returns early on an unchanged value, so repeated calls
 * notify nothing, and both setters notify with isRefreshCache false.
 */
package com.sysazo.components.map3.render.manager.elevation;

public class NTElevationCondition {

    private NTOnElevationStatusChangeListener mStatusChangeListener;

    private boolean mIsVisible = false;
    private boolean mIs3D = false;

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

    private void update() {
        update(false);
    }

    private void update(boolean isRefreshCache) {
        // With no listener set, the new flag is only stored and no notification is sent.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isRefreshCache);
        }
    }

    //---------------------//
    // Listener
    //---------------------//
    final void setStatusChangeListener(NTOnElevationStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    interface NTOnElevationStatusChangeListener {
        void onChangeStatus(boolean isRefreshCache);
    }
}
