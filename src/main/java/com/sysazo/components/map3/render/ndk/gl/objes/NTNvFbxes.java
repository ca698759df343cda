/*
 * Wraps a native set of FBX models loaded from a directory and drawn as one object on the map.
 * After construction, callers set placement (location, screen offset, world scale, scale, angle,
 * tilt), appearance (alpha, ambient light, theme colour) and an animation motion. They then call
 * render with the camera each frame, and getDisplayRect reports where the result lands on screen.
 * Every method except getDisplayRect is synchronized on this object, so state changes and
 * rendering from different threads are serialised. destroy frees the native object and zeroes the
 * handle.
 */
package com.sysazo.components.map3.render.ndk.gl.objes;

import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

/**
 * ＦＢＸ群クラス.
 */
public class NTNvFbxes {

    private long mInstance;

    /**
     * 本クラスのインスタンスを構築.
     *
     * @param directory ディレクトリ
     */
    public NTNvFbxes(String directory) {
        // The directory path is passed unchanged to the native constructor, and the returned
        // handle is stored without a zero check.
        mInstance = ndkCreate(directory);
    }

    /**
     * インスタンスを破棄
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * テクスチャのリセット.
     */
    public synchronized void resetTexture() {
        ndkResetTexture(mInstance);
    }

    /**
     * 描画.
     *
     * @param camera カメラ
     */
    public synchronized void render(NTNvCamera camera) {
        ndkRender(mInstance, camera.getNative());
    }

    /**
     * アニメーションがあるかを取得.
     *
     * @return アニメーションの有無
     */
    public synchronized boolean hasAnimation() {
        return ndkHasAnimation(mInstance);
    }

    /**
     * アニメーションの設定.
     *
     * @param motion アニメーション名
     * @return true:成功 それ以外失敗
     */
    public synchronized boolean setMotion(String motion) {
        // Returns the native result, true on success, so a caller can tell whether the motion name
        // was accepted.
        return ndkSetMotion(mInstance, motion);
    }

    /**
     * テーマ色の設定.
     *
     * @param color テーマ色
     * @return 設定結果
     */
    public synchronized boolean setThemeColor(String color) {
        // The colour goes to native code as a String; the boolean returned is the native result.
        return ndkSetThemeColor(mInstance, color);
    }

    /**
     * 位置座標を設定する.
     *
     * @param location 座標
     */
    public synchronized void setLocation(NTGeoLocation location) {
        // Coordinates are sent as integer milliseconds of arc, longitude first; for example 139.5
        // degrees is 139.5 × 3600 × 1000 = 502,200,000, well within int range.
        ndkSetLocation(mInstance, location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    /**
     * オフセットを設定する.
     *
     * @param offset 画面上でのオフセット
     */
    public synchronized void setOffset(PointF offset) {
        // Only the x and y of the PointF are copied to native code; a null offset throws
        // NullPointerException.
        ndkSetOffset(mInstance, offset.x, offset.y);
    }

    /**
     * スケールの設定.
     *
     * @param scale スケール
     */
    public synchronized void setWorldScale(float scale) {
        // World scale and the scale set below are separate native values, each changed by its own
        // call.
        ndkSetWorldScale(mInstance, scale);
    }

    /**
     * スケールの設定.
     *
     * @param scale スケール
     */
    public synchronized void setScale(float scale) {
        ndkSetScale(mInstance, scale);
    }

    /**
     * 角度の設定.
     *
     * @param angle 角度
     */
    public synchronized void setAngle(float angle) {
        ndkSetAngle(mInstance, angle);
    }

    /**
     * 角度の設定.
     *
     * @param tilt 角度
     */
    public synchronized void setTilt(float tilt) {
        ndkSetTilt(mInstance, tilt);
    }

    /**
     * 透過の設定.
     *
     * @param alpha 透過率
     */
    public synchronized void setAlpha(float alpha) {
        ndkSetAlpha(mInstance, alpha);
    }

    /**
     * アンビエント光の明暗の設定.
     *
     * @param ambient 暗さ
     */
    public synchronized void setAmbient(float ambient) {
        ndkSetAmbient(mInstance, ambient);
    }

    /**
     * 画面上での表示領域の取得.
     *
     * @return 表示範囲
     */
    public RectF getDisplayRect() {
        // A new RectF is made on every call and filled by ndkGetDisplayRect, so the caller owns
        // it. The native boolean is not checked, so if nothing is written, all four sides stay 0.
        final RectF rect = new RectF();
        ndkGetDisplayRect(mInstance, rect);
        return rect;
    }

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate(String directory);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkResetTexture(long instance);

    private native boolean ndkHasAnimation(long instance);

    private native boolean ndkSetMotion(long instance, String motion);

    private native boolean ndkSetThemeColor(long instance, String color);

    private native boolean ndkSetLocation(long instance, int longitude, int latitude);

    private native boolean ndkSetOffset(long instance, float x, float y);

    private native boolean ndkSetWorldScale(long instance, float scale);

    private native boolean ndkSetScale(long instance, float scale);

    private native boolean ndkSetAngle(long instance, float angle);

    private native boolean ndkSetTilt(long instance, float tilt);

    private native boolean ndkSetAlpha(long instance, float alpha);

    private native boolean ndkSetAmbient(long instance, float ambient);

    private native boolean ndkRender(long instance, long camera);

    private native boolean ndkGetDisplayRect(long instance, RectF rectF);
}
