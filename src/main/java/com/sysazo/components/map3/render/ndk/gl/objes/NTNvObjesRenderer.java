/*
 * Wraps a native renderer for map objects described by a data string. A caller creates it, loads
 * data with load, adjusts alpha and ambient lighting, and calls render with the camera each frame.
 * getBounds returns the rectangles the native side reports for the loaded objects. The setters,
 * load, render, getBounds and destroy are synchronized on this object, while the alpha and ambient
 * getters are not.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

/**
 * オブジェレンダラ.
 */
public class NTNvObjesRenderer {

    private long mInstance;
    private final float mDensity;

    /**
     * 本クラスのインスタンスを構築.
     */
    public NTNvObjesRenderer(float density) {
        mInstance = ndkCreate();
        mDensity = density;
    }

    /**
     * 解放 .
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * アルファ値の設定.
     *
     * @param alpha アルファ
     */
    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    /**
     * アルファ値の取得.
     *
     * @return アルファ値
     */
    public float getAlpha() {
        // The value is read back from native state each time, not from a Java field.
        return ndkGetAlpha(mInstance);
    }

    /**
     * アンビエントの設定.
     *
     * @param ambient アンビエント
     */
    public synchronized void setAmbient(float ambient) {
        ndkSetAmbient(mInstance, ambient);
    }

    /**
     * アンビエントの取得.
     *
     * @return アンビエント
     */
    public float getAmbient() {
        return ndkGetAmbient(mInstance);
    }

    /**
     * 読み込み.
     *
     * @param data オブジェデータ
     * @return true:成功 それ以外失敗
     */
    public synchronized boolean load(String data) {
        // Returns the native result, true when the data string was loaded.
        return ndkLoad(mInstance, data);
    }

    /**
     * 描画.
     *
     * @param camera カメラ
     */
    public synchronized void render(NTNvCamera camera) {
        ndkRender(mInstance, camera.getNative());
    }

    public synchronized Rect[] getBounds() {
        // The native Object[] is cast to Rect[], which succeeds only if the native side creates an
        // array of that runtime type; a null result passes through as null.
        return (Rect[]) ndkGetBounds(mInstance);
    }

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetAlpha(long instance, float alpha);

    private native float ndkGetAlpha(long instance);

    private native boolean ndkSetAmbient(long instance, float ambient);

    private native float ndkGetAmbient(long instance);

    private native boolean ndkLoad(long instance, String data);

    private native boolean ndkRender(long instance, long camera);

    private native Object[] ndkGetBounds(long instance);
}
