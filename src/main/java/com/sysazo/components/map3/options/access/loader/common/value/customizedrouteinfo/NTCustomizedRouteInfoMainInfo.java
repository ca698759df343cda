/*
 * Holds a list of parsed customized route entries and is built only through create, which returns
 * null for a null list rather than an empty holder. The passed list reference is stored as given.
 * getRouteIdList derives a fresh list of each entry's ID in list order.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo;

import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse.NTCustomizedRouteInfo;

import java.util.ArrayList;
import java.util.List;

public class NTCustomizedRouteInfoMainInfo {

    /** ルート情報リスト */
    private final List<NTCustomizedRouteInfo> mCustomizedRouteInfoList;

    private NTCustomizedRouteInfoMainInfo(List<NTCustomizedRouteInfo> customizedRouteInfoList) {
        mCustomizedRouteInfoList = customizedRouteInfoList;
    }

    /**
     * ルート情報リストの取得
     *
     * @return ルート情報リスト
     */
    public List<NTCustomizedRouteInfo> getCustomizedRouteInfoList() {
        return mCustomizedRouteInfoList;
    }

    /**
     * ルートIDリストの取得
     *
     * @return ルートIDリスト
     */
    public List<String> getRouteIdList() {
        // A new list is built on each call, so changing it does not touch the held route list; an
        // entry with a null ID adds null at its position.
        List<String> routeIdList = new ArrayList<>();
        for (NTCustomizedRouteInfo info : mCustomizedRouteInfoList) {
            routeIdList.add(info.getId());
        }
        return routeIdList;
    }

    /**
     * NTCustomizedRouteInfoMainInfoを生成する.
     *
     * @param customizedRouteInfoList ルート情報リスト
     * @return NTCustomizedRouteInfoMainInfo
     */
    public static NTCustomizedRouteInfoMainInfo create(final List<NTCustomizedRouteInfo> customizedRouteInfoList) {
        // Null input yields null, so callers must check the result before use.
        if (customizedRouteInfoList == null) {
            return null;
        }
        return new NTCustomizedRouteInfoMainInfo(customizedRouteInfoList);
    }

}
