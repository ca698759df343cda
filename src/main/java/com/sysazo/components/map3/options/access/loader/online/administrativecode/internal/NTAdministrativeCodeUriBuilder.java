/*
 * Builds request URLs from a fixed base URL. Callers clear the query, optionally add a dot-joined
 * mesh list and a code-level parameter, then call makeURL, which appends the listener's extra
 * query pairs and returns the string. The builder keeps its query between calls, so callers clear
 * it before each URL.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativecode.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

public class NTAdministrativeCodeUriBuilder {

    private static final String CODE_LEVEL_KOAZA = "koaza";

    private static final float KOAZA_ZOOM_LEVEL = 17.0f;

    private static final String URL_PARAM_CODE_LEVEL = "code-level";

    private static final String URL_PARAM_MESH = "mesh";

    private final NTWebQueryListener mUserQuery;

    private final Uri.Builder mBuilder;

    public NTAdministrativeCodeUriBuilder(String url, NTWebQueryListener user) {
        Uri uri = Uri.parse(url);
        mBuilder = uri.buildUpon();
        mUserQuery = user;
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryMeshList(List<String> meshList) {
        // A null or empty list adds no mesh parameter at all, rather than an empty one.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            builder.append(mesh).append('.');
        }
        // Drops the trailing dot, so ["a","b"] becomes "a.b".
        builder.deleteCharAt(builder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
    }

    public void appendQueryCodeLevel(float zoomLevel) {
        // The code-level parameter is added only at zoom 17.0 or above; below that the URL has
        // none.
        if (zoomLevel >= KOAZA_ZOOM_LEVEL) {
            mBuilder.appendQueryParameter(URL_PARAM_CODE_LEVEL, CODE_LEVEL_KOAZA);
        }
    }

    /**
     * The listener's pairs are appended on every call, so calling this twice without clearQuery in
     * between repeats them.
     */
    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> queries = mUserQuery.getQueries();
            if (queries != null) {
                for (Map.Entry<String, String> entry : queries.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }
}
