/*
 * Builds request URLs for indoor-map data around one Android Uri.Builder, seeded from a base URL
 * and an optional encoded path. Callers add query parameters, including a list of mesh codes
 * joined with dots into one value, then call makeURL, which adds the listener's queries last and
 * renders the string. The builder is kept between calls, so parameters pile up until clearQuery,
 * and each makeURL call appends the listener's queries again.
 */
package com.sysazo.components.map3.options.access.loader.online.indoor.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * インドアのリクエストビルダ.
 */
public class NTMapIndoorUriBuilder {

    private final NTWebQueryListener mUserQuery;
    private final Uri.Builder mBuilder;
    private final String DEFAULT_MESH_KEY = "mesh";

    /**
     * コンストラクタ.
     *
     * @param baseUrl    ベースURL
     * @param path       パス
     * @param userOption ユーザー任意のクエリを格納するリスナ
     */
    public NTMapIndoorUriBuilder(String baseUrl, String path,
                                 NTWebQueryListener userOption) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (path != null) {
            // appendEncodedPath keeps the path's slashes and percent escapes as given, so the path
            // must already be encoded.
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = userOption;
    }

    /**
     * コンストラクタ.
     * <p>
     * パスを指定しない。
     *
     * @param baseUrl    ベースURL
     * @param userOption ユーザー任意のクエリを格納するリスナ
     */
    public NTMapIndoorUriBuilder(String baseUrl,
                                 NTWebQueryListener userOption) {
        this(baseUrl, null, userOption);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryParameter(String param, String query) {
        mBuilder.appendQueryParameter(param, query);
    }

    public void appendQueryMeshList(List<String> meshCodeList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshCodeList);
    }

    public void appendQueryMeshList(String param, List<String> meshCodeList) {
        // A null or empty list adds no parameter at all, not even an empty one.
        if (meshCodeList == null || meshCodeList.isEmpty()) {
            return;
        }
        StringBuilder meshBuilder = new StringBuilder();
        for (String mesh : meshCodeList) {
            meshBuilder.append(mesh);
            meshBuilder.append(".");
        }
        // Drops the trailing dot, so ["A", "B"] becomes "A.B".
        meshBuilder.deleteCharAt(meshBuilder.length() - 1);

        mBuilder.appendQueryParameter(param, meshBuilder.toString());
    }

    public String makeURL() {
        // With no listener, or a listener returning a null map, only the parameters already added
        // appear.
        if (mUserQuery != null) {
            Map<String, String> queryMap = mUserQuery.getQueries();
            Set<Map.Entry<String, String>> queryEntry;
            if (queryMap != null) {
                queryEntry = queryMap.entrySet();
                for (Map.Entry<String, String> entry : queryEntry) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }
}
