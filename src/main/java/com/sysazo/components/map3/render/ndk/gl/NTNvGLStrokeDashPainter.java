/*
 * Stroke painter whose pattern is a bitmap texture. Each constructor draws the pattern into a new
 * ARGB_8888 bitmap sized by NTNvGLTexture.calcTextureSize, then creates a native instance from the
 * texture size, pattern size and pad. The bitmap is kept so native code can fetch it through
 * ndkCallbackGetBitmap. destroy disposes native GL resources only when a GL object is passed, then
 * frees the instance and recycles the bitmap.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import javax.microedition.khronos.opengles.GL11;

public class NTNvGLStrokeDashPainter implements INTNvGLStrokePainter {

    private long mInstance = 0;
    private final Bitmap mBitmap;

    /**
     * コンストラクタ
     *
     * @param bitmap
     * @param k
     * @param pad
     */
    public NTNvGLStrokeDashPainter(final Bitmap bitmap, final float k, final float pad) {
        // Texture sizes come from the source dimensions. The source is copied to the top-left, and
        // any extra area stays transparent.
        final int w = NTNvGLTexture.calcTextureSize(bitmap.getWidth());
        final int h = NTNvGLTexture.calcTextureSize(bitmap.getHeight());

        // Scale maps the source width onto k. A 32-wide source with k of 16 gives 0.5, so that
        // pattern reaches native code as 16 wide and the texture size is halved too.
        final float scale = k / bitmap.getWidth();
        mBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);

        final Canvas c = new Canvas(mBitmap);
        c.drawBitmap(bitmap, 0f, 0f, null);
        // The int casts truncate the scaled texture size, while the pattern size stays a float.
        mInstance = ndkCreate((int) (w * scale), (int) (h * scale), bitmap.getWidth() * scale, bitmap.getHeight() * scale, pad);
    }

    public NTNvGLStrokeDashPainter(final Bitmap bitmap, final float pad) {
        // Passing the bitmap width as k makes the scale exactly 1.
        this(bitmap, bitmap.getWidth(), pad);
    }

    /**
     * Builds a solid pattern: a width by height rectangle filled with the color and anti-aliased.
     * Sizes are passed unscaled, and the arrow flag is set on the native instance.
     */
    public NTNvGLStrokeDashPainter(final int color, final float width, final float height, final float pad, final boolean isArrow) {
        final Paint p = new Paint();
        p.setColor(color);
        p.setAntiAlias(true);
        p.setStyle(Style.FILL);
        p.setStrokeWidth(0f);

        final int w = NTNvGLTexture.calcTextureSize((int) width);
        final int h = NTNvGLTexture.calcTextureSize((int) height);

        mBitmap = Bitmap.createBitmap(w, h, Config.ARGB_8888);
        final Canvas c = new Canvas(mBitmap);
        // Only the width by height region is filled; the rest of the texture stays transparent.
        c.drawRect(0f, 0f, width, height, p);
        mInstance = ndkCreate(w, h, width, height, pad);
        ndkSetArrow(mInstance, isArrow);
    }

    @Override
    public long getNative() {
        return mInstance;
    }

    // //////////////////////////////////////////////////////
    // callback native
    // //////////////////////////////////////////////////////
    private Bitmap ndkCallbackGetBitmap() {
        // Invoked from native code to get the texture bitmap; after destroy it returns the
        // recycled bitmap.
        return mBitmap;
    }

    // //////////////////////////////////////////////////////
    // GL
    // //////////////////////////////////////////////////////
    @Override
    public void destroy(final GL11 gl) {
        // Native GL resources are disposed only when a GL object is given; the native instance is
        // destroyed in both cases.
        if (gl != null) {
            ndkDispose(mInstance);
        }
        ndkDestroy(mInstance);
        mBitmap.recycle();
        mInstance = 0;
    }

    @Override
    public void onUnload() {
        // Forwards to native ndkOnLoad with the instance handle.
        ndkOnLoad(mInstance);
    }

    @Override
    public void setArrow(final boolean isArrow) {
        ndkSetArrow(mInstance, isArrow);
    }

    private native long ndkCreate(int w, int h, float width, float height, float pad);

    private native boolean ndkDestroy(long hInstance);

    private native boolean ndkOnLoad(long hInstance);

    private native boolean ndkDispose(long hInstance);

    private native boolean ndkSetArrow(long hInstance, boolean isArrow);

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }
}
