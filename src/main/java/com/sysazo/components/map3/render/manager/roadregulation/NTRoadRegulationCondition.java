/*
 * Holds the display settings for road-regulation icons: a visibility flag, the valid zoom range,
 * the maximum update interval, vehicle parameters and the icon group. A single registered listener
 * is told when the vehicle or the visibility changes. A vehicle change always asks for a forced
 * update. A visibility change asks for a normal update, and only when the value actually flips.
 * Changes made before a listener is registered produce no callback, so the listener should be set
 * before the setters are used.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

import android.content.Context;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 交通規制表示の状態の保持、更新をするクラス
 */
public class NTRoadRegulationCondition {

    private Context mContext;
    /** 表示/非表示の状態を保持するフラグ */
    private boolean mIsVisible;

    /** 最大更新間隔 (ミリ秒) */
    private int mUpdateMaxIntervalTime;

    /** 車両情報 */
    private NTRoadRegulationVehicleParam mVehicleParam;

    /** 有効なズームレベルの範囲 */
    private NTZoomRange mZoomRange;

    /** アイコンリソースを保持するマップ */
    private NTRoadRegulationIconGroup mIconGroup;

    /**
     * Default zoom range is 15 to 24, passed to NTZoomRange in the constructor as (min, max).
     */
    private static final long DEFAULT_MAX_ZOOM = 24;
    private static final long DEFAULT_MIN_ZOOM = 15;
    /**
     * 5 * 60 * 1000 = 300000 milliseconds, i.e. five minutes.
     */
    private static final int DEFAULT_UPDATE_MAX_INTERVAL_TIME = 5 * 60 * 1000;


    /**
     * Delegates with a freshly created icon group whose map starts empty, so no icons are
     * registered until the caller adds them to the group returned by getRoadRegulationIconMap.
     */
    public NTRoadRegulationCondition(Context context) {
        this(context, new NTRoadRegulationIconGroup());
    }

    public NTRoadRegulationCondition(Context context, NTRoadRegulationIconGroup iconGroup) {
        mContext = context;
        mIconGroup = iconGroup;
        // Starts visible, so calling setVisible(true) right after construction hits the early
        // return and sends no callback.
        mIsVisible = true;
        mZoomRange = new NTZoomRange(DEFAULT_MIN_ZOOM, DEFAULT_MAX_ZOOM);
        mUpdateMaxIntervalTime = DEFAULT_UPDATE_MAX_INTERVAL_TIME;
    }

    /**
     * 車両情報の設定
     *
     * @param vehicleParam 車両情報
     */
    public void setVehicleParam(NTRoadRegulationVehicleParam vehicleParam) {
        // Stores a new instance built from the argument rather than keeping the caller's object
        // directly.
        mVehicleParam = new NTRoadRegulationVehicleParam(vehicleParam);
        // No comparison with the previous value is made, so every call notifies with
        // isForcedUpdate true, even when the parameters are equal.
        update(true);
    }

    /**
     * 車両情報を取得
     *
     * @return 車両情報
     */
    public NTRoadRegulationVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    /**
     * 有効な表示状態を設定
     *
     * @param isVisible 表示状態
     */
    public void setVisible(boolean isVisible) {
        // Skipping unchanged values keeps repeated calls with the same flag from firing redundant
        // notifications.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * 有効な表示状態かどうか取得
     *
     * @return 表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 有効なズームレベルかどうか確認する
     *
     * @param showMapZoom ズームレベル
     * @return true 有効 / false 無効
     */
    final boolean isValidZoom(float showMapZoom) {
        // Delegates the check to the zoom range; with the defaults, a float zoom such as 16.5 lies
        // between 15 and 24.
        return mZoomRange.contains(showMapZoom);
    }

    /**
     * 最大更新間隔ミリ秒を取得
     *
     * @return 最大更新間隔ミリ秒
     */
    final int getUpdateMaxIntervalTime() {
        return mUpdateMaxIntervalTime;
    }

    /**
     * アイコンリソースマップを取得
     *
     * @return {@link NTRoadRegulationIconGroup}
     */
    final NTRoadRegulationIconGroup getRoadRegulationIconMap() {
        return mIconGroup;
    }

    /**
     * Only one listener is held; setting a new one replaces the old, and setting null stops
     * notifications.
     */
    NTOnRoadRegulationStatusChangeListener mOnRoadRegulationStatusChangeListener;

    final void setOnRoadRegulationsStatusChangeListener(NTOnRoadRegulationStatusChangeListener listener) {
        mOnRoadRegulationStatusChangeListener = listener;
    }

    private void update(boolean isForcedUpdate) {
        // The listener is copied to a local before the null check, so the check and the call use
        // the same reference.
        NTOnRoadRegulationStatusChangeListener listener = mOnRoadRegulationStatusChangeListener;
        if (listener != null) {
            listener.onChangeStatus(isForcedUpdate);
        }
    }

    interface NTOnRoadRegulationStatusChangeListener {

        /**
         * 状態変化リスナー
         *
         * @param isForcedUpdate 即時更新するかどうか
         */
        void onChangeStatus(boolean isForcedUpdate);
    }

}
