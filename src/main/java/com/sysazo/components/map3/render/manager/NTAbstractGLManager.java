/*
 * Base for the map's GL managers. Each one keeps the NTMapGLContext it was given and reaches the
 * map environment through it to request redraws and to get the layer, status and renderer helpers.
 * Subclasses must implement init. They may override updateCamera, notifyHandlerEvent and the
 * lifecycle and unload hooks, all of which do nothing here.
 */
package com.sysazo.components.map3.render.manager;

import android.content.Intent;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.helper.NTGLLayerHelper;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;

import javax.microedition.khronos.opengles.GL11;

/**
 * OpenGL関連の描画処理マネージャの基底抽象クラス.
 */
public abstract class NTAbstractGLManager {

    /** GL用環境コンテキスト. */
    protected final NTMapGLContext mMapGLContext;

    /**
     * The context is stored as given. invalidate and every helper getter dereference it, so a null
     * context fails on the first such call.
     */
    public NTAbstractGLManager(NTMapGLContext mapGLContext) {
        mMapGLContext = mapGLContext;
    }

    /**
     * 描画前の初期設定.
     */
    public abstract void init();

    /**
     * 画面再描画をリクエストする.
     */
    public void invalidate() {
        // Delegates to the environment's requestRender. Managers call it after changing state that
        // the next frame depends on.
        mMapGLContext.getMapEnvironment().requestRender();
    }

    /**
     * 地図表示に必要なカメラの再設定を行う.
     *
     * @param gl GLインターフェース
     * @param mapEnv 地図表示環境インターフェース
     */
    public void updateCamera(GL11 gl, INTMapEnvironment mapEnv) {
    }

    /**
     * By default, handler events of every type are ignored. Subclasses override this to react to
     * the given type and intent.
     */
    public void notifyHandlerEvent(NTGLHandlerType type, Intent intent) {
    }

    /**
     * GLレイヤーヘルパーを取得する.
     *
     * @return GLレイヤーヘルパー
     */
    public NTGLLayerHelper getGLLayerHelper() {
        // Looked up through the environment on each call rather than held in a field, so it always
        // reflects what the environment returns at that moment.
        return mMapGLContext.getMapEnvironment().getGLLayerHelper();
    }

    /**
     * 地図ステータスヘルパーを取得する.
     *
     * @return 地図ステータスヘルパー
     */
    public NTMapStatusHelper getMapStatusHelper() {
        return mMapGLContext.getMapEnvironment().getMapStatusHelper();
    }

    /**
     * 地図描画ヘルパーを取得する.
     *
     * @return 地図描画ヘルパー
     */
    public NTMapGLRendererHelper getMapGLRendererHelper() {
        return mMapGLContext.getMapEnvironment().getMapGLRendererHelper();
    }

    /**
     * アクティビティのライフサイクルが
     * onStart状態になったときに呼び出されるためのメソッド.
     * onStartで必要な設定をここへ記述する.
     */
    public void onStart() {
        // Nothing.
    }

    /**
     * アクティビティのライフサイクルが
     * onResume状態になったときに呼び出されるためのメソッド.
     */
    public void onResume() {
        // Nothing.
    }

    /**
     * アクティビティのライフサイクルが
     * onPause状態になったときに呼び出されるためのメソッド.
     */
    public void onPause() {
        // Nothing.
    }

    /**
     * アクティビティのライフサイクルが
     * onStop状態になったときに呼び出されるためのメソッド.
     * onStopで必要な設定をここへ記述する.
     */
    public void onStop() {
        // Nothing.
    }

    /**
     * アクティビティのライフサイクルが
     * onDestroy状態になったときに呼び出されるためのメソッド.
     */
    public void onDestroy() {
        // Nothing.
    }

    /**
     * 地図のアンロード時に呼び出されるためのメソッド.
     */
    public void onUnload() {
        // Nothing.
    }

}
