/*
 * Builds request URLs for the polygon API by collecting query parameters on a Uri.Builder parsed
 * from the base URL. Callers add codes with appendQueryMeshList, then makeURL appends the
 * listener's queries and renders the string. The builder keeps its state across calls, so
 * clearQuery is needed between requests; it also removes any query that was in the base URL.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

/**
 * 行政区画ポリゴンのAPIのURL作成クラス
 */
public class NTAdministrativePolygonUriBuilder {

    private static final String URL_PARAM_CODE = "code";

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    public NTAdministrativePolygonUriBuilder(String url, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(url).buildUpon();
        this.mUserQuery = userQuery;
    }

    /**
     * 設定されているパラメータを全削除
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * 地域コードリストの設定
     */
    public void appendQueryMeshList(List<String> meshCodeList) {
        // With no codes, no code parameter is added at all.
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }
        StringBuilder codes = new StringBuilder();
        for (String meshCode : meshCodeList) {
            codes.append(meshCode);
            codes.append('.');
        }
        // Drops the trailing dot: ["13101","13102"] gives "13101.13102".
        codes.deleteCharAt(codes.length() - 1);
        // A second call adds another code parameter instead of replacing the first.
        mBuilder.appendQueryParameter(URL_PARAM_CODE, codes.toString());
    }

    /**
     * 設定されているパラメータからURLを作成
     */
    public String makeURL() {
        // The listener queries are appended on every call, so calling twice without clearQuery
        // repeats them.
        if (mUserQuery != null) {
            Map<String, String> userQueries = mUserQuery.getQueries();
            if (userQueries != null) {
                for (Map.Entry<String, String> entry : userQueries.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        // build leaves the builder unchanged, so the parameters stay for later calls.
        return mBuilder.build().toString();
    }
}
