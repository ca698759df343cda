/*
 * Holds the settings for drawing traffic congestion lines and regulation info, and reports changes
 * to a single package-private listener. Each setter compares the new value with the stored one and
 * returns early when they are equal. Otherwise it stores the value and calls update, which passes
 * an isClear flag to the listener if one is set. createNullCondition returns a subclass whose
 * getters return fixed disabled values and which never accepts a listener. The constructor applies
 * its defaults through the same setters before any listener can be attached, so construction
 * itself notifies nobody.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoDataType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoLayerType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoLineMode;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficIntervalType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRegulationType;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficRoadType;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

/**
 * 交通情報の設定クラス
 */
public class NTTrafficInfoCondition {

    /**
     * Bounds of the default zoom range that init passes to NTZoomRange, matching the 8 to 24 range
     * stated on setTrafficInfoZoomRange.
     */
    private static final long DEFAULT_CONGESTION_MIN_ZOOM = 8;
    private static final long DEFAULT_CONGESTION_MAX_ZOOM = 24;

    private boolean mIsVisible;
    private boolean mIsTrafficRegulationVisible;
    private Context mContext;
    /**
     * These three flags have no setters of their own; they are derived only from the data type in
     * setTrafficInfoDataType.
     */
    private boolean mTrafficCongestionVicsEnabled;
    private boolean mTrafficCongestionProbeEnabled;
    private boolean mTrafficRegulationVicsEnabled;
    private boolean mFineEnabled;
    private NTZoomRange mTrafficInfoZoomRange;
    private NTTrafficInfoLayerType mLayerType;
    private NTTrafficInfoLineMode mLineMode;
    private NTTrafficRoadType mTrafficRoadTypeFilter;
    private NTTrafficInfoDataType mDataType;
    /**
     * The field initializer sets this before the constructor body runs, so init leaves it alone
     * and it starts as INTERVAL_5_MIN.
     */
    private NTTrafficIntervalType mUpdateIntervalType = NTTrafficIntervalType.INTERVAL_5_MIN;
    private NTOnTrafficInfoStatusChangeListener mOnTrafficInfoStatusChangeListener;
    /**
     * The constructor copies entries in, so later changes to the caller's map do not reach it, but
     * getTrafficRegulationIconMap hands out this same instance.
     */
    private final Map<NTTrafficRegulationType, Integer> mTrafficRegulationIconMap = new HashMap<>();

    /**
     * @param context コンテキスト
     * @param trafficRegulationIconMap 規制種別ごとのアイコン
     */
    public NTTrafficInfoCondition(Context context, Map<NTTrafficRegulationType, Integer> trafficRegulationIconMap) {
        super();
        mContext = context;
        // A null map is allowed and leaves the icon map empty.
        if (trafficRegulationIconMap != null) {
            mTrafficRegulationIconMap.putAll(trafficRegulationIconMap);
        }
        init();
    }

    /**
     * @param context コンテキスト
     */
    public NTTrafficInfoCondition(Context context) {
        this(context, null);
    }

