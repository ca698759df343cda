/*
 * Holds one stamp point and its distance in metres from the previous point. NTMapSweptPath adds up
 * these distances to decide which points to keep when sampling.
 */
package com.sysazo.components.map3.render.layer.sweptpath;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * スタンプ描画する座標情報クラス.
 */
public class NTMapSweptLocationData {

    /**
     * スタンプ描画する座標.
     */
    private NTGeoLocation location;
    /**
     * 前の座標からの距離[m].
     */
    private int distance;

    /**
     * スタンプ描画する座標を取得する.
     *
     * @return スタンプ描画する座標
     */
    public NTGeoLocation getLocation() {
        return location;
    }

    /**
     * 前の座標からの距離を取得する.
     *
     * @return 前の座標からの距離[m]
     */
    public int getDistance() {
        return distance;
    }
}
