/*
 * Holds the two display switches for the pollen overlay, visibility and 3D, and reports each real
 * change to a single registered listener. Setting a flag to the value it already has is ignored
 * and raises no notification. NTPollenManager registers the listener when a condition is attached,
 * and it reacts by redrawing.
 */
package com.sysazo.components.map3.render.manager.pollen;

/**
 * 花粉を表示するための条件を提供します。
 *
 */
public class NTPollenCondition {

    private boolean mIsVisible = false;
    private boolean mIs3D = false;

    private NTOnPollenStatusChangeListener mStatusChangeListener;

    /**
     * dataChanged tells the receiver whether cached data must be dropped, or only the display must
     * be refreshed.
     */
    interface NTOnPollenStatusChangeListener {
        /**
         * ステータスが変化した時に呼び出されます。
         *
         * @param dataChanged データの変更があれば true
         */
        void onChangeStatus(boolean dataChanged);
    }

    /**
     * 可視状態を取得します。
     *
     * @return 可視状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 可視状態を設定します。
     * デフォルトは false です。
     *
     * @param isVisible 可視状態
     */
    public void setIsVisible(boolean isVisible) {
        // Returning early keeps repeated calls with the same value from notifying the listener and
        // forcing a redraw.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update();
    }

    /**
     * 立体表示状態を取得します。
     *
     * @return 立体表示状態
     */
    public boolean is3D() {
        return mIs3D;
    }

    /**
     * 立体表示状態を設定します。
     * デフォルトは false です。
     *
     * @param is3D 3D表示状態
     */
    public void setIs3D(boolean is3D) {
        if (mIs3D == is3D) {
            return;
        }
        mIs3D = is3D;
        update();
    }

    private void update() {
        // Flag changes only alter how the overlay is shown, so they report that no data changed.
        update(false);
    }

    private void update(boolean dataChanged) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(dataChanged);
        }
    }

    /**
     * Only one listener is held; a new one replaces the old, and null detaches it.
     */
    final void setStatusChangeListener(NTOnPollenStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

}
