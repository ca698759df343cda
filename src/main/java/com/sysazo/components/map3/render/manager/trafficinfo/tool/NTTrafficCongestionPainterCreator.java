/*
 * Builds the stroke painters that draw traffic congestion lines for a given zoom level, day/night
 * mode and line mode. The public entry point takes colour parameters for ordinary and express
 * roads from a colour set and a display specification for the zoom level. It also takes a size
 * specification from one of two zoom tables, and scales every size by the screen density. A
 * private builder then makes two painter groups from the same parameters, one with solid inner
 * lines and one with dashed inner lines. It wraps them in a holder and copies the detail road type
 * list and the offsets onto it.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import android.content.Context;

import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTTrafficInfoLineMode;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColor;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionLineColorParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionPainterHolder.NTTrafficCongestionPainterGroup;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDefaultSize;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineDispParam;
import com.sysazo.components.map3.render.manager.trafficinfo.tool.NTTrafficCongestionZoomSpecLineStyle.NTTrafficCongestionLineSizeFit;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.type.stroke.NTAbstractStrokeStyle;
import com.sysazo.components.map3.type.stroke.NTDashedStrokeStyle;
import com.sysazo.components.map3.type.stroke.NTSolidStrokeStyle;
import com.sysazo.components.map3.type.stroke.NTStrokeStyleCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * 渋滞情報の描画用ペインターを生成するクラス
 */
public class NTTrafficCongestionPainterCreator {
    /**
     * Shared colour set used by the three-argument overload when the caller supplies no colours;
     * it is built once for the class.
     */
    private static final NTTrafficCongestionLineColor DEFAULT_LINE_COLOR = NTTrafficCongestionLineColor.createDefaultLineColor();
    /**
     * Every width, offset and dash length taken from the size tables is multiplied by this value,
     * so the painters receive pixel sizes; for example, a table width of 4 at density 2.0 becomes
     * 8.
     */
    private final float mDensity;

