/*
 * Holds three fixed per-zoom lookup tables for drawing congestion lines on traffic roads. Two size
 * tables share the same fields: in and out widths, offsets for ordinary and express roads, and a
 * dash pattern. The third table sets which detailed road types appear and whether arrows and fine
 * display are on. Each table covers zoom 8 through 21 plus a NONE row. Each has a package-private
 * findSpecification that scans its constants and returns the row whose zoomLevel equals the
 * argument, or NONE when none does. The tables share no state, and the two size tables differ only
 * in some widths and offsets between zoom 9 and 18.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import com.sysazo.components.map3.config.NTMapDataType.NTTrafficDetailRoadType;

import java.util.Arrays;
import java.util.List;

/**
 * ズームレベル毎の交通道路用の線情報を保持するクラス.
 */
public class NTTrafficCongestionZoomSpecLineStyle {

    /**
     * 交通道路用の線描画設定情報を保持するEnum.
     */
    public enum NTTrafficCongestionLineDefaultSize {
        /**
         * Fallback row for zoom levels outside 8–21: every width, offset and dash value is zero,
         * so a caller reading it gets zeros rather than null.
         */
        NONE(-1, 0, 0, 0, 0, 0, 0, 0, 0),
        /**
         * Zoom 8 to 11 set both ordinary widths to 0, matching the display table below, where
         * those levels list only EXPRESS roads; express offset grows from 0 at zoom 8 to 4 at zoom
         * 11.
         */
        ZOOM8(8, 0.f, 0.f, 3f, 5.0f, 0, 0.f, 8, 2),
        ZOOM9(9, 0.0f, 0.0f, 3.0f, 5.0f, 0, 2.5f, 8, 2),
        ZOOM10(10, 0.0f, 0.0f, 3.5f, 5.0f, 0, 3.5f, 8, 2),
        ZOOM11(11, 0.0f, 0.0f, 3.5f, 5.0f, 0, 4f, 8, 2),
        ZOOM12(12, 2.f, 4.0f, 4.0f, 6.0f, 2, 4.5f, 8, 2),
        ZOOM13(13, 2.5f, 4.0f, 4.0f, 6.0f, 2, 5f, 8, 2),
        ZOOM14(14, 2.5f, 3.8f, 4.0f, 6.0f, 3, 6.f, 8, 2),
        /**
         * From zoom 15 the dash length steps up (10, then 12 at zoom 16–17, then 18 from zoom 18),
         * while dashInterval stays 2 on every non-NONE row.
         */
        ZOOM15(15, 2.8f, 4.8f, 5.f, 7.f, 4.5f, 6.5f, 10, 2),
        ZOOM16(16, 3.2f, 5.5f, 5.5f, 7f, 4.5f, 6.5f, 12, 2),
        ZOOM17(17, 4.f, 5.5f, 5.5f, 7f, 6.f, 6.5f, 12, 2),
        /**
         * Only ordinaryOffset changes from zoom 18 to 21, climbing steeply (9, 20, 40, 70); all
         * other values stay as at zoom 18.
         */
        ZOOM18(18, 4.f, 5.5f, 6.0f, 7.5f, 9f, 6.5f, 18, 2),
        ZOOM19(19, 4.f, 5.5f, 6.0f, 7.5f, 20.f, 6.5f, 18, 2),
        ZOOM20(20, 4.f, 5.5f, 6.0f, 7.5f, 40.f, 6.5f, 18, 2),
        ZOOM21(21, 4.f, 5.5f, 6.0f, 7.5f, 70f, 6.5f, 18, 2);

        /**
         * Key matched exactly by findSpecification; it must stay unique across rows, or the first
         * declared match wins.
         */
        public final int zoomLevel;
        /**
         * In and out widths are paired per road class, and on every row the out width is at least
         * the in width (zoom 12 ordinary: 2 in, 4 out).
         */
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        /**
         * ordinaryOffset is 0 on exactly the rows where the ordinary widths are 0 (zoom 8–11).
         */
        public final float ordinaryOffset;
        public final float expressOffset;
        public final float dashLength;
        public final float dashInterval;

