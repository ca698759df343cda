/*
 * Holds a road regulation feature's "properties" object as Gson reads it. The vehicle limits
 * (height, width, weight, length, maximum load) are kept as the raw JSON strings, with no parsing
 * or unit handling here. The date and time windows are read into range objects and the weekdays
 * into a string list.
 */
package com.sysazo.components.map3.options.access.loader.common.value.roadregulation.parse;

import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;

import java.util.List;

public class NTRoadRegulationProperty {

    @SerializedName(value = "regulation_id")
    private String mRegulationId;

    @SerializedName(value = "regulation_name")
    private String mRegulationName;

    @SerializedName(value = "car_type")
    private String mCarType;

    /**
     * Like the other limit fields this stays a string, so the caller must parse any numeric value;
     * a key missing from the JSON leaves it null.
     */
    @SerializedName(value = "height")
    private String mHeight;

    @SerializedName(value = "width")
    private String mWidth;

    @SerializedName(value = "weight")
    private String mWeight;

    @SerializedName(value = "length")
    private String mLength;

    @SerializedName(value = "max_load")
    private String mMaxLoad;

    @SerializedName(value = "date")
    private NTRegulationRange mDateRange;

    @SerializedName(value = "day_of_week")
    private List<String> mDayOfWeekList;

    @SerializedName(value = "time")
    private NTRegulationRange mTimeRange;

    public String getRegulationId() {
        return mRegulationId;
    }

    public String getRegulationName() {
        return mRegulationName;
    }

    public String getCarType() {
        return mCarType;
    }

    /**
     * Returns the value read from the "height" key.
     */
    public String getHeignt() {
        return mHeight;
    }

    public String getWidth() {
        return mWidth;
    }

    public String getWeight() {
        return mWeight;
    }

    public String getLength() {
        return mLength;
    }

    public String getMaxLoad() {
        return mMaxLoad;
    }

    public NTRegulationRange getDateRange() {
        return mDateRange;
    }

    public List<String> getDayOfWeekList() {
        return mDayOfWeekList;
    }

    public NTRegulationRange getTimeRange() {
        return mTimeRange;
    }


}
