/*
 * Drives a native 3D building renderer from the GL thread. The constructor creates the native
 * object, attaches the mesh loader and fixes the building colour alpha. Palette and
 * exclude-rectangle changes clear the native cache, so cached data from the old settings is not
 * reused. draw runs only when the camera's mesh scale matches BUILDING_SCALE, and it wraps the
 * native render in depth testing and alpha blending. destroy frees the native object and zeroes
 * the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.building;

import android.graphics.Rect;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * 3D建物レンダラ.
 */
public class NTNvBuildingRenderer {

    /**
     * Alpha passed to native code as a char; 192 of 255 is about 75 percent opaque.
     */
    private static final char COLOR_ALPHA = 192;
    /**
     * The camera mesh scale at which buildings are drawn; draw returns false at any other scale.
     */
    private static int BUILDING_SCALE = 4;
    private long mInstance;

    /**
     * 本クラスのインスタンスを構築.
     */
    public NTNvBuildingRenderer(INTNvMeshLoader loader) {
        mInstance = 0;
        mInstance = ndkCreate();
        // The loader is used without a null check, so a null loader throws NullPointerException
        // here.
        ndkSetLoader(mInstance, loader.getNative());
        ndkSetColorAlpha(mInstance, COLOR_ALPHA);
    }

    /**
     * 破棄.
     */
    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * パレットの設定.
     */
    public void setPalette(NTNvPalette palette) {
        // A null palette is ignored and leaves the cache as it is.
        if (palette == null) {
            return;
        }
        ndkClearCache(mInstance);
        ndkSetPalette(mInstance, palette.getNative());
    }

    /**
     * キャッシュ削除.
     */
    public void clearCache() {
        ndkClearCache(mInstance);
    }

    /**
     * 表示.
     */
    public boolean draw(GL11 gl, NTNvCamera camera) {
        // When the scale differs, this returns false before any GL state is touched.
        if (BUILDING_SCALE != camera.getMeshScale()) {
            return false;
        }
        gl.glEnable(GL10.GL_DEPTH_TEST);
        // Straight alpha blending is used for the semi-transparent buildings while the native
        // render runs.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        final boolean result = ndkRender(mInstance, camera.getNative());

        // Afterwards the blend is set to ONE, ONE_MINUS_SRC_ALPHA and depth testing is turned off,
        // so later draws run with that state, not the one used for buildings.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glDisable(GL10.GL_DEPTH_TEST);
        return result;
    }

    /**
     * リソース解放.
     */
    public void dispose(GL11 gl) {
        // The GL argument is not used; every native resource is released through the handle alone.
        ndkDisposeAll(mInstance);
    }

    /**
     * 除外矩形を設定.
     */
    public void setExcludes(Rect[] excludes) {
        if (excludes == null) {
            return;
        }
        // The cache is cleared after the new rectangles are set; a null array leaves both the
        // rectangles and the cache unchanged.
        ndkSetExcludes(mInstance, excludes);
        ndkClearCache(mInstance);
    }

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkClearCache(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetPalette(long instance, long palette);

    private native boolean ndkSetColorAlpha(long instance, char alpha);

    private native boolean ndkDisposeAll(long instance);

    private native boolean ndkRender(long instance, long camera);

    private native boolean ndkSetExcludes(long instance, Rect[] excludes);
}