        /**
         * コンストラクタ.
         *
         * @param zoomLevel         ズームレベル
         * @param ordinaryInWidth   線内幅(定型道路)
         * @param ordinaryOutWidth  線外幅(定型道路)
         * @param expressInWidth    線内幅(高速道路)
         * @param expressOutWidth   線外幅(高速道路)
         * @param ordinaryOffset    オフセット値(定型道路)
         * @param expressOffset     オフセット値(高速道路)
         * @param dashLength        破線長
         * @param dashInterval      破線間隔
         */
        NTTrafficCongestionLineDefaultSize(int zoomLevel, float ordinaryInWidth, float ordinaryOutWidth, float expressInWidth, float expressOutWidth, float ordinaryOffset,
                                           float expressOffset, float dashLength, float dashInterval) {
            // Values are stored as given with no range checks, so any float written in a row
            // declaration reaches callers unchanged.
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        /**
         * ズームレベルから対応するEnumを取得する.
         *
         * @param findZoomLevel 検索するズームレベル
         * @return ズームレベルに対応するSpec
         */
        static NTTrafficCongestionLineDefaultSize findSpecification(final int findZoomLevel) {
            // values() yields constants in declaration order, so NONE (zoomLevel -1) is checked
            // first; findSpecification(-1) therefore returns NONE by a match, not by the fallback.
            for (NTTrafficCongestionLineDefaultSize line : NTTrafficCongestionLineDefaultSize.values()) {
                if (findZoomLevel == line.zoomLevel) {
                    return line;
                }
            }
            // Reached for any level without a row, e.g. findSpecification(7) or
            // findSpecification(22); callers get NONE, never null.
            return NONE;
        }
    }

