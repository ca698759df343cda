/*
 * Draws a background plate behind a label from a native mat style handle. set reads the fill
 * colour, edge colour and edge width once, and caches a fill paint and an optional stroke paint.
 * draw insets the given bounds by half the stroke, then draws a plain or rounded rectangle
 * according to the native style code. A zero handle or a zero fill colour leaves no fill paint,
 * and draw then does nothing.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class NTNvPaletteMatPaint {

    /**
     * draw compares style codes as exact values, so each balloon variant draws the same shape as
     * its plain counterpart.
     */
    private static final int BALLOON_ROUND = 0x08;
    private static final int BALLOON_RECT = 0x04;
    private static final int ROUND = 0x02;
    private static final int RECT = 0x01;
    private static final int NONE = 0x00;

    private long mInstance;
    private Paint mFillPaint;
    private Paint mEdgePaint;

    public NTNvPaletteMatPaint(final long instance) {
        set(instance);
    }

    /**
     * A zero handle skips the native reads and clears both paints.
     */
    public void set(final long instance) {
        mInstance = instance;
        if (0 == mInstance) {
            mFillPaint = null;
            mEdgePaint = null;
        } else {
            mFillPaint = createFillPaint();
            mEdgePaint = createEdgePaint();
        }
    }

    public int getStyle() {
        return ndkGetStyle(mInstance);
    }

    public int getPadding() {
        return ndkGetPadding(mInstance);
    }

    public int getFillColor() {
        return ndkGetFillColor(mInstance);
    }

    public int getEdgeWidth() {
        return ndkGetEdgeWidth(mInstance);
    }

    public int getEdgeColor() {
        return ndkGetEdgeColor(mInstance);
    }

    public boolean isValid() {
        return (0 != mInstance);
    }

    public Paint createFillPaint() {
        int color = ndkGetFillColor(mInstance);
        if (0 == color) {
            return null;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        return paint;
    }

    /**
     * There is no edge when either the colour or the width is zero.
     */
    public Paint createEdgePaint() {
        int color = ndkGetEdgeColor(mInstance);
        int width = ndkGetEdgeWidth(mInstance);
        if (0 == color || 0 == width) {
            return null;
        }

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(width);
        return paint;
    }

    public void draw(final Canvas canvas, float left, float top, float right, float bottom) {
        if (null == mFillPaint) {
            return;
        }

        // Half of a stroke lies outside its path, so insetting by that half keeps the edge inside
        // the given bounds: a 4 px edge moves each side in by 2.
        float edgeWidth = 0.0f;
        if (null != mEdgePaint) {
            edgeWidth = mEdgePaint.getStrokeWidth() / 2;
        }
        left += edgeWidth;
        top += edgeWidth;
        right -= edgeWidth;
        bottom -= edgeWidth;

        switch (ndkGetStyle(mInstance)) {
        case RECT:
        case BALLOON_RECT:
            canvas.drawRect(left, top, right, bottom, mFillPaint);
            if (null != mEdgePaint) {
                canvas.drawRect(left, top, right, bottom, mEdgePaint);
            }
            break;
        case ROUND:
        case BALLOON_ROUND:
            RectF rect = new RectF(left, top, right, bottom);
            // The corner radius is 30% of the inset height; for example, a height of 20 gives 6.
            float round = (bottom - top) * 0.3f;
            canvas.drawRoundRect(rect, round, round, mFillPaint);
            if (null != mEdgePaint) {
                canvas.drawRoundRect(rect, round, round, mEdgePaint);
            }
            break;
        case NONE:
        default:
            break;
        }
    }

    private native int ndkGetStyle(final long instance);
    private native int ndkGetPadding(final long instance);
    private native int ndkGetFillColor(final long instance);
    private native int ndkGetEdgeWidth(final long instance);
    private native int ndkGetEdgeColor(final long instance);
}
