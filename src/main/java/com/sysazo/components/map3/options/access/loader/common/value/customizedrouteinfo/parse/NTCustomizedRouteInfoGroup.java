/*
 * Parses, through create, a JSON object whose items array holds route entries. It offers either
 * the whole list or only the entries whose mesh list names a given mesh. create returns null for
 * null or empty text and for any failure while Gson parses, so null means no usable data.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * カスタマイズルート情報
 */
public class NTCustomizedRouteInfoGroup {

    /** ルート情報リスト */
    @SerializedName("items")
    private List<NTCustomizedRouteInfo> mRouteInfoList;

    /**
     * カスタマイズルート情報リストの取得
     *
     * @return カスタマイズルート情報リスト
     */
    public List<NTCustomizedRouteInfo> getRouteInfoList() {
        return mRouteInfoList;
    }

    /**
     * カスタマイズルート情報リストの取得
     *
     * @param meshName メッシュ名
     * @return カスタマイズルート情報リスト
     */
    public List<NTCustomizedRouteInfo> getRouteInfoList(String meshName) {
        // Always returns a new list in items order, empty when items was absent or nothing
        // matched. For example, with routes A (meshes [m1, m2]) and B (meshes [m2]), meshName m2
        // gives [A, B] and m1 gives [A].
        List<NTCustomizedRouteInfo> routeInfoList = new ArrayList<>();
        if (mRouteInfoList == null) {
            return routeInfoList;
        }
        for (NTCustomizedRouteInfo routeInfo : mRouteInfoList) {
            // Routes without a meshes list are skipped instead of throwing.
            if (routeInfo.getMeshNameList() != null && routeInfo.getMeshNameList().contains(meshName)) {
                routeInfoList.add(routeInfo);
            }
        }
        return routeInfoList;
    }

    /**
     * NTCustomizedRouteInfoGroupを生成する.
     *
     * @param result 引数からNTCustomizedRouteInfoGroupを構築するためのJson文字列
     * @return NTCustomizedRouteInfoGroup
     */
    public static NTCustomizedRouteInfoGroup create(final String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        Gson gson = new Gson();
        NTCustomizedRouteInfoGroup info = null;
        try {
            info = gson.fromJson(result, NTCustomizedRouteInfoGroup.class);
        } catch (Exception e) {
            info = null;
        }
        return info;
    }

}
