/*
 * The only field is items, and getItems returns null when Gson found no items key.
 */
package com.sysazo.components.map3.render.mapIcon;

import java.util.List;

/**
 * 地図アイコン取得結果の一覧です。Gsonで"items"から読み込まれます。
 */
public class NTMapSpotList {

    private List<NTMapSpot> items;

    public List<NTMapSpot> getItems() {
        return items;
    }
}
