/*
 * Top-level Gson target for a spot response, whose items array becomes the spot list. create
 * parses the JSON and then stamps the caller's coordinate unit onto every spot.
 * getMapSpotList(String) then filters the parsed list by mesh name.
 */
package com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse;

import android.text.TextUtils;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.config.NTMapDataType;

import java.util.ArrayList;
import java.util.List;

public class NTMapSpotGroup {

    @SerializedName(value = "items")
    private List<NTMapSpot> mMapSpotList;

    public List<NTMapSpot> getMapSpotList() {
        return mMapSpotList;
    }

    /**
     * メッシュ名に対応したスポットリストを取得
     *
     * @param meshName メッシュ名
     * @return スポットリスト
     */
    public List<NTMapSpot> getMapSpotList(String meshName) {
        // Returns null when no list was parsed. Otherwise it returns a new list, which is empty if
        // no spot matches.
        if (mMapSpotList == null) {
            return null;
        }
        List<NTMapSpot> result = new ArrayList<>();
        for (NTMapSpot spot : mMapSpotList) {
            if (spot.getMeshName().equals(meshName)) {
                result.add(spot);
            }
        }
        return result;
    }

    /**
     * Jsonから変換した、NTMapSpotGroupのインスタンスを生成
     *
     * @param json Json文字列
     * @return NTMapSpotGroupのインスタンス
     */
    public static NTMapSpotGroup create(String json, NTMapDataType.NTCoordUnit coordUnit) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        // Skipping the NTCoordUnit class stops Gson from binding the unit field of each coordinate
        // from JSON, which leaves it for setCoordUnit below.
        final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes attributes) {
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return clazz.equals(NTMapDataType.NTCoordUnit.class);
            }
        }).create();

        NTMapSpotGroup group = null;
        try {
            group = gson.fromJson(json, NTMapSpotGroup.class);
        } catch (Exception e) {
            // 解析に失敗した場合は下でnullを返す
        }

        // A parse exception and JSON without items both give null, so a returned group always has
        // a non-null list.
        if (group == null || group.mMapSpotList == null) {
            return null;
        }

        // 座標単位をグループから各スポットに設定する
        for (NTMapSpot spot : group.mMapSpotList) {
            spot.setCoordUnit(coordUnit);
        }
        return group;
    }
}
