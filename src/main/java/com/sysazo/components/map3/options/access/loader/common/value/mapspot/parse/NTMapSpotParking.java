/*
 * Parking detail of a spot: a flag, free-text info and a brand. A missing has_parking key reads as
 * false, while missing info or brand stays null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NTMapSpotParking implements Serializable {

    @SerializedName(value = "has_parking")
    private boolean mHasParking;

    @SerializedName(value = "info")
    private String mInfo;

    @SerializedName(value = "brand")
    private String mBrand;

    public boolean hasParking() {
        return mHasParking;
    }

    public String getInfo() {
        return mInfo;
    }

    public String getBrand() {
        return mBrand;
    }
}
