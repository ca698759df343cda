/*
 * Holds the default look of administrative boundaries together with a flag that shows or hides
 * them. Visibility changes are pushed to a single package-private listener, which the polygon
 * manager installs. Colors, line width and zoom range are read from the
 * NTAdministrativePolygonData that was passed in or built at construction.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.map3.type.NTZoomRange;

/**
 * 行政界描画の動作条件を定義するクラス.
 */
public class NTAdministrativePolygonCondition {

    /** デフォルトのポリゴンの色(アルファ値:127、赤:255、緑:0、青:0). */
    private static final int DEFAULT_POLYGON_COLOR = Color.argb(127, 255, 0, 0);

    /** デフォルトの色(アルファ値:255、赤:255、緑:255、青:0). */
    private static final int DEFAULT_POLYLINE_COLOR = Color.argb(255, 255, 255, 0);

    /** デフォルトピクセルでの線の幅. */
    private static final float DEFAULT_POLYLINE_WIDTH = 1f;

    /** コンテキスト. */
    private Context mContext;

    /** デフォルトの行政ポリゴンの動作条件. */
    private NTAdministrativePolygonData mData;

    /** ステータス変更リスナ. */
    private NTOnAdministrativePolygonStatusChangeListener mStatusChangeListener;

    /** 表示・非表示状態. */
    private boolean mIsVisible;

    public NTAdministrativePolygonCondition(Context context) {
        // Builds the default data from the context's screen density.
        this(context, createPolygonData(context));
    }

    public NTAdministrativePolygonCondition(Context context, NTAdministrativePolygonData data) {
        mContext = context;
        // Boundaries start hidden until setVisible(true) is called.
        mIsVisible = false;
        mData = data;
    }

    /**
     * デフォルトの行政界設定を作成する.
     *
     * @param context コンテキスト.
     * @return 作成された行政界設定.
     */
    private static NTAdministrativePolygonData createPolygonData(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Converts the one-pixel default into device pixels; for example, a density of 2.0 gives a
        // width of 2.0.
        float lineWidth = DEFAULT_POLYLINE_WIDTH * density;
        // Gives a red fill at alpha 127 of 255, a yellow outline and a null zoom range.
        return new NTAdministrativePolygonData(DEFAULT_POLYGON_COLOR, DEFAULT_POLYLINE_COLOR, lineWidth, null);
    }

    /**
     * 行政界が表示状態かどうかを判断する.
     *
     * @return falseの場合は行政界非表示状態、trueの場合は表示状態.
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 行政界の表示・非表示状態を設定する.
     *
     * @param visible trueの場合は行政界表示状態、falseの場合は非表示状態.
     */
    public void setVisible(boolean visible) {
        // Setting the current value again notifies no one, so the listener fires only on a real
        // change and always receives true.
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(true);
    }

    /**
     * ポリゴン色を取得する.
     *
     * @return 取得された色.
     */
    public int getPolygonColor() {
        return mData.getPolygonColor();
    }

    /**
     * ポリゴン外枠線の色を取得する.
     *
     * @return 取得された色.
     */
    public int getPolylineColor() {
        return mData.getPolylineColor();
    }

    /**
     * ポリゴン外枠線の幅を取得する.
     *
     * @return 取得された幅.
     */
    public float getPolylineWidth() {
        return mData.getPolylineWidth();
    }

    /**
     * Returns null when the data came from createPolygonData.
     */
    public NTZoomRange getZoomRange() {
        return mData.getZoomRange();
    }

    /**
     * 変更検知のリスナーを更新する.
     *
     * @param status 更新状態.
     */
    private void update(boolean status) {
        // With no listener set, the change is only recorded in the flag.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(status);
        }
    }

    /**
     * 変更イベントのリスナーを設定する.
     *
     * @param listener 変更イベントのリスナー.
     */
    final void setStatusChangeListener(NTOnAdministrativePolygonStatusChangeListener listener) {
        // Passing null detaches the listener; the manager does this to a condition it replaces.
        mStatusChangeListener = listener;
    }

    /**
     * ポリゴンの状態変更イベントを受け取るリスナー.
     */
    interface NTOnAdministrativePolygonStatusChangeListener {
        /**
         * 状態が変更された時に発生するイベント.
         */
        void onChangeStatus(boolean status);
    }

}
