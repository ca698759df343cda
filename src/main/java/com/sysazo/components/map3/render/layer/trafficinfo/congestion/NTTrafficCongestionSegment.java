/*
 * Represents one congestion arrow as a native location segment, configured at construction and
 * carrying its congestion data. The detail road type and severity read from the data decide which
 * multi-segment a group puts it in. A tap resolved by the layer reaches the registered click
 * listener through notifyClick.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.congestion;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationSegment;

/**
 * 渋滞矢印情報を管理するクラス.
 */
public class NTTrafficCongestionSegment extends NTNvLocationSegment {

    private NTOnTrafficCongestionSegmentClickListener clickListener;

    private NTTrafficCongestionData data;

    /**
     * 矢印情報のインスタンスを生成する.
     *
     * @param data 渋滞情報
     */
    public NTTrafficCongestionSegment(Context context, NTTrafficCongestionData data) {
        super();
        this.data = data;
        // The reduction distance is 3 dp in pixels, 6 at density 2; the tolerance and reduction
        // zoom are fixed values.
        this.setManhattanReduction(3f * context.getResources().getDisplayMetrics().density);
        this.setTolerance(1800);
        this.setReductZoomLevel(13f);
    }

    /**
     * Compares this arrow's native handle with the handle returned by the native hit test.
     */
    boolean matchesNative(long nativePeer) {
        return super.getNative() == nativePeer;
    }

    /**
     * @return 保持する渋滞情報
     */
    public NTTrafficCongestionData getData() {
        return this.data;
    }

    /**
     * @return 詳細道路種別
     */
    NTMapDataType.NTTrafficDetailRoadType getDetailRoadType() {
        // Without data, both the road type and the severity are null.
        return this.data == null ? null : this.data.getDetailRoadType();
    }

    /**
     * @return 渋滞種別
     */
    NTMapDataType.NTTrafficCongestionType getJamType() {
        return this.data == null ? null : this.data.getJamType();
    }

    /** タッチ通知. */
    void notifyClick(NTGeoLocation hitPoint) {
        // Assumes a listener was set with setClickListener; the layer calls this with the tap's
        // world location.
        clickListener.onClickCongestionSegment(this, hitPoint);
    }

    /**
     * クリックリスナーを設定する.
     *
     * @param listener リスナー
     */
    public void setClickListener(NTOnTrafficCongestionSegmentClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 矢印クリックリスナー.
     */
    public interface NTOnTrafficCongestionSegmentClickListener {

        /**
         * 渋滞情報の矢印クリック時のイベント.
         *
         * @param segment  クリックされた渋滞情報の矢印.
         * @param hitPoint クリック地点.
         */
        public void onClickCongestionSegment(NTTrafficCongestionSegment segment, NTGeoLocation hitPoint);
    }

}
