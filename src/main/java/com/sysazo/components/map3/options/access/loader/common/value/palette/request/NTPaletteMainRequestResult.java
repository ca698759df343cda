/*
 * Pairs one palette main request param with the main info loaded for it, and keeps the two in
 * final fields set only here.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;

/**
 * The main data a loader holds for one NTPaletteMainRequestParam.
 */
public class NTPaletteMainRequestResult {

    private final NTPaletteMainRequestParam mRequestParam;
    private final NTPaletteMainInfo mMainInfo;

    /**
     * Stores both references exactly as passed, with no copy and no null check, so the getters
     * return these same objects.
     */
    public NTPaletteMainRequestResult(NTPaletteMainRequestParam requestParam, NTPaletteMainInfo mainInfo) {
        mRequestParam = requestParam;
        mMainInfo = mainInfo;
    }

    public NTPaletteMainRequestParam getRequestParam() {
        return mRequestParam;
    }

    public NTPaletteMainInfo getMainInfo() {
        return mMainInfo;
    }
}
