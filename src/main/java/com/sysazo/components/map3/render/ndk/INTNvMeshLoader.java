package com.sysazo.components.map3.render.ndk;

/**
 * ネイティブのメッシュローダのインタフェース.
 */
public interface INTNvMeshLoader {

    /**
     * ポインタを取得.
     *
     * @return ポインタ
     */
    long getNative();
}
