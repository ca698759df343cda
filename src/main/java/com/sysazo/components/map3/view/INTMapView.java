/*
 * Contract for the map's OpenGL view: a frame-rate cap, listener removal, and pause and resume.
 * Its listener gets surface and frame calls on the GL thread and render checks on a timer thread.
 * That is why NTMapBaseLayout brackets both with the controller's lockRendering and
 * unlockRendering.
 */
package com.sysazo.components.map3.view;

import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL11;

/**
 * 地図を描画するViewのインタフェース.
 */
public interface INTMapView {

    /**
     * 1秒間の最大描画回数を設定します.
     */
    void setFrameRate(int frame);

    /**
     * イベントリスナを解除します.
     */
    void clearListener();

    GL11 getGL();

    void onResume();

    void onPause();

    /**
     * 地図Viewのイベントリスナ. 描画はGLスレッド、描画要否の確認はタイマースレッドから呼ばれる.
     */
    interface NTOnMapViewEventListener {

        void onSurfaceCreated(GL11 gl, EGLConfig config);

        void onSurfaceChanged(GL11 gl, int width, int height);

        void onDrawFrame(GL11 gl);

        /**
         * @param currentTimeMillis 現在時刻
         * @return 描画が必要な場合true
         */
        boolean onRenderCheck(long currentTimeMillis);

        boolean onTouchEvent(MotionEvent event);
    }
}
