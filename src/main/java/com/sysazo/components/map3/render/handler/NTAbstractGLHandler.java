/*
 * Base for handlers that run alongside OpenGL map drawing and share one NTMapGLContext. Subclasses
 * must supply initialize, which the final init runs. They may override onRender and the lifecycle
 * hooks, which all do nothing by default.
 */
package com.sysazo.components.map3.render.handler;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;

import javax.microedition.khronos.opengles.GL11;

/**
 * OpenGL描画に付随する処理ハンドラの基底抽象クラス.
 */
public abstract class NTAbstractGLHandler {

    /** GL用環境コンテキスト. */
    protected final NTMapGLContext mapGLContext;

    public NTAbstractGLHandler(NTMapGLContext mapGLContext) {
        this.mapGLContext = mapGLContext;
    }

    /**
     * 描画前の初期設定.
     */
    public final void init() {
        initialize();
    }

    /**
     * 各マネージャ・レイヤーを取得して初期化する.
     */
    public abstract void initialize();

    /**
     * フレームごとのカメラ更新時に呼び出される.
     *
     * @param gl GLインターフェース
     * @param environment 地図表示環境インターフェース
     */
    public void updateCamera(GL11 gl, INTMapEnvironment environment) {
        // By default each camera update just runs onRender, so a subclass that overrides only
        // onRender is still called on every update. An override of updateCamera that skips super
        // never reaches onRender.
        onRender(gl, environment);
    }

    /**
     * フレーム描画時の処理.
     *
     * @param gl GLインターフェース
     * @param environment 地図表示環境インターフェース
     */
    public void onRender(GL11 gl, INTMapEnvironment environment) {
        // Nothing.
    }

    /**
     * 画面再描画をリクエストする.
     */
    protected void requestRender() {
        // Reaches the renderer through the context's map environment, so that environment must
        // already be set when this is called.
        mapGLContext.getMapEnvironment().requestRender();
    }

    public void onStart() {
        // Nothing.
    }

    public void onResume() {
        // Nothing.
    }

    public void onPause() {
        // Nothing.
    }

    public void onStop() {
        // Nothing.
    }

    public void onDestroy() {
        // Nothing.
    }

    public void onUnload() {
        // Nothing.
    }
}
