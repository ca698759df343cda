package com.sysazo.components.common.location;

/**
 * 位置＋距離のテーブル.<br>
 * <br>
 */
public class NTCoordinateRegion {
    /** 表示範囲の中心位置 */
    public NTGeoLocation center = new NTGeoLocation();
    /** 表示範囲の広さ(緯経度差分) */
    public NTCoordinateSpan span = new NTCoordinateSpan();

    /**
     * コンストラクタ.
     */
    public NTCoordinateRegion() {
    }

    /**
     * コンストラクタ.
     * @param aLatitude 中心の緯度
     * @param aLongitude 中心の経度
     * @param sLatitude 緯度距離
     * @param sLongitude 経度距離.
     */
    public NTCoordinateRegion(final double aLatitude, final double aLongitude, double sLatitude, double sLongitude) {
        center.set(aLatitude, aLongitude);
        span.setLatLng(sLatitude, sLongitude);
    }
}
