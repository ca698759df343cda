/*
 * Creates its native layer with ndkCreate and leaves drawing and destroying to the base class.
 */
package com.sysazo.components.map3.render.ndk.layer;

/**
 * メッシュ境界線の描画レイヤ.
 */
public class NTNvMeshLineLayer extends NTNvLayer {

    public NTNvMeshLineLayer() {
        super(ndkCreate());
    }

    private static native long ndkCreate();
}
