/*
 * Builds map icon request URLs from a base URL and an optional path, keeping all query parameters
 * in one Uri.Builder that persists between calls. Callers append parameters, such as mesh names
 * joined with dots under "mesh" by default. makeURL then adds the listener's queries and renders
 * the string. Appended pairs stay until clearQuery, so it has to run before the builder is reused
 * for another URL.
 */
package com.sysazo.components.map3.options.access.loader.online.mapicon.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

/**
 * マップアイコン用URL作成Builder.<br>
 */
public class NTMapIconUriBuilder {

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;
    private final String DEFAULT_MESH_KEY = "mesh";

    public NTMapIconUriBuilder(String baseUrl, String appendPath, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (appendPath != null) {
            // Added as already encoded, so the caller must pass a path that is percent-encoded
            // where needed.
            mBuilder.appendEncodedPath(appendPath);
        }
        mUserQuery = userQuery;
    }

    public NTMapIconUriBuilder(String baseUrl, NTWebQueryListener userQuery) {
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
        StringBuilder meshListBuilder = new StringBuilder();
        for (String mesh : meshList) {
            meshListBuilder.append(mesh).append(".");
        }
        // Drops the trailing separator, e.g. ["a","b"] gives "a.b." and then "a.b". The list is
        // known to be non-empty here, so the builder is never empty at this point.
        meshListBuilder.deleteCharAt(meshListBuilder.length() - 1);
        mBuilder.appendQueryParameter(key, meshListBuilder.toString());
    }

    public String makeURL() {
        // Writes into the shared builder, so a second call without clearQuery appends the
        // listener's pairs again.
        if (mUserQuery != null) {
            Map<String, String> map = mUserQuery.getQueries();
            if (map != null) {
                for (Map.Entry<String, String> item : map.entrySet()) {
                    mBuilder.appendQueryParameter(item.getKey(), item.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }

}
