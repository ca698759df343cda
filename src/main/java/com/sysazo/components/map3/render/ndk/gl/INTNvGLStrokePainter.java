package com.sysazo.components.map3.render.ndk.gl;

import javax.microedition.khronos.opengles.GL11;

/**
 * ストロークペイントのインタフェース.
 */
public interface INTNvGLStrokePainter {

    /**
     * ポインタを取得.
     *
     * @return ポインタ
     */
    long getNative();

    /**
     * 破棄メソッド.
     */
    void destroy(GL11 gl);

    /**
     * GLリソースのアンロード.
     */
    void onUnload();

    /**
     * 矢印の表示設定.
     *
     * @param isArrow 矢印の表示設定
     */
    void setArrow(boolean isArrow);
}
