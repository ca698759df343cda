/*
 * A concrete map marker that passes the base class's event hooks on to two optional public
 * listeners: one for clicks and dragging, and one for the callout's show and click. Its image
 * comes from NTMarkerResource, built with the display density. Location, touchability and dragging
 * are handled by NTAbstractMarker.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;

/**
 * マーカー
 */
public class NTMarker extends NTAbstractMarker {

    /**
     * Base-class hooks map to listener calls as follows: onClick to onMarkerClick, onDragStart
     * to onMarkerDragStart, onDrag to onMarkerDrag, onBounceEnd to onMarkerDragEnd, and
     * onSlideEnd to onMarkerDragCancel.
     */
    private NTOnMarkerClickListener clickListener;

    /**
     * Receives the callout show and click hooks from the base marker; while it is null, those
     * hooks do nothing.
     */
    private NTOnMarkerCalloutListener calloutListener;

    /**
     * コンストラクタ。
     * @hide
     * @param context NTMapView コンテキスト
     */
    public NTMarker(Context context) {
        super(context);
    }

    /**
     * マーカーの座標を変更します。
     * @param location マーカーの座標
     */
    public final synchronized void setLocation(NTGeoLocation location) {
        // Adds final and synchronization on this marker to the base setter; the value is stored by
        // NTAbstractMarker.
        super.setLocation(location);
    }

    /**
     * マーカーの座標を取得します。
     * @return マーカーの座標
     */
    public final NTGeoLocation getLocation() {
        return super.getLocation();
    }

    /**
     * マーカーのドラッグ可否を設定します。
     * @param enabled ドラッグの可否
     */
    public final void setDragEnabled(boolean enabled) {
        // Dragging is switched on the base marker's view (setDraggable).
        this.setDraggable(enabled);
    }

    /**
     * マーカークリックリスナを設定します。
     * @param listener クリック時のリスナ
     */
    public void setOnMarkerClickListener(NTOnMarkerClickListener listener) {
        // Setting a click listener also makes the marker touchable; passing null does not switch
        // touchability back off.
        if (!isTouchable()) {
            setTouchable(true);
        }
        this.clickListener = listener;
    }

    /**
     * onClickイベントが発生したときに呼び出されます。
     */
    @Override
    void onClick() {
        if (null != clickListener) {
            clickListener.onMarkerClick(this);
        }
    }

    /**
     * ドラッグ開始時に呼ばれます。
     */
    @Override
    void onDragStart() {
        if (clickListener != null) {
            clickListener.onMarkerDragStart(this);
        }
    }

    /**
     * ドラッグ時に呼ばれます。
     */
    @Override
    void onDrag() {
        if (clickListener != null) {
            // Passes the marker's current position from the base class as the x and y of the drag.
            clickListener.onMarkerDrag(this, getPosition().x, getPosition().y);
        }
    }

    /**
     * ドラッグ終了時に呼ばれます。
     */
    @Override
    void onBounceEnd() {
        if (clickListener != null) {
            clickListener.onMarkerDragEnd(this);
        }
    }

    /**
     * ドラッグキャンセル時に呼ばれます。
     */
    @Override
    void onSlideEnd() {
        if (clickListener != null) {
            clickListener.onMarkerDragCancel(this);
        }
    }

    @Override
    void onCalloutClick() {
        if (null != calloutListener) {
            calloutListener.onCalloutClick(this);
        }
    }

    @Override
    void onCalloutShown() {
        if (null != calloutListener) {
            calloutListener.onCalloutShow(this);
        }
    }

    /**
     * マーカー画像を生成します。
     * @return マーカー画像
     */
    @Override
    Bitmap createBitmap() {
        // Passes the display density factor, which is dpi divided by 160 (for example 2.0 at 320
        // dpi), to NTMarkerResource.createMarkerBitmap.
        return NTMarkerResource.createMarkerBitmap(context.getResources().getDisplayMetrics().density);
    }

    /**
     * マーカークリックリスナ。
     */
    public interface NTOnMarkerClickListener {
        /**
         * All five callbacks go to one listener, so drag events are delivered only when a click
         * listener has been set.
         */
        void onMarkerDragStart(NTMarker marker);
        void onMarkerDrag(NTMarker marker, float x, float y);
        void onMarkerDragEnd(NTMarker marker);
        void onMarkerDragCancel(NTMarker marker);
        void onMarkerClick(NTMarker marker);
    }

    /**
     * コールアウトのタッチを通知します。
     */
    public interface NTOnMarkerCalloutListener {
        /**
         * onCalloutShow is called from the base onCalloutShown hook, and onCalloutClick from the
         * base onCalloutClick hook.
         */
        void onCalloutShow(NTMarker marker);
        void onCalloutClick(NTMarker marker);
    }
}
