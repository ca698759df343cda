package com.sysazo.components.map3.render.ndk.gl;

/**
 * GLテクスチャのユーティリティ.
 */
public class NTNvGLTexture {

    /**
     * テクスチャの辺の長さ(2のべき乗)を求める.
     *
     * @param size 画像の辺の長さ
     * @return size以上の最小の2のべき乗. For example, 48 gives 64 and 64 gives 64.
     */
    public static int calcTextureSize(int size) {
        int textureSize = 1;
        while (textureSize < size) {
            textureSize <<= 1;
        }
        return textureSize;
    }
}