    /** 混雑情報表示に関する表示設定情報を保持するEnum. **/
    public  enum NTTrafficCongestionLineDispParam {
        /**
         * Unlike the size tables, this fallback row carries a null road type list, so code reading
         * detailRoadTypeList after an unmatched lookup must check for null; both flags are false.
         */
        NONE(-1, null, false, false),
        /**
         * Zoom 8–9 show only EXPRESS roads with arrows and fine display off; fine display turns on
         * at zoom 10.
         */
        ZOOM8(8, Arrays.asList(NTTrafficDetailRoadType.EXPRESS), false, false),
        ZOOM9(9, Arrays.asList(NTTrafficDetailRoadType.EXPRESS), false, false),
        ZOOM10(10, Arrays.asList(NTTrafficDetailRoadType.EXPRESS), false, true),
        ZOOM11(11, Arrays.asList(NTTrafficDetailRoadType.EXPRESS), false, true),
        /**
         * Road types widen with zoom: NATIONAL and MAJOR_LOCAL join at zoom 12, PREFECTURE at 13
         * and MINOR at 14, after which the list no longer changes.
         */
        ZOOM12(12, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL), false, true),
        ZOOM13(13, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE), false, true),
        /**
         * Zoom 14 is the first row with isArrow true; from here up, every row uses the same five
         * road types with both flags true.
         */
        ZOOM14(14, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE, NTTrafficDetailRoadType.MINOR), true, true),
        ZOOM15(15, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE, NTTrafficDetailRoadType.MINOR), true, true),
        ZOOM16(16, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE, NTTrafficDetailRoadType.MINOR), true, true),
        ZOOM17(17, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE, NTTrafficDetailRoadType.MINOR), true, true),
        ZOOM18(18, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE, NTTrafficDetailRoadType.MINOR), true, true),
        ZOOM19(19, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE, NTTrafficDetailRoadType.MINOR), true, true),
        ZOOM20(20, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE, NTTrafficDetailRoadType.MINOR), true, true),
        ZOOM21(21, Arrays.asList(NTTrafficDetailRoadType.EXPRESS, NTTrafficDetailRoadType.NATIONAL, NTTrafficDetailRoadType.MAJOR_LOCAL, NTTrafficDetailRoadType.PREFECTURE, NTTrafficDetailRoadType.MINOR), true, true);

        /**
         * Each list comes from Arrays.asList, so it is fixed-size: add or remove throws
         * UnsupportedOperationException, while set is allowed. Unlike the other fields, this one
         * is not final.
         */
        public List<NTTrafficDetailRoadType> detailRoadTypeList;
        public final int zoomLevel;
        public final boolean isArrow;
        public final boolean isShowFine;

        /**
         * コンストラクタ.
         *
         * @param zoomLevel        ズームレベル
         * @param detailRoadTypeList 表示する交通リンク詳細道路種別リスト
         * @param isArrow          方向矢印表示設定
         * @param isShowFine       渋滞情報高精細表示設定
         */
        NTTrafficCongestionLineDispParam(int zoomLevel, List<NTTrafficDetailRoadType> detailRoadTypeList, boolean isArrow, boolean isShowFine) {
            this.detailRoadTypeList = detailRoadTypeList;
            this.zoomLevel = zoomLevel;
            this.isArrow = isArrow;
            this.isShowFine = isShowFine;
        }

        /**
         * ズームレベルから対応するEnumを取得する.
         *
         * @param findZoomLevel 検索するズームレベル
         * @return ズームレベルに対応するSpec
         */
        static NTTrafficCongestionLineDispParam findSpecification(final int findZoomLevel) {
            // Same linear scan as the size tables, over at most 15 constants.
            for (NTTrafficCongestionLineDispParam line : NTTrafficCongestionLineDispParam.values()) {
                if (findZoomLevel == line.zoomLevel) {
                    return line;
                }
            }
            // Returns the NONE row, whose list is null, e.g. for zoom 7.
            return NONE;
        }
    }

    /**
     * 交通道路用の線描画設定情報を保持するEnum.
     */
    public enum NTTrafficCongestionLineSizeFit {
        /**
         * Second size table with the same fields and lookup as NTTrafficCongestionLineDefaultSize;
         * its rows at zoom 8 and 19–21 are identical to that table, and the rest differ in widths
         * or offsets.
         */
        NONE(-1, 0, 0, 0, 0, 0, 0, 0, 0),
        ZOOM8(8, 0.f, 0.f, 3f, 5.0f, 0, 0.f, 8, 2),
        /**
         * Offsets here are never larger and mostly smaller than in the default table; e.g. zoom 15
         * uses ordinary 1.6 and express 1.5 against 4.5 and 6.5 there.
         */
        ZOOM9(9, 0.0f, 0.0f, 3.0f, 5.0f, 0, 1.5f, 8, 2),
        ZOOM10(10, 0.0f, 0.0f, 3.5f, 5.0f, 0, 2.2f, 8, 2),
        ZOOM11(11, 0.0f, 0.0f, 3.5f, 5.0f, 0, 2f, 8, 2),
        ZOOM12(12, 2.f, 4.0f, 4.0f, 6.0f, 1.4f, 2.3f, 8, 2),
        ZOOM13(13, 2.5f, 4.0f, 4.0f, 6.0f, 1.4f, 2.3f, 8, 2),
        ZOOM14(14, 2.5f, 3.8f, 4.0f, 6.0f, 1.6f, 2f, 8, 2),
        /**
         * Some widths are also smaller at zoom 15–18; e.g. zoom 15 ordinary is 2.5 in and 4.5 out
         * here, against 2.8 and 4.8 in the default table.
         */
        ZOOM15(15, 2.5f, 4.5f, 4.5f, 7.f, 1.6f, 1.5f, 10, 2),
        ZOOM16(16, 2.8f, 5.5f, 5.5f, 7f, 2.6f, 4f, 12, 2),
        ZOOM17(17, 3.2f, 5.5f, 5.5f, 7f, 6.f, 4.5f, 12, 2),
        ZOOM18(18, 4.f, 5.5f, 5.5f, 7f, 9f, 6.5f, 18, 2),
        ZOOM19(19, 4.f, 5.5f, 6.0f, 7.5f, 20.f, 6.5f, 18, 2),
        ZOOM20(20, 4.f, 5.5f, 6.0f, 7.5f, 40.f, 6.5f, 18, 2),
        ZOOM21(21, 4.f, 5.5f, 6.0f, 7.5f, 70f, 6.5f, 18, 2);

        public final int zoomLevel;
        public final float ordinaryInWidth;
        public final float ordinaryOutWidth;
        public final float expressInWidth;
        public final float expressOutWidth;
        public final float ordinaryOffset;
        public final float expressOffset;
        public final float dashLength;
        public final float dashInterval;

        /**
         * コンストラクタ.
         *
         * @param zoomLevel         ズームレベル
         * @param ordinaryInWidth   線内幅(定型道路)
         * @param ordinaryOutWidth  線外幅(定型道路)
         * @param expressInWidth    線内幅(高速道路)
         * @param expressOutWidth   線外幅(高速道路)
         * @param ordinaryOffset    オフセット値(定型道路)
         * @param expressOffset     オフセット値(高速道路)
         * @param dashLength        破線長
         * @param dashInterval      破線間隔
         */
        NTTrafficCongestionLineSizeFit(int zoomLevel, float ordinaryInWidth, float ordinaryOutWidth, float expressInWidth, float expressOutWidth, float ordinaryOffset,
                                           float expressOffset, float dashLength, float dashInterval) {
            this.zoomLevel = zoomLevel;
            this.ordinaryInWidth = ordinaryInWidth;
            this.ordinaryOutWidth = ordinaryOutWidth;
            this.expressInWidth = expressInWidth;
            this.expressOutWidth = expressOutWidth;
            this.ordinaryOffset = ordinaryOffset;
            this.expressOffset = expressOffset;
            this.dashLength = dashLength;
            this.dashInterval = dashInterval;
        }

        /**
         * ズームレベルから対応するEnumを取得する.
         *
         * @param findZoomLevel 検索するズームレベル
         * @return ズームレベルに対応するSpec
         */
        static NTTrafficCongestionLineSizeFit findSpecification(final int findZoomLevel) {
            // Same lookup as the other tables: the first row with an equal zoomLevel, else NONE
            // with all zeros.
            for (NTTrafficCongestionLineSizeFit line : NTTrafficCongestionLineSizeFit.values()) {
                if (findZoomLevel == line.zoomLevel) {
                    return line;
                }
            }
            return NONE;
        }
    }
}
