/*
 * Pairs a day and a night NTTrafficRegulationLineColorParam for regulation lines and picks one of
 * them by NTDayNightMode.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;

public class NTTrafficRegulationLineColor {

    private NTTrafficRegulationLineColorParam mDayLineColorParam;
    private NTTrafficRegulationLineColorParam mNightLineColorParam;

    /**
     * Uses one param for both modes, so day and night share the same instance.
     */
    public NTTrafficRegulationLineColor(NTTrafficRegulationLineColorParam param) {
        this(param, param);
    }

    public NTTrafficRegulationLineColor(NTTrafficRegulationLineColorParam dayParam, NTTrafficRegulationLineColorParam nightParam) {
        mDayLineColorParam = dayParam;
        mNightLineColorParam = nightParam;
    }

    public NTTrafficRegulationLineColorParam getDayLineColorParam() {
        return mDayLineColorParam;
    }

    public NTTrafficRegulationLineColorParam getNightLineColorParam() {
        return mNightLineColorParam;
    }

    public NTTrafficRegulationLineColorParam getLineColorParam(NTDayNightMode dayNightMode) {
        // Only DAY selects the day param; every other mode, and null, yields the night param.
        if (dayNightMode == NTDayNightMode.DAY) {
            return mDayLineColorParam;
        } else {
            return mNightLineColorParam;
        }
    }

    public static NTTrafficRegulationLineColor createDefaultLineColor() {

        // Both modes get params built from the same two values, so the default does not differ
        // between day and night.
        NTTrafficRegulationLineColorParam dayParam = new NTTrafficRegulationLineColorParam(0x282828, 0xFFFFFF);
        NTTrafficRegulationLineColorParam nightParam = new NTTrafficRegulationLineColorParam(0x282828, 0xFFFFFF);

        return new NTTrafficRegulationLineColor(dayParam, nightParam);
    }
}
