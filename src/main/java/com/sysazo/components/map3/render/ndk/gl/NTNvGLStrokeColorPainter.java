/*
 * Stroke painter backed by a native instance in one of two forms: dashed, built from the pattern
 * array pk, or solid, where isMap is passed to native code as isColorSpace. The arrow flag is sent
 * at construction only when true, and can be changed later through setArrow. destroy frees the
 * native instance and zeroes the handle, ignoring the GL argument, and onUnload does nothing.
 */
package com.sysazo.components.map3.render.ndk.gl;

import javax.microedition.khronos.opengles.GL11;

public class NTNvGLStrokeColorPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;

    /**
     * コンストラクタ
     *
     * @param color
     * @param width
     * @param isArrow
     * @param pk
     */
    public NTNvGLStrokeColorPainter(final int color, final float width, final boolean isArrow, final float[] pk) {
        mInstance = ndkCreateDashed(color, width, pk);
        if (isArrow) {
            // When false, no call is made, so the native default applies.
            ndkSetArrow(mInstance, isArrow);
        }
    }

    /**
     * コンストラクタ
     *
     * @param color
     * @param width
     * @param isArrow
     * @param isMap
     */
    public NTNvGLStrokeColorPainter(final int color, final float width, final boolean isArrow, final boolean isMap) {
        mInstance = ndkCreateSolid(color, width, isMap);
        if (isArrow) {
            ndkSetArrow(mInstance, isArrow);
        }
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    @Override
    public void onUnload() {
        // not support
    }

    @Override
    public void destroy(final GL11 gl) {
        ndkDestroy(mInstance);
        // Zeroing makes getNative return 0 after destroy.
        mInstance = 0;
    }

    @Override
    public void setArrow(final boolean isArrow) {
        ndkSetArrow(mInstance, isArrow);
    }

    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    // native
    private native long ndkCreateDashed(int color, float width, float[] pk);

    private native long ndkCreateSolid(int color, float width, boolean isColorSpace);

    private native boolean ndkDestroy(long hInstance);

    private native boolean ndkSetArrow(long hInstance, boolean isArrow);

    private native boolean ndkGetArrow(long hInstance);

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }
}
