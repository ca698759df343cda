/*
 * Wraps a list of parsed map spots. create returns null for a null list but accepts an empty one,
 * which gives an instance whose list is empty.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;

import java.util.List;

public class NTMapSpotMainInfo {

    private final List<NTMapSpot> mMapSpotList;

    private NTMapSpotMainInfo(List<NTMapSpot> mapSpotList) {
        mMapSpotList = mapSpotList;
    }

    /**
     * Returns the list that was passed to create, not a copy.
     */
    public List<NTMapSpot> getMapSpotList() {
        return mMapSpotList;
    }

    public static NTMapSpotMainInfo create(List<NTMapSpot> mapSpotList) {
        if (mapSpotList == null) {
            return null;
        }
        return new NTMapSpotMainInfo(mapSpotList);
    }
}
