/*
 * Holds four colour parameter sets for congestion lines, one for each pairing of day or night with
 * ordinary or express roads, and returns the day or night set for a given mode. The three
 * constructors fill all four slots from one set, from one set per road type used for both modes,
 * or from four sets. createDefaultLineColor() builds the built-in defaults through the
 * four-argument constructor.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;

public class NTTrafficCongestionLineColor {

    private NTTrafficCongestionLineColorParam mDayOrdinaryLineColorParam;
    private NTTrafficCongestionLineColorParam mDayExpressLineColorParam;
    private NTTrafficCongestionLineColorParam mNightOrdinaryLineColorParam;
    private NTTrafficCongestionLineColorParam mNightExpressLineColorParam;

    /**
     * @param lineColorParam 全ての道路カラー(一般道・高速道路, 昼夜共に共通)
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam lineColorParam) {
        // The same instance fills all four slots, so every getter returns that one object.
        this(lineColorParam, lineColorParam, lineColorParam, lineColorParam);
    }

    /**
     * @param ordinaryRoadLineColorParam 昼夜の一般道のカラー
     * @param expressRoadLineColorParam 昼夜の高速道路カラー
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam ordinaryRoadLineColorParam,
                              NTTrafficCongestionLineColorParam expressRoadLineColorParam) {
        // The ordinary set fills both ordinary slots and the express set fills both express slots,
        // so day and night look the same.
        this(ordinaryRoadLineColorParam, expressRoadLineColorParam, ordinaryRoadLineColorParam, expressRoadLineColorParam);
    }

    /**
     * @param dayOrdinaryLineColorParam 昼の一般道路カラー
     * @param dayExpressLineColorParam 昼の高速道路カラー
     * @param nightOrdinaryLineColorParam 夜の一般道路カラー
     * @param nightExpressLineColorParam 夜の高速道路カラー
     */
    public NTTrafficCongestionLineColor(NTTrafficCongestionLineColorParam dayOrdinaryLineColorParam,
                                        NTTrafficCongestionLineColorParam dayExpressLineColorParam,
                                        NTTrafficCongestionLineColorParam nightOrdinaryLineColorParam,
                                        NTTrafficCongestionLineColorParam nightExpressLineColorParam) {
        mDayOrdinaryLineColorParam = dayOrdinaryLineColorParam;
        mDayExpressLineColorParam = dayExpressLineColorParam;
        mNightOrdinaryLineColorParam = nightOrdinaryLineColorParam;
        mNightExpressLineColorParam = nightExpressLineColorParam;
    }

    public NTTrafficCongestionLineColorParam getDayOrdinaryLineColorParam() {
        return mDayOrdinaryLineColorParam;
    }

    public NTTrafficCongestionLineColorParam getDayExpressLineColorParam() {
        return mDayExpressLineColorParam;
    }

    public NTTrafficCongestionLineColorParam getNightOrdinaryLineColorParam() {
        return mNightOrdinaryLineColorParam;
    }

    public NTTrafficCongestionLineColorParam getNightExpressLineColorParam() {
        return mNightExpressLineColorParam;
    }

    /**
     * Only DAY selects the day set; any other mode, including null, gets the night set.
     */
    public NTTrafficCongestionLineColorParam getOrdinaryLineColorParam(NTDayNightMode mode) {
        if (mode == NTDayNightMode.DAY) {
            return mDayOrdinaryLineColorParam;
        }
        return mNightOrdinaryLineColorParam;
    }

    /**
     * Uses the same rule as the ordinary getter: anything but DAY, null included, returns the
     * night express set.
     */
    public NTTrafficCongestionLineColorParam getExpressLineColorParam(NTDayNightMode mode) {
        if (mode == NTDayNightMode.DAY) {
            return mDayExpressLineColorParam;
        }
        return mNightExpressLineColorParam;
    }

    /**
     * Each default set passes five integers to the parameter constructor, which defines their
     * meaning. Both day sets share their last value. Both night sets share their first, second and
     * last values.
     */
    public static NTTrafficCongestionLineColor createDefaultLineColor() {
        NTTrafficCongestionLineColorParam dayOrdinaryColorParam = new NTTrafficCongestionLineColorParam(
                9835520,
                13774125,
                14122305,
                4297025,
                14935011);

        NTTrafficCongestionLineColorParam dayExpressColorParam = new NTTrafficCongestionLineColorParam(
                10822415,
                14761020,
                15109200,
                4954955,
                14935011);

        NTTrafficCongestionLineColorParam nightOrdinaryColorParam = new NTTrafficCongestionLineColorParam(
                9830400,
                16729670,
                16422425,
                2650940,
                0);

        NTTrafficCongestionLineColorParam nightExpressColorParam = new NTTrafficCongestionLineColorParam(
                9830400,
                16729670,
                16751390,
                3637835,
                0);

        // Argument order matches the four-argument constructor: day ordinary, day express, night
        // ordinary, night express.
        return new NTTrafficCongestionLineColor(dayOrdinaryColorParam,
                dayExpressColorParam,
                nightOrdinaryColorParam,
                nightExpressColorParam);
    }

}