    /**
     * Only one listener is kept: a new call replaces the old one, and null stops notifications.
     */
    void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener listener) {
        mOnTrafficInfoStatusChangeListener = listener;
    }


    /**
     * Runs while no listener exists, so each setter's update call is dropped. Field defaults
     * matter here: mDataType starts null, so NONE counts as a change and its switch clears all
     * three source flags, while clearTrafficRoadTypeFilter finds null already stored and returns
     * early.
     */
    private void init() {
        setVisible(true);
        clearTrafficRoadTypeFilter();
        setTrafficLayerType(NTTrafficInfoLayerType.OVER_ROUTE_LAYER);
        setTrafficInfoDataType(NTTrafficInfoDataType.NONE);
        setTrafficLineInfoMode(NTTrafficInfoLineMode.DEFAULT);
        setTrafficRegulationVisible(true);
        setTrafficInfoZoomRange(new NTZoomRange(DEFAULT_CONGESTION_MIN_ZOOM, DEFAULT_CONGESTION_MAX_ZOOM));
    }

    /**
     * 渋滞線の表示ライン形式を設定する。
     *
     * @param mode ライン形式
     * @see NTTrafficInfoLineMode
     */
    public void setTrafficLineInfoMode(NTTrafficInfoLineMode mode) {
        // The early return on an equal value keeps repeated calls from notifying the listener;
        // every setter follows this pattern except setTrafficInfoZoomRange.
        if (mLineMode == mode)
            return;
        mLineMode = mode;
        // Line mode, data type, fine-line and update-interval changes notify with isClear true;
        // the other setters pass false.
        update(true);
    }

    /**
     * 渋滞線の表示ライン形式を取得する。
     *
     * @return ライン形式
     * @see NTTrafficInfoLineMode
     */
    public NTTrafficInfoLineMode getTrafficLineInfoMode() {
        return mLineMode;
    }

    /**
     * 渋滞線レイヤーを設定する。
     *
     * @param layerType レイヤーの種類
     * @see NTTrafficInfoLayerType
     */
    public void setTrafficLayerType(NTTrafficInfoLayerType layerType) {
        if (mLayerType == layerType)
            return;
        mLayerType = layerType;
        update(false);
    }

    /**
     * 現在設定している渋滞線レイヤー設定を取得する。
     *
     * @return レイヤーの種類
     * @see NTTrafficInfoLayerType
     */
    public NTTrafficInfoLayerType getTrafficLayerType() {
        return mLayerType;
    }

    /**
     * 渋滞情報の表示状態を設定する。
     *
     * @param visible 表示状態
     */
    public void setVisible(boolean visible) {
        if (mIsVisible == visible)
            return;
        mIsVisible = visible;
        update(false);
    }

    /**
     * 渋滞情報の表示状態を取得する。
     *
     * @return true の場合は表示される
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 渋滞線を表示する道路種別のフィルタを設定する。
     *
     * @param trafficTypeFilter 表示する道路種別
     */
    public void setTrafficRoadTypeFilter(NTTrafficRoadType trafficTypeFilter) {
        if (mTrafficRoadTypeFilter == trafficTypeFilter)
            return;
        mTrafficRoadTypeFilter = trafficTypeFilter;
        update(false);
    }

    /**
     * 渋滞線を表示する道路種別のフィルタを解除する。<br>
     * 全ての種別を描画対象とする。
     */
    public void clearTrafficRoadTypeFilter() {
        this.setTrafficRoadTypeFilter(null);
    }

    /**
     * 渋滞線を表示する道路種別のフィルタを取得する。<br>
     * nullの場合は全ての種別を描画対象とする。
     *
     * @return 表示する道路種別
     */
    public NTTrafficRoadType getTrafficRoadTypeFilter() {
        return mTrafficRoadTypeFilter;
    }

    /**
     * 渋滞情報データの種別を設定する。
     *
     * @param dataType 表示する渋滞情報データの種別
     */
    public void setTrafficInfoDataType(NTTrafficInfoDataType dataType) {
        if (mDataType == dataType)
            return;
        mDataType = dataType;
        // Maps the data type to the three source flags. NONE clears all three, VICS enables VICS
        // congestion and VICS regulation, PROBE enables only probe congestion, and ALL enables all
        // three. dataType must be non-null, because switching on a null enum throws
        // NullPointerException.
        switch (mDataType) {
            case NONE:
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = false;
                mTrafficRegulationVicsEnabled = false;
                break;
            case VICS:
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = false;
                mTrafficRegulationVicsEnabled = true;
                break;
            case PROBE:
                mTrafficCongestionVicsEnabled = false;
                mTrafficCongestionProbeEnabled = true;
                mTrafficRegulationVicsEnabled = false;
                break;
            case ALL:
                mTrafficCongestionVicsEnabled = true;
                mTrafficCongestionProbeEnabled = true;
                mTrafficRegulationVicsEnabled = true;
                break;
            default:
                break;
        }
        update(true);
    }

    boolean isTrafficCongestionVicsEnabled() {
        return mTrafficCongestionVicsEnabled;
    }

    boolean isTrafficCongestionProbeEnabled() {
        return mTrafficCongestionProbeEnabled;
    }

    boolean isTrafficRegulationVicsEnabled() {
        return mTrafficRegulationVicsEnabled;
    }

    /**
     * 通行規制情報の表示状態を設定する。
     *
     * @param visible 表示状態
     */
    public void setTrafficRegulationVisible(boolean visible) {
        if (mIsTrafficRegulationVisible == visible)
            return;
        mIsTrafficRegulationVisible = visible;
        update(false);
    }

    /**
     * 通行規制情報の表示状態を取得する。
     *
     * @return true の場合は表示される
     */
    boolean isTrafficRegulationVisible() {
        return mIsTrafficRegulationVisible;
    }

    /**
     * 密集箇所の渋滞ラインの表示状態を設定する。
     *
     * @param fineEnabled 表示状態
     */
    public void setTrafficFineEnabled(boolean fineEnabled) {
        if (mFineEnabled == fineEnabled)
            return;
        mFineEnabled = fineEnabled;
        update(true);
    }

    /**
     * 密集箇所の渋滞ラインの表示状態を取得する。
     *
     * @return true の場合は表示される
     */
    public boolean isTrafficFineEnabled() {
        return mFineEnabled;
    }

    /**
     * 渋滞情報データ描画のズームレンジを設定する。<br>
     * 設定範囲外のズームレベルでは渋滞線を表示しない。<br>
     * デフォルトの設定はズームレベル8〜24である。
     *
     * @param zoomRange ズームレンジ
     */
    public void setTrafficInfoZoomRange(NTZoomRange zoomRange) {
        // Stores a new NTZoomRange built from the argument rather than the caller's object, and
        // notifies on every call because there is no equality check.
        mTrafficInfoZoomRange = new NTZoomRange(zoomRange);
        update(false);
    }

    /**
     * Accepts every level while no range is stored, which can only happen before init sets the
     * default. Otherwise it defers to NTZoomRange.contains; for example, 7.5 lies outside the
     * default 8 to 24.
     */
    boolean isTrafficInfoValidZoom(float zoomLevel) {
        if (mTrafficInfoZoomRange == null) {
            return true;
        }
        return mTrafficInfoZoomRange.contains(zoomLevel);
    }

    final public void setUpdateInterval(NTTrafficIntervalType interval) {
        if (mUpdateIntervalType == interval) {
            return;
        }
        mUpdateIntervalType = interval;
        update(true);
    }

    NTTrafficIntervalType getUpdateIntervalType() {
        return mUpdateIntervalType;
    }

    /**
     * Returns the live internal map, so callers that modify it change this condition without any
     * listener notification.
     */
    final Map<NTTrafficRegulationType, Integer> getTrafficRegulationIconMap() {
        return mTrafficRegulationIconMap;
    }

    private void update(boolean isClear) {
        if (mOnTrafficInfoStatusChangeListener != null) {
            mOnTrafficInfoStatusChangeListener.onChangeStatus(isClear);
        }
    }

    /**
     * The returned object reports nothing visible and no valid zoom; callers can detect it with
     * isValidCondition.
     */
    static NTTrafficInfoCondition createNullCondition(Context context) {
        return new NTTrafficInfoNullCondition(context);
    }

    /**
     * 有効な設定かどうかを返す。
     *
     * @return 有効な設定の場合は true
     */
    public boolean isValidCondition() {
        return true;
    }

    /**
     * The full base constructor still runs init, and the setters still store values. The
     * overridden getters return fixed values, so stored settings never show through. Only
     * getTrafficRegulationIconMap, which is final, still returns real data.
     */
    public static class NTTrafficInfoNullCondition extends NTTrafficInfoCondition {

        public NTTrafficInfoNullCondition(Context context) {
            super(context);
        }

        @Override
        final boolean isTrafficInfoValidZoom(float zoomLevel) {
            return false;
        }

        @Override
        public boolean isValidCondition() {
            return false;
        }

        /**
         * Because the listener is ignored, update always finds it null and no setter on this
         * object ever notifies.
         */
        @Override
        void setOnTrafficInfoStatusChangeListener(NTOnTrafficInfoStatusChangeListener listener) {

        }

        @Override
        public NTTrafficInfoLayerType getTrafficLayerType() {
            return NTTrafficInfoLayerType.OVER_ROUTE_LAYER;
        }

        @Override
        public boolean isVisible() {
            return false;
        }

        @Override
        public NTTrafficRoadType getTrafficRoadTypeFilter() {
            return null;
        }

        @Override
        boolean isTrafficCongestionVicsEnabled() {
            return false;
        }

        @Override
        boolean isTrafficCongestionProbeEnabled() {
            return false;
        }

        @Override
        boolean isTrafficRegulationVicsEnabled() {
            return false;
        }

        @Override
        boolean isTrafficRegulationVisible() {
            return false;
        }

        @Override
        public boolean isTrafficFineEnabled() {
            return false;
        }

        @Override
        public NTTrafficInfoLineMode getTrafficLineInfoMode() {
            return NTTrafficInfoLineMode.DEFAULT;
        }

        @Override
        NTTrafficIntervalType getUpdateIntervalType() {
            return NTTrafficIntervalType.INTERVAL_DATE;
        }
    }

    /**
     * Receives the isClear flag from update; the setters decide whether it is true or false.
     */
    interface NTOnTrafficInfoStatusChangeListener {
        /**
         * 渋滞情報の設定変更を通知する。
         */
        void onChangeStatus(boolean isClear);
    }
}
