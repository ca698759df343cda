/*
 * Subclasses build a stroke painter in onCreatePainter, and the final create is the one public
 * entry. create returns exactly what the subclass made, null included.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

/**
 * ルートのペインターを作成するクラス. ペインターはGLスレッドで描画時に作成される.
 */
public abstract class NTNvRoutePaintCreator {

    /**
     * ペインターを作成する.
     *
     * @return ペインター
     */
    public final INTNvGLStrokePainter create() {
        return onCreatePainter();
    }

    /**
     * ペインターの作成処理. 作成したペインターはルート側で破棄される.
     *
     * @return ペインター
     */
    protected abstract INTNvGLStrokePainter onCreatePainter();
}
