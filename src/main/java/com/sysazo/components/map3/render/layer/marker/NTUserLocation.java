/*
 * Marker for the user's current position: it holds the accuracy-circle state and a list of
 * navigator data, and passes click and callout events from the base marker to optional listeners.
 * NTMarkerLayer keeps one instance and moves or rotates it through its user-location setters.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;

import com.sysazo.components.map3.type.NTAccuracyCircleData;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * ユーザー現在地のマーカ情報を保持する.
 * */
public class NTUserLocation extends NTAbstractLocationMarker {

    /**
     * タップ時のコールバック.
     */
    public interface NTOnUserLocationClickListener {

        /**
         * タップ時のコールバック.
         *
         * @param userLocation タップされたユーザーマーカ.
         */
        void onUserLocationClick(NTUserLocation userLocation);
    }

    /**
     * Notified when the callout of the user marker appears or goes away.
     */
    public interface NTOnUserLocationCalloutListener {

        /**
         * 吹き出しが表示された時のコールバック.
         *
         * @param userLocation 対象のユーザマーカ.
         */
        void onCalloutShow(NTUserLocation userLocation);

        /**
         * 吹き出しが非表示になった時のコールバック.
         *
         * @param userLocation 対象のユーザマーカ.
         */
        void onCalloutHide(NTUserLocation userLocation);
    }

    /**
     * The accuracy circle starts hidden, with data built from the builder's defaults.
     */
    private boolean accuracyCircleVisible = false;
    private NTAccuracyCircleData accuracyCircleData = NTAccuracyCircleData.builder().build();
    /**
     * getNavigatorDataList returns this live synchronized list, so callers iterating it must
     * synchronize on the list themselves.
     */
    private final List<NTMapNavigatorData> navigatorDataList = Collections.synchronizedList(new LinkedList<NTMapNavigatorData>());

    private NTOnUserLocationClickListener clickListener;
    private NTOnUserLocationCalloutListener calloutListener;

    /**
     * ユーザー現在地のマーカ情報を保持するコンストラクタ.
     *
     * @param context コンテキスト.
     */
    public NTUserLocation(Context context) {
        super(context);
    }

    public final boolean isAccuracyCircleVisible() {
        return accuracyCircleVisible;
    }

    public final NTAccuracyCircleData getAccuracyCircleData() {
        return accuracyCircleData;
    }

    public final List<NTMapNavigatorData> getNavigatorDataList() {
        return navigatorDataList;
    }

    /**
     * With no listener set, the click is ignored.
     */
    @Override
    void onClick() {
        if (clickListener != null) {
            clickListener.onUserLocationClick(this);
        }
    }

    /**
     * A tap on the callout is reported to the callout listener through onCalloutHide.
     */
    @Override
    void onCalloutClick() {
        if (calloutListener != null) {
            calloutListener.onCalloutHide(this);
        }
    }

    @Override
    void onCalloutShown() {
        if (calloutListener != null) {
            calloutListener.onCalloutShow(this);
        }
    }

}
