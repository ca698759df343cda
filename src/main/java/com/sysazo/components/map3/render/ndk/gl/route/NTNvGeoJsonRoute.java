package com.sysazo.components.map3.render.ndk.gl.route;

/**
 * GeoJSONのLineStringから作成するルートクラスです。<br>
 * GeoJSONの解析はネイティブ側で行います。<br>
 */
public class NTNvGeoJsonRoute extends NTNvRoute {

    private static native long ndkCreate(byte[] data, int unit, int datum);

    /**
     * @param data  GeoJSONのバイト列
     * @param unit  座標の単位
     * @param datum 測地系
     */
    public NTNvGeoJsonRoute(byte[] data, int unit, int datum) {
        super(ndkCreate(data, unit, datum));
    }
}
