/*
 * Holds the typhoon display settings (visibility, forecast type, zoom range and a per-class icon
 * map) and reports changes to one package-private listener, which NTTyphoonManager installs to
 * redraw or reload. The visibility and forecast setters notify only when the value actually
 * changes, while setZoomRange notifies on every call. A new instance starts hidden, on the
 * three-day forecast, with zoom 0 to 10 and no listener.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType.NTTyphoonClass;
import com.sysazo.components.map3.config.NTMapDataType.NTTyphoonForecastType;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

public class NTTyphoonCondition {

    private static final float DEFAULT_MIN_ZOOM = 0;
    private static final float DEFAULT_MAX_ZOOM = 10;

    private Context mContext;
    private boolean mIsVisible;
    private NTTyphoonForecastType mForecastType;
    private NTZoomRange mZoomRange;
    /**
     * Filled once in the constructor by copying the caller's map, so later edits to that map do
     * not reach it; getIconMap hands out this same instance.
     */
    private final Map<NTTyphoonClass, Integer> mTyphoonClassIconMap = new HashMap<NTTyphoonClass, Integer>();
    private NTOnTyphoonStatusChangeListener mOnTyphoonStatusChangeListener;

    public NTTyphoonCondition(Context context, Map<NTTyphoonClass, Integer> typhoonClassIconMap) {
        mContext = context;
        if (typhoonClassIconMap != null) {
            mTyphoonClassIconMap.putAll(typhoonClassIconMap);
        }
        mIsVisible = false;
        mForecastType = NTTyphoonForecastType.THREE_DAYS;
        mZoomRange = new NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
    }

    public NTTyphoonCondition(Context context) {
        this(context, null);
    }

    public void setVisible(boolean visible) {
        if (mIsVisible != visible) {
            mIsVisible = visible;
            update(false);
        }
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setForecastType(NTTyphoonForecastType forecastType) {
        if (mForecastType != forecastType) {
            mForecastType = forecastType;
            update(false);
        }
    }

    final NTTyphoonForecastType getForecastType() {
        return mForecastType;
    }

    /**
     * There is no equality check here, so passing an equal range still triggers a redraw.
     */
    public void setZoomRange(NTZoomRange zoomRange) {
        mZoomRange = zoomRange;
        update(false);
    }

    NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    final Map<NTTyphoonClass, Integer> getIconMap() {
        return mTyphoonClassIconMap;
    }

    /**
     * 台風表示条件の変更状態を保持するリスナー
     */
    interface NTOnTyphoonStatusChangeListener {
        /**
         * 表示条件が変更される
         *
         * @param isRefresh 設定の変更により、データの再読み込みを行う
         */
        void onChangeStatus(boolean isRefresh);
    }

    /**
     * 変更を通知する
     *
     * @param isRefresh 設定の変更により、データの再読み込みを行う
     */
    private void update(boolean isRefresh) {
        // With no listener attached, changes are stored silently and take effect when a manager
        // next reads them.
        if (mOnTyphoonStatusChangeListener != null) {
            mOnTyphoonStatusChangeListener.onChangeStatus(isRefresh);
        }
    }

    final void setOnTyphoonStatusChangeListener(NTOnTyphoonStatusChangeListener listener) {
        mOnTyphoonStatusChangeListener = listener;
    }

}
