/*
 * Renders annotation strings into new ARGB_8888 bitmaps, laid out horizontally or vertically,
 * using an annotation paint and a mat paint built from native handles. When the mat reports valid,
 * the bitmap grows by the mat padding on every side, the mat fills the whole bitmap first, and the
 * text is drawn on top inset by the padding. Otherwise the bitmap matches the text size exactly.
 * One Canvas is re-pointed at each new bitmap, so calls from different threads at once would share
 * it. Each returned bitmap belongs to the caller.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint;

class NTNvTextPaint {

    private final NTNvPaletteAnnotationPaint mAnno;
    private final NTNvPaletteMatPaint mMat;

    /**
     * Reused for every render; setBitmap retargets it before each draw.
     */
    private final Canvas mCanvas = new Canvas();

    public NTNvTextPaint(final long hAnnotationPaint, final long hMatPaint, final float ratio, final Typeface typeface) {
        mAnno = new NTNvPaletteAnnotationPaint(hAnnotationPaint, ratio, typeface);
        mMat = new NTNvPaletteMatPaint(hMatPaint);
    }

    public Bitmap drawText(final String s) {
        if (mMat.isValid()) {
            return drawMatText(s);
        }
        // Measured sizes are truncated to int, so a width of 10.7 becomes 10.
        final Bitmap bitmap = Bitmap.createBitmap((int) mAnno.getDrawWidth(s), (int) mAnno.getDrawHeight(s), Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        mAnno.drawText(mCanvas, s, 0.0f, 0.0f);
        return bitmap;
    }

    private Bitmap drawMatText(final String s) {
        final float canvasWidth = mAnno.getDrawWidth(s);
        final float canvasHeight = mAnno.getDrawHeight(s);
        final int padding = mMat.getPadding();
        // Shifting left by one doubles the padding, one share per side. Text of 40x12 with padding
        // 3 gives a 46x18 bitmap, with the text drawn at (3,3).
        final float textOffset = padding << 1;
        final float w = canvasWidth + textOffset;
        final float h = canvasHeight + textOffset;
        final Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        // The mat is drawn before the text so the text ends up on top of it.
        mMat.draw(mCanvas, 0.0f, 0.0f, w, h);
        mAnno.drawText(mCanvas, s, padding, padding);
        return bitmap;
    }

    public Bitmap drawVirticalText(final String s) {
        if (mMat.isValid()) {
            return drawVirticalMatText(s);
        }
        final Bitmap bitmap = Bitmap.createBitmap((int) mAnno.getDrawVirticalWidth(s), (int) mAnno.getDrawVirticalHeight(s), Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        mAnno.drawVirticalText(mCanvas, s, 0.0f, 0.0f);
        return bitmap;
    }

    /**
     * Same as drawMatText, but uses the vertical width and height measurements and vertical text
     * drawing.
     */
    private Bitmap drawVirticalMatText(final String s) {
        final float canvasWidth = mAnno.getDrawVirticalWidth(s);
        final float canvasHeight = mAnno.getDrawVirticalHeight(s);
        final int padding = mMat.getPadding();
        final float textOffset = padding << 1;
        final float w = canvasWidth + textOffset;
        final float h = canvasHeight + textOffset;
        final Bitmap bitmap = Bitmap.createBitmap((int) w, (int) h, Config.ARGB_8888);
        mCanvas.setBitmap(bitmap);
        mMat.draw(mCanvas, 0.0f, 0.0f, w, h);
        mAnno.drawVirticalText(mCanvas, s, padding, padding);
        return bitmap;
    }

    public boolean isBullet() {
        return mAnno.isBullet();
    }

    public int getOrigin() {
        return mAnno.getOrigin();
    }

    public PointF getOffset() {
        return mAnno.getOffset();
    }

    public boolean isForce() {
        return mAnno.isForce();
    }

    /**
     * Changes the font height on the annotation paint, which affects how later calls measure and
     * draw.
     */
    public void setFontHeight(final float nFontHeight) {
        mAnno.setFontHeight(nFontHeight);
    }
}
