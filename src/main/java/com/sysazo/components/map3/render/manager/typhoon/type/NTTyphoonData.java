/*
 * Top-level Gson model for one typhoon's JSON. It groups the general notice, the name, the current
 * observation, two forecast lists and the swept path, each under its own key. Getters hand out the
 * nested objects and lists as stored.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NTTyphoonData {
    @SerializedName(value = "normally")
    private NTTyphoonNormallyData mNormally;

    @SerializedName(value = "typhoon_name")
    private NTTyphoonNameData mTyphoonName;

    @SerializedName(value = "current_data")
    private NTTyphoonCurrentData mCurrentData;

    /**
     * Both forecast lists share one element type but are read from separate keys; either list is
     * null if its key is missing.
     */
    @SerializedName(value = "forecast_list")
    private List<NTTyphoonForecastData> mForecastList;

    @SerializedName(value = "five_days_forecast_list")
    private List<NTTyphoonForecastData> mFiveDaysForecastList;

    /**
     * The swept path is nested integer lists whose shape is not checked here; a missing key leaves
     * the field null.
     */
    @SerializedName(value = "swept_path")
    private List<List<Integer>> mSweptPath;

    /**
     * 全般情報を取得.
     *
     * @return 全般情報
     */
    public NTTyphoonNormallyData getNormally() {
        return mNormally;
    }

    /**
     * 台風の名前データを取得.
     *
     * @return 台風の名前データ
     */
    public NTTyphoonNameData getTyphoonName() {
        return mTyphoonName;
    }

    /**
     * 現在の台風情報を取得.
     *
     * @return 現在の台風情報
     */
    public NTTyphoonCurrentData getCurrentData() {
        return mCurrentData;
    }

    /**
     * 台風の予報情報を取得.
     *
     * @return 台風の予報情報
     */
    public List<NTTyphoonForecastData> getForecastList() {
        return mForecastList;
    }

    /**
     * 台風の予報情報(5日間)を取得.
     *
     * @return 台風の予報情報(5日間)
     */
    public List<NTTyphoonForecastData> getFiveDaysForecastList() {
        return mFiveDaysForecastList;
    }

    /**
     * 台風の経路を取得.
     *
     * @return 台風の経路
     */
    public List<List<Integer>> getSweptPath() {
        return mSweptPath;
    }
}
