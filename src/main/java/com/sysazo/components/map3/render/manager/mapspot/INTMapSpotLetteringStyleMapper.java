/*
 * Maps a MapSpot to the lettering style drawn for it; the null-object condition's mapper always
 * returns null here.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;

public interface INTMapSpotLetteringStyleMapper {
    /**
     * MapSpotからLetteringの外観を取得する.
     *
     * @param mapSpot スタイルの取得に使用するMapSpot
     * @return MapSpotからマッピングされる外観
     */
    NTMapSpotLetteringStyleInfo getStyle(NTMapSpot mapSpot);
}
