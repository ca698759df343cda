/*
 * Wraps a native terrain renderer through the handle mInstance. It is created empty. A mesh
 * loader, the display density and the 2D/3D mode are then set, draw renders with the camera, and
 * clear drops the native state. switch3D changes the mode only when it actually differs, clearing
 * first.
 */
package com.sysazo.components.map3.render.ndk.gl.elevation;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import javax.microedition.khronos.opengles.GL11;

/**
 * 地形レンダラ.
 */
public class NTNvElevationRenderer {

    private long mInstance;

    /**
     * 本クラスのインスタンスを構築.
     */
    public NTNvElevationRenderer() {
        mInstance = 0;
        mInstance = ndkCreate();
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 読み込み設定.
     */
    public void setMeshLoader(INTNvMeshLoader loader) {
        // A null loader is ignored, which keeps any earlier loader in place.
        if (loader != null) {
            ndkSetLoader(mInstance, loader.getNative());
        }
    }

    /**
     * レンダリング.
     */
    public boolean draw(GL11 gl, NTNvCamera camera) {
        // The GL argument is not used; the native render gets only the camera handle, and its
        // result is returned as is.
        return ndkRender(mInstance, camera.getNative());
    }

    /**
     * クリア.
     */
    public void clear() {
        ndkClear(mInstance);
    }

    /**
     * ＤＰＩ設定.
     * @param dpi 画面DPI
     */
    public void setDensity(float dpi) {
        ndkSetDensity(mInstance, dpi);
    }

    public void switch3D(boolean is3D) {
        // Asking for the current mode does nothing; on a change, such as 2D to 3D, clear runs
        // before the native switch so the native data is emptied before the mode flips.
        if (is3D != is3D()) {
            clear();
            ndkSwitch3D(mInstance, is3D);
        }
    }

    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkRender(long instance, long camera);

    private native boolean ndkSwitch3D(long instance, boolean is3d);

    private native boolean ndkIs3D(long instance);
}
