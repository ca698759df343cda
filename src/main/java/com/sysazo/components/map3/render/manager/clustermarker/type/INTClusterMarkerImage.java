package com.sysazo.components.map3.render.manager.clustermarker.type;

/**
 * クラスタマーカーの画像を件数に応じて返すインタフェースです。
 */
public interface INTClusterMarkerImage {

    /**
     * @param count クラスタ内の件数
     * @return マーカー画像データ
     */
    NTClusterMarkerImageData getMarkerImageData(int count);
}
