/*
 * Floor detail of a spot, read from the on_ground key; a missing key reads as false.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NTMapSpotFloor implements Serializable {

    @SerializedName(value = "on_ground")
    private boolean mOnGround;

    public boolean onGround() {
        return mOnGround;
    }
}
