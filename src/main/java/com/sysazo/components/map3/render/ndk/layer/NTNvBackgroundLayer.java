/*
 * A native layer whose handle comes from the static ndkCreate at construction.
 */
package com.sysazo.components.map3.render.ndk.layer;

/**
 * 背景の描画レイヤ.
 */
public class NTNvBackgroundLayer extends NTNvLayer {

    public NTNvBackgroundLayer() {
        super(ndkCreate());
    }

    private static native long ndkCreate();
}
