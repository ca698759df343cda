/*
 * Gas prices of a spot for regular, premium and diesel fuel. The Integer wrappers keep a missing
 * key as null, distinct from a price of 0, so callers must check for null before unboxing.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NTMapSpotGasPrice implements Serializable {

    @SerializedName(value = "regular")
    private Integer mRegular;

    @SerializedName(value = "premium")
    private Integer mPremium;

    @SerializedName(value = "diesel")
    private Integer mDiesel;

    public Integer getRegular() {
        return mRegular;
    }

    public Integer getPremium() {
        return mPremium;
    }

    public Integer getDiesel() {
        return mDiesel;
    }
}
