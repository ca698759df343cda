/*
 * Supplies the inner and outer colours and widths of a two-layer regulation line. The default
 * widths are scaled by screen density once, at construction. The package-private getters are read
 * by the painter holder in this package.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import android.content.Context;
import android.graphics.Color;

public class NTRoadRegulationLineStyle {

    private static final int DEFAULT_IN_COLOR = Color.rgb(40, 40, 40);
    private static final int DEFAULT_OUT_COLOR = Color.rgb(255, 255, 255);

    /**
     * Unscaled widths. At density 2.0 the constructor turns them into 7 px for the inner stroke
     * and 3.6 px for the outer.
     */
    private static final float DEFAULT_IN_WIDTH = 3.5f;
    private static final float DEFAULT_OUT_WIDTH = 1.8f;

    // スタイル.
    private int mInColor;
    private int mOutColor;
    private float mInWidth;
    private float mOutWidth;

    protected Context mContext;

    public NTRoadRegulationLineStyle(Context context) {
        this(context, DEFAULT_IN_COLOR, DEFAULT_OUT_COLOR);
    }

    /**
     * The context must be non-null because its display metrics are read immediately. Widths always
     * come from the defaults, whatever colours are passed.
     */
    public NTRoadRegulationLineStyle(Context context, int inColor, int outColor) {
        mContext = context;
        float density = mContext.getResources().getDisplayMetrics().density;

        mInColor = inColor;
        mOutColor = outColor;

        mInWidth = DEFAULT_IN_WIDTH * density;
        mOutWidth = DEFAULT_OUT_WIDTH * density;
    }

    int getInColor() {
        return mInColor;
    }

    int getOutColor() {
        return mOutColor;
    }

    float getInLineWidth() {
        return mInWidth;
    }

    float getOutLineWidth() {
        return mOutWidth;
    }

}
