/*
 * Mileage detail of a spot. The boxed Integer leaves mileage_info null when the key is absent,
 * distinct from 0.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NTMapSpotMileage implements Serializable {

    @SerializedName(value = "mileage_info")
    private Integer mMileageInfo;

    public Integer getMileageInfo() {
        return mMileageInfo;
    }
}
