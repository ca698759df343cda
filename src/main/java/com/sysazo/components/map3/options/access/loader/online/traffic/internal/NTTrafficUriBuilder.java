/*
 * Builds request URLs for traffic data around one Android Uri.Builder, which keeps its base URL
 * and path while query parameters are added, cleared and rebuilt between requests. Callers clear
 * the query, append their own parameters such as a dot-joined mesh list, then call makeURL.
 * makeURL appends the listener's queries last and renders the string. Because the builder is
 * shared state, each URL carries every query added since the last clearQuery.
 */
package com.sysazo.components.map3.options.access.loader.online.traffic.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

public class NTTrafficUriBuilder {

    private final String DEFAULT_MESH_KEY = "mesh";
    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    public NTTrafficUriBuilder(String baseUrl, String path, NTWebQueryListener queryListener) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (path != null) {
            // The path is appended as already encoded, so any slashes or escapes in it are kept as
            // written.
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = queryListener;
    }

    public NTTrafficUriBuilder(String baseUrl, NTWebQueryListener queryListener) {
        this(baseUrl, null, queryListener);
    }

    /**
     * クエリを全削除する
     */
    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * クエリを追加する
     *
     * @param key   キー
     * @param value 値
     */
    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * meshリストをクエリとして追加する
     *
     * @param meshList メッシュリスト
     */
    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    /**
     * meshリストをクエリとして追加する
     *
     * @param key      キー
     * @param meshList メッシュリスト
     */
    public void appendQueryMeshList(String key, List<String> meshList) {
        // A null or empty list adds nothing, so no empty mesh parameter is sent.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        // Joins the meshes with dots, so [a, b, c] becomes a.b.c; the dot left after the last mesh
        // is deleted after the loop.
        final StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            builder.append(mesh);
            builder.append(".");
        }
        // 最後の"."を削除
        builder.deleteCharAt(builder.length() - 1);

        mBuilder.appendQueryParameter(key, builder.toString());
    }

    /**
     * URLを作成する
     *
     * @return URL
     */
    public String makeURL() {
        // ユーザーのクエリをすべて追加する
        if (mUserQuery != null) {
            // Queries are read from the listener on each call and land after all other parameters;
            // calling again without clearQuery appends them a second time.
            final Map<String, String> userQueries = mUserQuery.getQueries();
            if (userQueries != null) {
                for (Map.Entry<String, String> queries : userQueries.entrySet()) {
                    mBuilder.appendQueryParameter(queries.getKey(), queries.getValue());
                }
            }
        }

        return mBuilder.build().toString();
    }

}
