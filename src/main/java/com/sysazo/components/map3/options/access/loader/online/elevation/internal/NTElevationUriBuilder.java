/*
 * Wraps an Android Uri.Builder seeded from a base URL so callers can reset the query, append
 * version, cell-type and mesh parameters, and render the URL string. The builder keeps its state
 * between calls, so clearQuery must come before each new set of parameters or the earlier ones
 * stay in the URL.
 */
package com.sysazo.components.map3.options.access.loader.online.elevation.internal;

import android.net.Uri;

import java.util.List;

public class NTElevationUriBuilder {

    private static final String URL_PARAM_VERSION = "version";
    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    private static final String URL_PARAM_MESH = "mesh";

    /**
     * Parsed once in the constructor and reused for every URL this object makes.
     */
    private final Uri.Builder mBuilder;

    public NTElevationUriBuilder(String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryVersion(String versionSerial) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, versionSerial);
    }

    public void appendQueryCellType(String s) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, s);
    }

    /**
     * A null or empty list adds no mesh parameter at all.
     */
    public void appendQueryMeshList(List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            // Mesh names are joined with '.'; for ["a", "b"] the loop builds "a.b." and the next
            // step drops the trailing dot to give "a.b".
            builder.append(mesh).append('.');
        }
        builder.deleteCharAt(builder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }

}
