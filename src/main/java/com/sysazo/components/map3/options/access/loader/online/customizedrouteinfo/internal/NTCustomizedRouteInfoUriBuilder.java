/*
 * Builds the route-info request URL from a fixed base by adding one "mesh" query parameter whose
 * value is the mesh names joined with periods. The builder is reused, so callers clear the query
 * before adding each new list.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo.internal;

import android.net.Uri;

import java.util.List;

public class NTCustomizedRouteInfoUriBuilder {

    private static final String URL_PARAM_MESH = "mesh";

    private final Uri.Builder mBuilder;

    /**
     * コンストラクタ
     *
     * @param customizedRouteInfoUrl リクエストに使用するURL
     */
    public NTCustomizedRouteInfoUriBuilder(String customizedRouteInfoUrl) {
        mBuilder = Uri.parse(customizedRouteInfoUrl)
                .buildUpon();
    }

    /**
     * クエリをクリアする。
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * URLにメッシュ名リストのクエリを追加する。
     *
     * @param meshIdList 取得したい経路情報のメッシュ名
     */
    public void appendQueryMeshList(List<String> meshIdList) {
        if (meshIdList == null || meshIdList.isEmpty()) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        for (String meshId : meshIdList) {
            sb.append(meshId);
            sb.append('.');
        }
        // 末尾のピリオドを削除
        sb.deleteCharAt(sb.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, sb.toString());
    }

    /**
     * URLを生成して返す。
     *
     * @return 引数及びパラメータより生成したURL
     */
    public String makeURL() {
        return mBuilder.build().toString();
    }
}
