/*
 * Wraps a native draw-layer handle. Each subclass creates the handle natively and passes it to the
 * constructor. draw hands it to native code together with the canvas and renderer handles, and
 * destroy frees it and sets it to 0. Both methods lock the layer, so a draw and a destroy never
 * overlap.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

/**
 * NV3の描画レイヤの基底クラス. 描画はネイティブ側で行う.
 */
public abstract class NTNvLayer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance;

    protected NTNvLayer(long instance) {
        mInstance = instance;
    }

    /**
     * Returns 0 once destroy has run.
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * レイヤを描画する.
     *
     * @return 成功/失敗
     */
    public synchronized boolean draw(NTNvCanvas canvas, NTNvRenderer renderer) {
        return ndkDraw(mInstance, canvas.getNative(), renderer.getNative());
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private static native boolean ndkDraw(long instance, long canvas, long renderer);

    private static native boolean ndkDestroy(long instance);
}
