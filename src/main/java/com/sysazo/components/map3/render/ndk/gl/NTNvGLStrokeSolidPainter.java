/*
 * Wraps a native stroke painter that draws a line in one colour, using a texture made on the Java
 * side. The constructor paints an anti-aliased filled circle of the stroke width into an ARGB_8888
 * bitmap. It then creates the native object with the bitmap size and width, and applies the arrow
 * flag. Setters and getters for the arrow flag and the expand value forward to the native object.
 * destroy releases the GL-side data, the native object and the bitmap, in that order.
 */
package com.sysazo.components.map3.render.ndk.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import javax.microedition.khronos.opengles.GL11;

/**
 * 単色ストロークペイントクラス.
 */
public class NTNvGLStrokeSolidPainter implements INTNvGLStrokePainter {

    private long mInstance;
    private final Bitmap mBitmap;
    private int mTexName;

    /**
     * ポインタを取得.
     *
     * @return ポインタ
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * Returns the circle bitmap drawn in the constructor; destroy recycles it, so it must not be
     * read after that.
     */
    private Bitmap ndkCallbackGetBitmap() {
        return mBitmap;
    }

    /**
     * 破棄メソッド.
     */
    public void destroy(GL11 gl) {
        // GL-side resources go through ndkDispose only when a GL context is passed; with null,
        // only the native object and the bitmap are freed.
        if (gl != null) {
            ndkDispose(mInstance);
        }
        ndkDestroy(mInstance);
        mBitmap.recycle();
        mInstance = 0;
    }

    @Override
    public void onUnload() {
        ndkOnLoad(mInstance);
    }

    /**
     * 矢印の表示設定.
     *
     * @param isArrowEnable 矢印の表示設定
     */
    public void setArrow(boolean isArrowEnable) {
        ndkSetArrow(mInstance, isArrowEnable);
    }

    /**
     * 矢印の表示設定を取得.
     *
     * @return 矢印の表示設定
     */
    public boolean getArrow() {
        return ndkGetArrow(mInstance);
    }

    /**
     * ポリゴンの膨らみを設定.
     * @param expand ポリゴンの膨らみ
     */
    public void setExpand(float expand) {
        ndkSetExpand(mInstance, expand);
    }

    /**
     * ポリゴンの膨らみを取得.
     *
     * @return ポリゴンの膨らみ
     */
    public float getExapnd() {
        return ndkGetExpand(mInstance);
    }

    /**
     * 本クラスのインスタンスを構築.
     *
     * @param backgroundColor 色
     */
    public NTNvGLStrokeSolidPainter(int backgroundColor, float width, boolean isArrowEnable) {
        mInstance = 0;

        // ペイント情報を作成
        final Paint paint = new Paint();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);

        // ビットマップを作成
        int bitmapSize = NTNvGLTexture.calcTextureSize((int) width);
        mBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);

        // ベースを作成
        final Canvas baseCanvas = new Canvas(mBitmap);
        // Centre and radius are all width / 2, so the disc fills the width-by-width square at the
        // bitmap's top-left corner; pixels outside it stay transparent as created.
        baseCanvas.drawCircle(width / 2.0f, width / 2.0f, width / 2.0f, paint);

        // ndkCreate gets only the texture size and width, not the bitmap; the bitmap is fully
        // drawn before this call.
        mInstance = ndkCreate(bitmapSize, width);
        ndkSetArrow(mInstance, isArrowEnable);
    }

    /**
     * 本クラスのインスタンスを構築.
     *
     * @param backgroundColor 色
     */
    public NTNvGLStrokeSolidPainter(int backgroundColor, float width) {
        // Same as the main constructor with the arrow turned off.
        this(backgroundColor, width, false);
    }

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate(int bitmapSize, float width);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkDispose(long instance);

    private native boolean ndkOnLoad(long instance);

    private native boolean ndkSetArrow(long instance, boolean isArrowEnable);

    private native boolean ndkGetArrow(long instance);

    private native boolean ndkSetExpand(long instance, float expand);

    private native float ndkGetExpand(long instance);
}
