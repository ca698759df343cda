/*
 * Wraps one map marker that takes part in clustering. The marker's location is fixed at
 * construction, and the marker is set up as non-draggable, callout-free and upright, and does not
 * rotate with the map. The element registers itself as the marker's click listener and forwards
 * each click to a single package-private listener, which the owning condition installs when the
 * element is added. Visibility is cached so repeated calls with the same value do not reach the
 * marker, and the cluster priority is simply stored for callers that compare elements.
 */
package com.sysazo.components.map3.render.manager.clustermarker;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.marker.NTMarker;

/**
 * マーカークラスタリングの子要素.
 * マーカーはこの要素に対してまとめられる。
 */
public class NTClusterElement implements NTMarker.NTOnMarkerClickListener {

    private Context mContext;
    private NTMarker mMarker;
    /**
     * Defaults to 0; this class only stores it and returns it through the getter.
     */
    private int mClusterPriority;

    /**
     * Starts true; setVisible compares against this cached value rather than asking the marker, so
     * a first call with true does nothing to the marker.
     */
    private boolean mIsVisible;

    private NTOnClusterElementClickListener mListener;


    public NTClusterElement(Context context, NTGeoLocation location) {
        mContext = context;
        mClusterPriority = 0;
        mIsVisible = true;
        initializeMarker(location);
    }

    private void initializeMarker(NTGeoLocation location) {
        mMarker = new NTMarker(mContext);
        mMarker.setLocation(location);
        mMarker.setDragEnabled(false);
        mMarker.setCalloutEnabled(false);
        mMarker.setRotateWithMap(false);
        mMarker.setFlat(false);
        // Registering this element means it, not the caller, receives the marker's clicks;
        // replacing the marker's click listener elsewhere would cut the link to the cluster
        // listener.
        mMarker.setOnMarkerClickListener(this);
    }

    /**
     * クラスター時の優先度を設定します.
     *
     * @param priority 優先度(未指定時:0)
     */
    public void setClusterPriority(int priority) {
        mClusterPriority = priority;
    }

    /**
     * 表示非表示を設定します.
     *
     * @param visible true:表示、false:非表示
     */
    public void setVisible(boolean visible) {
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        mMarker.setVisible(mIsVisible);
    }

    /**
     * マーカーのビットマップを設定します.
     *
     * @param bitmap マーカービットマップ
     */
    public void setMarkerBitmap(Bitmap bitmap) {
        mMarker.setNormalBitmap(bitmap);
    }

    /**
     * マーカーのアイコンIDを設定します.
     *
     * @param resId リソースID
     */
    public void setMarkerIconId(int resId) {
        mMarker.setNormalResId(resId);
    }

    /**
     * マーカーの表示位置を設定.
     *
     * @param gravity 表示位置
     */
    public void setMarkerGravity(NTMapDataType.NTGravity gravity) {
        mMarker.setGravity(gravity);
    }

    /**
     * 座標の取得.
     *
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        return mMarker.getLocation();
    }

    /**
     * マーカーインスタンスの取得.
     *
     * @return マーカー
     */
    public NTMarker getMarker() {
        return mMarker;
    }

    /**
     * クラスター時の優先度を取得.
     *
     * @return クラスター優先度
     */
    public int getClusterPriority() {
        return mClusterPriority;
    }

    /**
     * 表示状態の取得.
     *
     * @return true:表示状態, false:非表示状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * マーカークリックリスナーの登録.
     *
     * @param listener リスナー
     */
    void setOnClusterElementClickListener(NTOnClusterElementClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onMarkerClick(NTMarker marker) {
        // A click before the element is added to a condition, or after it is removed, is ignored.
        if (mListener == null) {
            return;
        }
        mListener.onClickCluster(this);
    }

    @Override
    public void onMarkerDrag(NTMarker marker, float newX, float newY) {
    }

    @Override
    public void onMarkerDragCancel(NTMarker marker) {
    }

    @Override
    public void onMarkerDragEnd(NTMarker marker) {
    }

    @Override
    public void onMarkerDragStart(NTMarker marker) {
    }

    /**
     * クラスターマーカークリックリスナ.
     * クラスターマーカーとして機能している時にクリックした際に発生するコールバックリスナ.
     */
    interface NTOnClusterElementClickListener {
        void onClickCluster(NTClusterElement element);
    }

}
