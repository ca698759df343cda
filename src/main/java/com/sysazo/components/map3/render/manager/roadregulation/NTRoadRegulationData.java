package com.sysazo.components.map3.render.manager.roadregulation;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.type.NTMapDateRange;
import com.sysazo.components.map3.type.NTMapTimeRange;

import java.util.List;

/**
 * 個別の規制情報を保持する
 */
public class NTRoadRegulationData {

    /** 位置座標 */
    private NTGeoLocation mLocation;

    /**
     * Display priority; stays 0 until setPriority is called.
     */
    private int mPriority;
    /** 規制種別 */
    private NTMapDataType.NTRoadRegulationType mRegulationType;

    /** 規制名 */
    private String mRegulationName;

    /** 車種 */
    private String mCarType;

    /** 高さ制限 */
    private String mHeight;

    /** 幅制限 */
    private String mWidth;

    /** 重量制限 */
    private String mWeight;

    /** 長さ制限 */
    private String mLength;

    /** 最大積載量制限 */
    private String mMaxLoad;

    /** 有効日付範囲 */
    private NTMapDateRange mDateRange;

    /** 有効曜日範囲 */
    private List<String> mDayOfWeekList;

    /** 有効時間範囲 */
    private NTMapTimeRange mTimeRange;

    /**
     * 位置座標
     *
     * @return {@link NTGeoLocation}
     */
    public NTGeoLocation getLocation() {
        // All fields stay null until their setter runs, so every getter can return null.
        return mLocation;
    }

    /**
     * 表示優先度を取得
     *
     * @return 表示優先度
     */
    public int getPriority() {
        return mPriority;
    }

    /**
     * 規制種別を取得
     *
     * @return {@link com.sysazo.components.map3.config.NTMapDataType.NTRoadRegulationType}
     */
    public NTMapDataType.NTRoadRegulationType getRegulationType() {
        // This type is the lookup key in NTRoadRegulationIconGroup.getImageResource.
        return mRegulationType;
    }

    /**
     * 規制名を取得
     *
     * @return 規制名
     */
    public String getRegulationName() {
        return mRegulationName;
    }

    /**
     * 車種を取得
     *
     * @return 車種
     */
    public String getCarType() {
        return mCarType;
    }

    /**
     * 高さ制限を取得
     *
     * @return 高さ制限
     */
    public String getHeight() {
        // Limits are kept as the text given to the setter and are not parsed or checked here.
        return mHeight;
    }

    /**
     * 幅制限を取得
     *
     * @return 幅制限
     */
    public String getWidth() {
        return mWidth;
    }

    /**
     * 重量制限を取得
     *
     * @return 重量制限
     */
    public String getWeight() {
        return mWeight;
    }

    /**
     * 長さ制限を取得
     *
     * @return 長さ制限
     */
    public String getLength() {
        return mLength;
    }

    /**
     * 最大積載量制限を取得
     *
     * @return 最大積載量制限
     */
    public String getMaxLoad() {
        return mMaxLoad;
    }

    /**
     * 有効日付範囲を取得
     *
     * @return {@link NTMapDateRange}
     */
    public NTMapDateRange getDateRange() {
        return mDateRange;
    }

    /**
     * 有効曜日範囲を取得
     *
     * @return 有効曜日リスト
     */
    public List<String> getDayOfWeekList() {
        // Returns the same list reference passed to setDayOfWeekList, so changes made through
        // either side are visible to the other.
        return mDayOfWeekList;
    }

    /**
     * 有効時間範囲を取得
     *
     * @return {@link NTMapTimeRange}
     */
    public NTMapTimeRange getTimeRange() {
        // Null means no time range. NTRoadRegulationDetailIcon.isTarget uses this null check to
        // choose between detail icons.
        return mTimeRange;
    }

    /**
     * 位置座標を設定
     *
     * @param location 位置座標
     */
    void setLocation(NTGeoLocation location) {
        // Setters are package-private, so only classes in this package fill the data; other
        // callers can only read it.
        mLocation = location;
    }

    /**
     * 表示優先度を設定
     *
     * @param priority 表示優先度
     */
    void setPriority(int priority) {
        mPriority = priority;
    }

    /**
     * 規制種別を設定
     *
     * @param regulationType NTRoadRegulationType
     */
    void setRoadRegulationType(NTMapDataType.NTRoadRegulationType regulationType) {
        mRegulationType = regulationType;
    }

    /**
     * 規制名を設定
     *
     * @param regulationName 規制名
     */
    void setRegulationName(String regulationName) {
        mRegulationName = regulationName;
    }

    /**
     * 車種を設定
     *
     * @param carType 車種
     */
    void setCarType(String carType) {
        mCarType = carType;
    }

    /**
     * 高さ制限を設定
     *
     * @param height 高さ制限
     */
    void setHeight(String height) {
        mHeight = height;
    }

    /**
     * 幅制限を設定
     *
     * @param width 幅制限
     */
    void setWidth(String width) {
        mWidth = width;
    }

    /**
     * 重量制限を設定
     *
     * @param weight 重量制限
     */
    void setWeight(String weight) {
        mWeight = weight;
    }

    /**
     * 長さ制限を設定
     *
     * @param length 長さ制限
     */
    void setLength(String length) {
        mLength = length;
    }

    /**
     * 最大積載量制限を設定
     *
     * @param maxLoad 最大積載量制限
     */
    void setMaxLoad(String maxLoad) {
        mMaxLoad = maxLoad;
    }

    /**
     * 有効日付範囲を設定
     *
     * @param dateRange 有効日付範囲
     */
    void setDateRange(NTMapDateRange dateRange) {
        mDateRange = dateRange;
    }

    /**
     * 有効曜日範囲を設定
     *
     * @param dayOfWeekRange 有効曜日範囲
     */
    void setDayOfWeekList(List<String> dayOfWeekRange) {
        mDayOfWeekList = dayOfWeekRange;
    }

    /**
     * 有効時間範囲の設定
     *
     * @param timeRange 有効時間範囲
     */
    void setTimeRange(NTMapTimeRange timeRange) {
        mTimeRange = timeRange;
    }

}
