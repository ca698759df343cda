/*
 * Builds a request URL from a host string by appending query parameters: a language, a mesh list
 * joined by dots into one value, and free key/value pairs. makeURL adds the listener's extra
 * queries last and returns the string. The builder keeps its parameters between calls, so
 * clearQuery must run before reuse, and calling makeURL twice appends the listener's queries
 * twice.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

public class NTMapAnnotationUriBuilder {
    private static final String LANG_KEY = "lang";
    private final String DEFAULT_MESH_KEY = "mesh";

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    public NTMapAnnotationUriBuilder(String host, NTWebQueryListener query) {
        mBuilder = Uri.parse(host).buildUpon();
        mUserQuery = query;
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryParameter(final String key, final String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void appendQueryMeshList(final List<String> meshList) {
        appendQueryMeshList(DEFAULT_MESH_KEY, meshList);
    }

    /**
     * A list [a, b] becomes meshKey=a.b after the trailing dot is removed; a null or empty list
     * adds nothing.
     */
    public void appendQueryMeshList(final String meshKey, final List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (String mesh : meshList) {
            sb.append(mesh);
            sb.append(".");
        }
        sb.deleteCharAt(sb.length() - 1);
        mBuilder.appendQueryParameter(meshKey, sb.toString());
    }


    public void appendQueryLanguageParam(String language) {
        mBuilder.appendQueryParameter(LANG_KEY, language);
    }

    public String makeURL() {
        if (mUserQuery != null) {
            final Map<String, String> queries = mUserQuery.getQueries();
            if (queries != null) {
                for (Map.Entry<String, String> entry : queries.entrySet()) {
                    final String key = entry.getKey();
                    final String value = entry.getValue();
                    mBuilder.appendQueryParameter(key, value);
                }
            }
        }
        return mBuilder.build().toString();
    }
}
