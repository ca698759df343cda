/*
 * Builds request URLs by gathering query parameters on one Uri.Builder, starting from a base URL
 * and an optional path. Callers clear the query, append parameters and mesh lists, and then call
 * makeURL, which adds the listener's extra queries last. The builder is shared state, so builds
 * that overlap on one instance mix their parameters.
 */
package com.sysazo.components.map3.options.access.loader.online.map.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

public class NTMapUriBuilder {

    private final String DEFAULT_MESH_KEY = "mesh";

    private final Uri.Builder mBuilder;

    private final NTWebQueryListener mUserQuery;

    public NTMapUriBuilder(String baseUrl, String path, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (path != null) {
            // The path is appended as already encoded, so its characters are not escaped.
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = userQuery;
    }

    public NTMapUriBuilder(String baseUrl, NTWebQueryListener userQuery) {
        this(baseUrl, null, userQuery);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    public void appendQueryMeshList(String key, List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        for (String mesh : meshList) {
            // Mesh codes go into a single parameter joined by dots; ["5339", "5340"] yields
            // mesh=5339.5340.
            stringBuilder.append(mesh).append(".");
        }
        // The early return above guarantees at least one mesh, so there is always a trailing dot
        // to remove.
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        mBuilder.appendQueryParameter(key, stringBuilder.toString());
    }

    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> userQueries = mUserQuery.getQueries();
            if (userQueries != null) {
                for (Map.Entry<String, String> entry : userQueries.entrySet()) {
                    // User queries are added to the builder itself, so calling makeURL twice
                    // without clearQuery adds them twice.
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }
}