    public NTTrafficCongestionPainterCreator(Context context) {
        // Read once at construction, so sizes built later by this instance keep using the density
        // seen here.
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 渋滞情報描画用のペインターを生成する
     *
     * @param zoomLevel     適用するズームレベル
     * @param nightMode     適用する昼夜区分
     * @param lineMode      適用した線種
     * @return 生成した渋滞情報描画用のペインター
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(int zoomLevel, NTDayNightMode nightMode, NTTrafficInfoLineMode lineMode) {
        // Same result as the four-argument overload with the shared default colours.
        return createPainterHolder(zoomLevel, nightMode, lineMode, DEFAULT_LINE_COLOR);
    }

    /**
     * 渋滞情報描画用のペインターを生成する
     *
     * @param zoomLevel     適用するズームレベル
     * @param nightMode     適用する昼夜区分
     * @param lineMode      適用する線種
     * @param lineColor     線色情報
     * @return 生成した渋滞情報描画用のペインター
     */
    public NTTrafficCongestionPainterHolder createPainterHolder(int zoomLevel, NTDayNightMode nightMode, NTTrafficInfoLineMode lineMode, NTTrafficCongestionLineColor lineColor) {
        // 線色パラメータ生成
        NTTrafficCongestionLineColorParam ordinaryColorParam = lineColor.getOrdinaryLineColorParam(nightMode);
        // Both colour parameters come from the same colour set and are chosen by nightMode; the
        // ordinary one also supplies the outline colour for express roads further down.
        NTTrafficCongestionLineColorParam expressColorParam = lineColor.getExpressLineColorParam(nightMode);
        // 表示パラメータ生成
        NTTrafficCongestionLineDispParam dispParam = NTTrafficCongestionLineDispParam.findSpecification(zoomLevel);
        // 線サイズパラメータ生成
        NTTrafficCongestionLineSizeParam sizeParam = new NTTrafficCongestionLineSizeParam();
        // Only DEFAULT uses the default size table; every other line mode, null included since
        // this is a reference comparison, falls to the size-fit table.
        if (lineMode == NTTrafficInfoLineMode.DEFAULT) {
            // 指定なしスタイル
            final NTTrafficCongestionLineDefaultSize currentSpec = NTTrafficCongestionLineDefaultSize.findSpecification(zoomLevel);
            // The next zoom level's entry is looked up only to derive how much the offsets change
            // per zoom step.
            NTTrafficCongestionLineDefaultSize nextSpec = NTTrafficCongestionLineDefaultSize.findSpecification(zoomLevel + 1);
            // When zoomLevel + 1 has no entry, the current entry stands in for it, so both
            // variations come out as zero rather than a difference against NONE's values.
            if (nextSpec == NTTrafficCongestionLineDefaultSize.NONE) {
                nextSpec = currentSpec;
            }
            // The four widths are scaled as they are; the in width feeds the inner line and the
            // out width feeds the outline in the painters built below.
            sizeParam.ordinaryInWidth = currentSpec.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = currentSpec.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = currentSpec.expressInWidth * mDensity;
            sizeParam.expressOutWidth = currentSpec.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = currentSpec.ordinaryOffset * mDensity;
            // Variation is the next offset minus the current one, scaled: with offsets 3 at this
            // level and 5 at the next and density 2, ordinaryOffset is 6 and ordinaryVariation is
            // 4.
            sizeParam.ordinaryVariation = (nextSpec.ordinaryOffset - currentSpec.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = currentSpec.expressOffset * mDensity;
            sizeParam.expressVariation = (nextSpec.expressOffset - currentSpec.expressOffset) * mDensity;
            // Pair of scaled dash length and gap; this one array is passed to every dashed inner
            // style in both groups.
            sizeParam.dashIntervals = new float[]{currentSpec.dashLength * mDensity, currentSpec.dashInterval * mDensity};
        } else {
            // サイズフィットスタイル
            final NTTrafficCongestionLineSizeFit currentSpec = NTTrafficCongestionLineSizeFit.findSpecification(zoomLevel);
            // Same steps as the default branch, field for field, with only the table changed; a
            // size field added to one branch needs the same line in the other, or it keeps its
            // default in that mode.
            NTTrafficCongestionLineSizeFit nextSpec = NTTrafficCongestionLineSizeFit.findSpecification(zoomLevel + 1);
            if (nextSpec == NTTrafficCongestionLineSizeFit.NONE) {
                nextSpec = currentSpec;
            }
            sizeParam.ordinaryInWidth = currentSpec.ordinaryInWidth * mDensity;
            sizeParam.ordinaryOutWidth = currentSpec.ordinaryOutWidth * mDensity;
            sizeParam.expressInWidth = currentSpec.expressInWidth * mDensity;
            sizeParam.expressOutWidth = currentSpec.expressOutWidth * mDensity;
            sizeParam.ordinaryOffset = currentSpec.ordinaryOffset * mDensity;
            sizeParam.ordinaryVariation = (nextSpec.ordinaryOffset - currentSpec.ordinaryOffset) * mDensity;
            sizeParam.expressOffset = currentSpec.expressOffset * mDensity;
            sizeParam.expressVariation = (nextSpec.expressOffset - currentSpec.expressOffset) * mDensity;
            sizeParam.dashIntervals = new float[]{currentSpec.dashLength * mDensity, currentSpec.dashInterval * mDensity};
        }
        // Hands over the already scaled sizes; nothing below reads mDensity again.
        return createPainterHolder(ordinaryColorParam, expressColorParam, dispParam, sizeParam);
    }

    /**
     * 渋滞情報描画用のペインターを構築します.<br>
     * VICS用とプローブ用のペインターグループを持つホルダを作ります.<br>
     * プローブ用のペインターは内線ラインが破線となります.<br>
     *
     * @param ordinaryColorParam  一般道路線色パラメータ
     * @param expressColorParam   高速道路線色パラメータ
     * @param param               表示パラメータ
     * @param sizeParam           線サイズパラメータ
     * @return 生成された渋滞情報描画用ペインター
     */
    private NTTrafficCongestionPainterHolder createPainterHolder(NTTrafficCongestionLineColorParam ordinaryColorParam, NTTrafficCongestionLineColorParam expressColorParam, NTTrafficCongestionLineDispParam param, NTTrafficCongestionLineSizeParam sizeParam) {
        // The first group becomes the VICS painters with a solid inner line. The second, with
        // isDashed true, becomes the probe painters with a dashed inner line. The holder
        // constructor takes them in that order.
        NTTrafficCongestionPainterHolder holder = NTTrafficCongestionPainterHolder.createPainterHolder(
                createPainterGroup(ordinaryColorParam, expressColorParam, sizeParam, param, false)
                , createPainterGroup(ordinaryColorParam, expressColorParam, sizeParam, param, true));
        // The holder stores the display specification's list by reference.
        holder.setShowDetailRoadTypeList(param.detailRoadTypeList);
        // The offsets are in pixels and are shared by the VICS and probe groups alike.
        holder.setOffset(sizeParam.ordinaryOffset, sizeParam.ordinaryVariation, sizeParam.expressOffset, sizeParam.expressVariation);
        return holder;
    }

    /**
     * 道路種別と渋滞タイプ別のペインターのグループを作成します.
     *
     * @param ordinaryColorParam 一般道線色パラメータ
     * @param expressColorParam  高速道線色パラメータ
     * @param sizeParam          線サイズパラメータ
     * @param param              表示パラメータ
     * @param isDashed           内線を破線にする場合はtrue
     * @return 道路種別と渋滞タイプ別にわけたペインターのグループ
     */
    private NTTrafficCongestionPainterGroup createPainterGroup(NTTrafficCongestionLineColorParam ordinaryColorParam, NTTrafficCongestionLineColorParam expressColorParam, NTTrafficCongestionLineSizeParam sizeParam, NTTrafficCongestionLineDispParam param, boolean isDashed) {
        // 一般ペインター
        List<INTNvGLStrokePainter> superCongestionOrdinaryPainter = createCongestionPainter(
                sizeParam.ordinaryInWidth, sizeParam.ordinaryOutWidth
                , ordinaryColorParam.superCongestionColor, ordinaryColorParam.backgroundColor
                , param.isArrow
                , sizeParam.dashIntervals, isDashed);
        // 高速ペインター (背景色は一般道の線色パラメータのものを使う)
        List<INTNvGLStrokePainter> superCongestionExpressPainter = createCongestionPainter(
                sizeParam.expressInWidth, sizeParam.expressOutWidth
                , expressColorParam.superCongestionColor, ordinaryColorParam.backgroundColor
                , param.isArrow
                , sizeParam.dashIntervals, isDashed);
        // Each congestion level yields an ordinary and an express list from identical calls except
        // for the widths and the inner colour, so the two road kinds differ only in those.
        List<INTNvGLStrokePainter> congestionOrdinaryPainter = createCongestionPainter(
                sizeParam.ordinaryInWidth, sizeParam.ordinaryOutWidth
                , ordinaryColorParam.congestionColor, ordinaryColorParam.backgroundColor
                , param.isArrow
                , sizeParam.dashIntervals, isDashed);
        List<INTNvGLStrokePainter> congestionExpressPainter = createCongestionPainter(
                sizeParam.expressInWidth, sizeParam.expressOutWidth
                , expressColorParam.congestionColor, ordinaryColorParam.backgroundColor
                , param.isArrow
                , sizeParam.dashIntervals, isDashed);
        List<INTNvGLStrokePainter> jamOrdinaryPainter = createCongestionPainter(
                sizeParam.ordinaryInWidth, sizeParam.ordinaryOutWidth
                , ordinaryColorParam.jamColor, ordinaryColorParam.backgroundColor
                , param.isArrow
                , sizeParam.dashIntervals, isDashed);
        List<INTNvGLStrokePainter> jamExpressPainter = createCongestionPainter(
                sizeParam.expressInWidth, sizeParam.expressOutWidth
                , expressColorParam.jamColor, ordinaryColorParam.backgroundColor
                , param.isArrow
                , sizeParam.dashIntervals, isDashed);

        // Fine painters stay null when the display specification hides fine traffic; the holder's
        // lookup then returns null for FINE, and unload and destroy skip these lists.
        List<INTNvGLStrokePainter> fineOrdinaryPainter = null;
        List<INTNvGLStrokePainter> fineExpressPainter = null;
        // Fine painters take no isArrow value, so their styles never have anti-aliasing set here.
        if (param.isShowFine) {
            fineOrdinaryPainter = createFinePainter(
                    sizeParam.ordinaryInWidth, sizeParam.ordinaryOutWidth
                    , ordinaryColorParam.fineColor, ordinaryColorParam.backgroundColor
                    , sizeParam.dashIntervals, isDashed);
            fineExpressPainter = createFinePainter(
                    sizeParam.expressInWidth, sizeParam.expressOutWidth
                    , expressColorParam.fineColor, ordinaryColorParam.backgroundColor
                    , sizeParam.dashIntervals, isDashed);
        }
        // The argument order super congestion, congestion, jam, fine must match the setter
        // parameters, since the holder looks them up by that position.
        NTTrafficCongestionPainterGroup painterGroup = new NTTrafficCongestionPainterGroup();
        painterGroup.setOrdinaryPainter(superCongestionOrdinaryPainter, congestionOrdinaryPainter, jamOrdinaryPainter, fineOrdinaryPainter);
        painterGroup.setExpressPainter(superCongestionExpressPainter, congestionExpressPainter, jamExpressPainter, fineExpressPainter);

        return painterGroup;
    }

    /**
     * 渋滞用ペインターを作成する.
     *
     * @param inWidth     内線ライン幅
     * @param outWidth    外線ライン幅
     * @param inColor     内線ライン色
     * @param outColor    外線ライン色
     * @param isArrow     矢印描画有効/無効
     * @param dashIntervals 内線の破線描画間隔
     * @param isDashed    内線を破線にする場合はtrue
     * @return 作成した渋滞ペインター
     */
    private List<INTNvGLStrokePainter> createCongestionPainter(float inWidth, float outWidth, int inColor, int outColor, boolean isArrow, float[] dashIntervals, boolean isDashed) {
        // Outline style is always added before the inner style, so the list passed to
        // createPainters is outline first, inner second.
        List<NTAbstractStrokeStyle> styleList = new ArrayList<>();
        // 内線を破線にするかどうかでペインターの設定を変える
        if (isDashed) {
            // 外周線
            if (outWidth >= 0) {
                // A negative width skips the outline entirely; a width of exactly zero still adds
                // it. Congestion styles always pass false as the third argument.
                NTSolidStrokeStyle outStyle = new NTSolidStrokeStyle(outWidth, outColor, false);
                // Anti-aliasing follows isArrow for both the outline and the inner line.
                outStyle.setAntiAlias(isArrow);
                styleList.add(outStyle);
            }
            // 内側線
            if (inWidth >= 0) {
                // Dashed inner line uses the dash length and gap pair from the size parameters.
                NTDashedStrokeStyle dashStyle = new NTDashedStrokeStyle(inWidth, inColor, dashIntervals);
                dashStyle.setAntiAlias(isArrow);
                styleList.add(dashStyle);
            }
        } else {
            // 外周線
            if (outWidth >= 0) {
                // Outline setup is identical in both branches; only the inner style type differs.
                NTSolidStrokeStyle outStyle = new NTSolidStrokeStyle(outWidth, outColor, false);
                outStyle.setAntiAlias(isArrow);
                styleList.add(outStyle);
            }
            // 内側線
            if (inWidth >= 0) {
                // Solid inner line with the same width rule: negative skips it, zero keeps it.
                NTSolidStrokeStyle inStyle = new NTSolidStrokeStyle(inWidth, inColor, false);
                inStyle.setAntiAlias(isArrow);
                styleList.add(inStyle);
            }
        }

        // Returns whatever painters createPainters builds from the zero to two styles collected
        // above.
        return NTStrokeStyleCreator.createPainters(styleList);
    }

    /**
     * FINE種別用ペインターを作成する.
     *
     * @param inWidth       内線ライン幅
     * @param outWidth      外線ライン幅
     * @param inColor       内線ライン色
     * @param outColor      外線ライン色
     * @param dashIntervals 内線の破線描画間隔
     * @param isDashed      内線を破線にする場合はtrue
     * @return 作成したFINE種別用ペインター
     */
    private List<INTNvGLStrokePainter> createFinePainter(float inWidth, float outWidth, int inColor, int outColor, float[] dashIntervals, boolean isDashed) {
        // Unlike the congestion painters, no anti-aliasing call is made on these styles.
        List<NTAbstractStrokeStyle> styleList = new ArrayList<>();
        // 内線を破線にするかどうかでペインターの設定を変える
        if (isDashed) {
            // 外周線
            if (outWidth >= 0) {
                // In dashed mode the outline passes false as the third argument, matching the
                // congestion painters.
                styleList.add(new NTSolidStrokeStyle(outWidth, outColor, false));
            }
            // 内側線
            if (inWidth >= 0) {
                styleList.add(new NTDashedStrokeStyle(inWidth, inColor, dashIntervals));
            }
        } else {
            // 外周線
            if (outWidth >= 0) {
                // In solid mode both fine styles pass true as the third argument, which is the
                // only place in this class that passes true.
                styleList.add(new NTSolidStrokeStyle(outWidth, outColor, true));
            }
            // 内側線
            if (inWidth >= 0) {
                styleList.add(new NTSolidStrokeStyle(inWidth, inColor, true));
            }
        }
        return NTStrokeStyleCreator.createPainters(styleList);
    }
}
