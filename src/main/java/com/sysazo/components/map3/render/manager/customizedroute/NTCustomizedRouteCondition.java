/*
 * Holds the display settings for customized route lines (visibility, an optional zoom range and
 * the stroke styles) and reports changes to a single package-private listener. The constructor
 * calls init, which sets visibility to true and installs a default two-stroke line info scaled by
 * screen density; no listener is attached yet, so these startup updates notify nobody. setVisible
 * notifies with false and setRouteLineInfo with true, while setZoomRange notifies nothing and only
 * takes effect when isValidZoom is next queried.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;
import com.sysazo.components.map3.type.stroke.NTAbstractStrokeStyle;
import com.sysazo.components.map3.type.stroke.NTSolidStrokeStyle;

import java.util.LinkedList;
import java.util.List;

public class NTCustomizedRouteCondition {

    /**
     * Defaults for the outer and inner strokes; the widths are in density-independent units and
     * are multiplied by the display density in createDefaultRouteLineInfo.
     */
    private final int DEFAULT_OUT_COLOR = 0xff0a6400;
    private final float DEFAULT_OUT_WIDTH = 4.0f;
    private final int DEFAULT_IN_COLOR = 0xff00ff46;
    private final float DEFAULT_IN_WIDTH = 2.0f;

    private Context mContext;
    private NTZoomRange mZoomRange;
    private boolean mIsVisible;
    private NTCustomizedRouteLineInfo mRouteLineInfo;
    /**
     * Only one listener is held; setting another replaces the previous one, and null detaches it.
     */
    NTOnCustomizedRouteStatusChangeListener mOnStatusChangeListener;

    public NTCustomizedRouteCondition(Context context) {
        mContext = context;
        init();
    }

    private void init() {
        setVisible(true);
        setRouteLineInfo(createDefaultRouteLineInfo());
    }

    /**
     * 経路線を描画するかを設定します
     *
     * @param isVisible trueで描画
     */
    public void setVisible(boolean isVisible) {
        // Skips notifying when the value is unchanged; on the first call from init mIsVisible is
        // still false, so true gets past this check.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        // false tells the listener the line styles are unchanged, so the manager only calls
        // invalidate and keeps its cached segments.
        update(false);
    }

    /**
     * 経路線の描画設定を返します
     *
     * @return trueで描画
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * ルートを表示するズームの範囲を制限します。
     *
     * @param zoomRange 表示ズームの範囲
     */
    public final void setZoomRange(NTZoomRange zoomRange) {
        // Sends no notification; a null range means every zoom level is valid.
        mZoomRange = zoomRange;
    }

    final boolean isValidZoom(float zoomLevel) {
        // Example: with no range set, isValidZoom(3.5f) is true; with a range, the result is
        // whatever its contains returns.
        if (mZoomRange == null) {
            return true;
        }
        if (mZoomRange.contains(zoomLevel)) {
            return true;
        }
        return false;
    }

    /**
     * 経路線の表示情報を設定します
     *
     * @param customizedRouteLineInfo 経路線表示情報
     */
    public void setRouteLineInfo(NTCustomizedRouteLineInfo customizedRouteLineInfo) {
        // Notifies with true on every call, even for the same object; the manager then rebuilds
        // its painters and clears its cached segments.
        mRouteLineInfo = customizedRouteLineInfo;
        update(true);
    }

    /**
     * 経路線表示情報を返します
     */
    public NTCustomizedRouteLineInfo getRouteLineInfo() {
        return mRouteLineInfo;
    }

    private NTCustomizedRouteLineInfo createDefaultRouteLineInfo() {
        // Example: on a display with density 2.0 the default strokes become 8 and 4 pixels wide.
        float scale = mContext.getResources().getDisplayMetrics().density;
        List<NTAbstractStrokeStyle> strokeStyleList = new LinkedList<>();
        strokeStyleList.add(new NTSolidStrokeStyle(DEFAULT_OUT_WIDTH * scale, DEFAULT_OUT_COLOR));
        strokeStyleList.add(new NTSolidStrokeStyle(DEFAULT_IN_WIDTH * scale, DEFAULT_IN_COLOR));
        return new NTCustomizedRouteLineInfo(strokeStyleList);
    }

    private void update(boolean isChanged) {
        if (mOnStatusChangeListener != null) {
            mOnStatusChangeListener.onChangeStatus(isChanged);
        }
    }

    /**
     * The manager attaches its listener here in setCondition and passes null to detach it when the
     * condition is replaced.
     */
    final void setOnCustomizedRouteStatusChangeListener(NTOnCustomizedRouteStatusChangeListener listener) {
        mOnStatusChangeListener = listener;
    }

    interface NTOnCustomizedRouteStatusChangeListener {
        void onChangeStatus(boolean isChanged);
    }
}
