/*
 * Supplies the per-zoom widths for traffic regulation lines: every row from zoom 8 to 21 uses
 * inWidth 3.5 and outWidth 5.3. findSpecification returns the row whose zoomLevel equals the
 * argument, or NONE with zero widths otherwise. NTTrafficRegulationPainterCreator multiplies these
 * values by display density.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

public class NTTrafficRegulationZoomSpecLineStyle {

    public enum NTTrafficRegulationLineSize {
        NONE(-1, 0, 0),
        ZOOM8(8, 3.5f, 5.3f),
        ZOOM9(9, 3.5f, 5.3f),
        ZOOM10(10, 3.5f, 5.3f),
        ZOOM11(11, 3.5f, 5.3f),
        ZOOM12(12, 3.5f, 5.3f),
        ZOOM13(13, 3.5f, 5.3f),
        ZOOM14(14, 3.5f, 5.3f),
        ZOOM15(15, 3.5f, 5.3f),
        ZOOM16(16, 3.5f, 5.3f),
        ZOOM17(17, 3.5f, 5.3f),
        ZOOM18(18, 3.5f, 5.3f),
        ZOOM19(19, 3.5f, 5.3f),
        ZOOM20(20, 3.5f, 5.3f),
        ZOOM21(21, 3.5f, 5.3f);

        public final int zoomLevel;
        public final float inWidth;
        public final float outWidth;

        /**
         * コンストラクタ.
         *
         * @param zoomLevel         ズームレベル
         * @param inWidth           線内幅
         * @param outWidth          線外幅
         */
        NTTrafficRegulationLineSize(int zoomLevel, float inWidth, float outWidth) {
            this.zoomLevel = zoomLevel;
            this.inWidth = inWidth;
            this.outWidth = outWidth;
        }

        /**
         * ズームレベルから対応するEnumを取得する.
         *
         * @param findZoomLevel 検索するズームレベル
         * @return ズームレベルに対応するSpec
         */
        static NTTrafficRegulationLineSize findSpecification(final int findZoomLevel) {
            // Declaration order puts NONE first; any level outside 8–21, such as 0 or 22, falls
            // through to the NONE return.
            for (NTTrafficRegulationLineSize line : NTTrafficRegulationLineSize.values()) {
                if (findZoomLevel == line.zoomLevel) {
                    return line;
                }
            }
            return NONE;
        }
    }
}
