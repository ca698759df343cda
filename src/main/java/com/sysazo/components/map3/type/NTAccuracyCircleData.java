/*
 * Immutable holder for three colour ints for an accuracy circle's fill, stroke and center. The
 * builder starts from the defaults and has no setters, so build always returns the default
 * colours; other colours must be passed to the constructor.
 */
package com.sysazo.components.map3.type;

/**
 * 精度円の色を管理するクラスです。<br>
 *
 */
public class NTAccuracyCircleData {
    /**
     * Fill and stroke share one default; the center default differs only in the top byte, which
     * for Android colour ints is alpha.
     */
    private static final int DEFAULT_FILL_COLOR = 0x1e0040ff;
    private static final int DEFAULT_STROKE_COLOR = 0x1e0040ff;
    private static final int DEFAULT_CENTER_COLOR = 0x8c0040ff;

    private final int fillColor;
    private final int strokeColor;
    private final int centerColor;

    public NTAccuracyCircleData(final int fillColor, final int strokeColor, final int centerColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.centerColor = centerColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getCenterColor() {
        return centerColor;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int fillColor = DEFAULT_FILL_COLOR;
        private int strokeColor = DEFAULT_STROKE_COLOR;
        private int centerColor = DEFAULT_CENTER_COLOR;

        public NTAccuracyCircleData build() {
            return new NTAccuracyCircleData(fillColor, strokeColor, centerColor);
        }
    }

}
