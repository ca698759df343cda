/*
 * Accumulates query parameters on an Android Uri.Builder created from a base URL and an optional
 * encoded path, then produces the request URL. Callers add mesh lists, an offset or arbitrary
 * pairs, and makeURL appends the listener's extra queries last before building. The builder is
 * kept across calls, so parameters pile up until clearQuery is called. Call clearQuery before
 * building each new URL, because makeURL appends the listener queries again every time.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficfine.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.List;
import java.util.Map;

public class NTTrafficFineUriBuilder {

    private static final String QUERY_KEY_OFFSET = "offset";

    private final String DEFAULT_QUERY_KEY_STD_MESH = "std-mesh";

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    public NTTrafficFineUriBuilder(String strUri, String path, NTWebQueryListener userQuery) {
        Uri uri = Uri.parse(strUri);
        mBuilder = uri.buildUpon();
        if (path != null) {
            // The path is appended as already encoded, so it is not escaped again.
            mBuilder.appendEncodedPath(path);
        }
        mUserQuery = userQuery;
    }

    public NTTrafficFineUriBuilder(String strUri, NTWebQueryListener userQuery) {
        this(strUri, null, userQuery);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_QUERY_KEY_STD_MESH, meshList);
    }

    public void appendQueryMeshList(String microMeshKey, List<String> meshList) {
        // A null or empty list adds no parameter at all.
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            // Meshes are joined with dots, so ["a", "b"] becomes "a." + "b." and then "a.b" once
            // the trailing dot is removed.
            builder.append(mesh).append(".");
        }
        builder.deleteCharAt(builder.length() - 1); // Delete last separator.
        mBuilder.appendQueryParameter(microMeshKey, builder.toString());
    }

    /**
     * クエリパラメータにオフセット値を追加
     */
    public void appendQueryOffsetParam(int offset) {
        mBuilder.appendQueryParameter(QUERY_KEY_OFFSET, String.valueOf(offset));
    }

    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> queries = mUserQuery.getQueries();
            if (queries != null) {
                for (Map.Entry<String, String> query : queries.entrySet()) {
                    mBuilder.appendQueryParameter(query.getKey(), query.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }

}
