/*
 * Creates its native layer with ndkCreate and leaves drawing and destroying to the base class.
 */
package com.sysazo.components.map3.render.ndk.layer;

/**
 * 図形の描画レイヤ.
 */
public class NTNvShapeLayer extends NTNvLayer {

    public NTNvShapeLayer() {
        super(ndkCreate());
    }

    private static native long ndkCreate();
}
