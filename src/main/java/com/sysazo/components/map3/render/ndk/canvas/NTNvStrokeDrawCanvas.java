/*
 * Sets up one reusable stroke Paint from a dash style code, a width and a color, then draws
 * rectangles or paths onto a Canvas the caller supplies. The paint is built once with STROKE style
 * and round joins. Call setStrokePaint before drawing so the color, width, dash effect and cap
 * apply. Each later call overwrites those settings. Both draw methods return false only when the
 * canvas is null, and otherwise draw and return true.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;

/**
 * Paint のラインに対する描画を担うクラスです。
 */
/* package */class NTNvStrokeDrawCanvas {

    /**
     * Dash style codes as passed to setStrokePaint; code 0x5 is handled in the switch without a
     * named constant.
     */
    private static final int STROKE_SOLID = 0x0;
    private static final int STROKE_DASH = 0x1;
    private static final int STROKE_DOT = 0x2;
    private static final int STROKE_DASHDOT = 0x3;
    private static final int STROKE_DASHDOTDOT = 0x4;

    /**
     * A null path effect clears any dash left from an earlier style, so solid lines draw
     * continuous.
     */
    private static final DashPathEffect EFFECT_SOLID = null;

    private final Paint mPaint;

    public NTNvStrokeDrawCanvas() {
        mPaint = new Paint();
        mPaint.setStyle(Style.STROKE);
        mPaint.setStrokeJoin(Join.ROUND);
    }

    public void setAntiAlias(final boolean isEnable) {
        mPaint.setAntiAlias(isEnable);
    }

    public boolean setStrokePaint(final int dash, final int width, final int color) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        // Dash intervals scale with the stroke width: width 3 with STROKE_DASH gives 12 on and 6
        // off. Dashed styles use BUTT caps so caps do not lengthen each dash, while solid lines
        // use ROUND caps.
        switch (dash) {
        case STROKE_SOLID:
            mPaint.setPathEffect(EFFECT_SOLID);
            mPaint.setStrokeCap(Cap.ROUND);
            break;
        case STROKE_DASH:
            mPaint.setPathEffect(new DashPathEffect(new float[]{
                    4 * width,
                    2 * width,
            }, 0));
            mPaint.setStrokeCap(Cap.BUTT);
            break;
        case STROKE_DOT:
            mPaint.setPathEffect(new DashPathEffect(new float[]{
                    1 * width,
                    2 * width,
            }, 0));
            mPaint.setStrokeCap(Cap.BUTT);
            break;
        case STROKE_DASHDOT:
            mPaint.setPathEffect(new DashPathEffect(new float[]{
                    3 * width,
                    2 * width,
                    1 * width,
                    2 * width,
            }, 0));
            mPaint.setStrokeCap(Cap.BUTT);
            break;
        case STROKE_DASHDOTDOT:
            mPaint.setPathEffect(new DashPathEffect(new float[]{
                    3 * width,
                    2 * width,
                    1 * width,
                    2 * width,
                    1 * width,
                    2 * width,
            }, 0));
            mPaint.setStrokeCap(Cap.BUTT);
            break;
        case 0x5:
            mPaint.setPathEffect(new DashPathEffect(new float[]{
                    4 * width,
                    4 * width,
            }, 0));
            mPaint.setStrokeCap(Cap.BUTT);
            break;
        // For an unknown code the color becomes transparent, so later strokes are invisible. The
        // path effect and cap from the previous style stay as they were, and the method still
        // returns true.
        default:
            mPaint.setColor(Color.TRANSPARENT);
            break;
        }
        return true;
    }

    public boolean strokeRect(final Canvas canvas, final float l, final float t, final float r, final float b) {
        if (canvas == null) {
            return false;
        }
        canvas.drawRect(l, t, r, b, mPaint);
        return true;
    }

    public boolean strokePath(final Canvas canvas, final Path path) {
        if (canvas == null) {
            return false;
        }
        canvas.drawPath(path, mPaint);
        return true;
    }
}
