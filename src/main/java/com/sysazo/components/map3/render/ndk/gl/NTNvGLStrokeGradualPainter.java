/*
 * Wraps a native stroke painter that colours a line with a gradient from a start colour to an end
 * colour, held through the native handle mInstance. The constructor splits each packed ARGB int
 * into separate channels and creates the native object. setArrow and getArrow then write and read
 * its arrow flag. destroy frees the object and zeroes the handle, after which no other method
 * should be called.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL11;

/**
 * ルートのグラデーション色のペイントクラス.
 */
public class NTNvGLStrokeGradualPainter implements INTNvGLStrokePainter {

    private long mInstance;

    /**
     * 破棄メソッド.
     */
    public void destroy(GL11 gl) {
        // The GL argument is not used here; only the native object is freed, through the current
        // handle.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    @Override
    public void onUnload() {
        // Do nothing.
    }

    /**
     * ポインタを取得.
     *
     * @return ポインタ
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * 矢印の表示設定.
     *
     * @param arrowEnabled 矢印表示設定
     */
    public void setArrow(boolean arrowEnabled) {
        ndkSetArrow(mInstance, arrowEnabled);
    }

    /**
     * 矢印の表示設定を取得.
     *
     * @return 矢印表示設定
     */
    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    /**
     * 本クラスのインスタンスを構築.
     *
     * @param width 線幅
     * @param startColor グラデーション色(始点)
     * @param endColor グラデーション色(終点)
     */
    public NTNvGLStrokeGradualPainter(float width, int startColor, int endColor) {
        mInstance = 0;
        // Color.red, green, blue and alpha pull the 0 to 255 channels out of the packed ARGB int;
        // for example 0x80FF0000 gives r 255, g 0, b 0, a 128.
        mInstance = ndkCreate(width,
                Color.red(startColor), Color.green(startColor), Color.blue(startColor), Color.alpha(startColor),
                Color.red(endColor), Color.green(endColor), Color.blue(endColor), Color.alpha(endColor));
    }

    /**
     * 本クラスのインスタンスを構築.
     *
     * @param width 線幅
     * @param color 単色
     */
    public NTNvGLStrokeGradualPainter(float width, int color) {
        // Passing the same colour as both start and end makes the gradient one flat colour.
        this(width, color, color);
    }

    static {
        // Loaded when the class initialises, so the native methods are bound before the first
        // constructor calls ndkCreate.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate(float width, int startColorR, int startColorG, int startColorB, int startColorA,
                                  int endColorR, int endColorG, int endColorB, int endColorA);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetArrow(long instance, boolean arrowEnabled);

    private native boolean ndkGetArrow(long instance);
}
