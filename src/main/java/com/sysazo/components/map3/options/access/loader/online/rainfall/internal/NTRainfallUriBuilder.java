/*
 * Builds the request URL for rainfall data loading. The base URL is parsed once into a Uri.Builder
 * that every method shares; callers append version, cell-type, convert-time and mesh query
 * parameters, then call makeURL to render the accumulated state. Because the builder keeps its
 * query between URLs, clearQuery has to run before starting the next URL, or the earlier
 * parameters stay in it.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfall.internal;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * 降水データのロード用URIを作成するクラス
 *
 */
public class NTRainfallUriBuilder {

    private static final String URL_PARAM_VERSION = "version";
    private static final String URL_PARAM_CELL_TYPE = "cell-type";
    private static final String URL_PARAM_CONVERT_TIME = "convert-time";
    private static final String URL_PARAM_MESH = "mesh";


    /**
     * Holds the base URL plus whatever query parameters have been appended since the last
     * clearQuery.
     */
    private final Uri.Builder mBuilder;

    public NTRainfallUriBuilder(final String baseUrl) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryVersion(final String version) {
        mBuilder.appendQueryParameter(URL_PARAM_VERSION, version);
    }

    public void appendQueryCellType(final String cellType) {
        mBuilder.appendQueryParameter(URL_PARAM_CELL_TYPE, cellType);
    }

    /**
     * A null or empty convert time adds no parameter, so the URL has no convert-time key rather
     * than an empty value.
     */
    public void appendQueryConvertTime(final String convertTime) {
        if (TextUtils.isEmpty(convertTime)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_CONVERT_TIME, convertTime);
    }

    public void appendQueryMeshList(final List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        // Joins the mesh codes into one dot-separated value, so [a, b, c] becomes "a.b.c".
        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            builder.append(mesh);
            builder.append('.');
        }
        // Drops the dot left after the last code; there is always one, because an empty list
        // returned early.
        builder.deleteCharAt(builder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, builder.toString());
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }

}
