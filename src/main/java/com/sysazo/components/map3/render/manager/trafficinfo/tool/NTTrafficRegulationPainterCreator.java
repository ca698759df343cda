/*
 * Builds the stroke painters for traffic regulation lines at a given zoom level and day/night
 * mode. createPainterHolder takes the colors for that mode from a line color object, using the
 * shared default when none is passed. It looks up the zoom's in and out widths and multiplies them
 * by the screen density captured at construction. From these it builds up to two solid strokes,
 * outer then inner, and wraps them in a new NTTrafficRegulationPainterHolder.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationLineColorParam;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.stroke.NTAbstractStrokeStyle;
import com.sysazo.components.map3.type.stroke.NTSolidStrokeStyle;
import com.sysazo.components.map3.type.stroke.NTStrokeStyleCreator;

import java.util.ArrayList;
import java.util.List;

public class NTTrafficRegulationPainterCreator {

    /**
     * Created once when the class loads and shared by every instance for the two-argument
     * createPainterHolder.
     */
    private static final NTTrafficRegulationLineColor DEFAULT_LINE_COLOR = NTTrafficRegulationLineColor.createDefaultLineColor();

    private final float mDensity;

    public NTTrafficRegulationPainterCreator(Context context) {
        super();

        // Density is read once into a final field, so an existing instance keeps the value it was
        // built with.
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * デフォルトの色でスタイルを生成する.
     *
     * @param zoomLevel       ズームレベル
     * @param nightMode       昼夜モード
     * @return 汎用線描画設定
     */
    public NTTrafficRegulationPainterHolder createPainterHolder(int zoomLevel, NTDayNightMode nightMode) {
        return createPainterHolder(zoomLevel, nightMode, DEFAULT_LINE_COLOR);
    }

    /**
     * 指定した色でスタイルを生成する.
     *
     * @param zoomLevel       ズームレベル
     * @param nightMode       昼夜モード
     * @param lineColor       線の色情報
     * @return 汎用線描画設定
     */
    public NTTrafficRegulationPainterHolder createPainterHolder(int zoomLevel, NTDayNightMode nightMode,
                                                                NTTrafficRegulationLineColor lineColor) {
        NTTrafficRegulationLineColorParam lineColorParam = lineColor.getLineColorParam(nightMode);
        // Unknown zoom levels yield the NONE row with zero widths, so painters are still created,
        // with width 0.
        NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineSize lineSize
                = NTTrafficRegulationZoomSpecLineStyle.NTTrafficRegulationLineSize.findSpecification(zoomLevel);
        NTTrafficRegulationLineSizeParam lineSizeParam = new NTTrafficRegulationLineSizeParam();
        // Example: zoom 12 at density 2.0 gives inWidth 3.5 × 2.0 = 7.0 and outWidth 5.3 × 2.0 =
        // 10.6.
        lineSizeParam.inWidth = lineSize.inWidth * mDensity;
        lineSizeParam.outWidth = lineSize.outWidth * mDensity;
        List<INTNvGLStrokePainter> painters = createRegulationColorStyle(lineSizeParam.inWidth,
                lineSizeParam.outWidth, lineColorParam.baseColor, lineColorParam.backgroundColor);
        return NTTrafficRegulationPainterHolder.createPainterHolder(new NTTrafficRegulationPainterHolder.NTTrafficRegulationPainterGroup(painters));
    }

    /**
     * 交通規制用の汎用ラインのStyleを生成する.
     *
     * @param inWidth     線内幅
     * @param outWidth    線外幅
     * @param inColor     線内色
     * @param outColor    線外色
     * @return 汎用線描画設定
     */
    private List<INTNvGLStrokePainter> createRegulationColorStyle(final float inWidth, final float outWidth, final int inColor, final int outColor) {
        List<NTAbstractStrokeStyle> strokeStyles = new ArrayList<>();
        // The outer stroke is added before the inner one, so the list order is out, then in. A
        // stroke is skipped only for a negative width, so a width of 0 still produces one.
        if (outWidth >= 0) {
            strokeStyles.add(new NTSolidStrokeStyle(outWidth, outColor));
        }
        if (inWidth >= 0) {
            strokeStyles.add(new NTSolidStrokeStyle(inWidth, inColor));
        }
        return NTStrokeStyleCreator.createPainters(strokeStyles);
    }
}
