/*
 * Builds map spot request URLs from a fixed base URL with one reusable Uri.Builder. Callers clear
 * the query, append mesh, tag, product and coordinate-unit parameters, and makeUrl then adds the
 * fixed datum pair and renders the string. Mesh and tag lists are joined with dots, and null or
 * empty inputs add nothing. The query persists between calls, so clearQuery must come before each
 * new URL.
 */
package com.sysazo.components.map3.options.access.loader.online.mapspot.internal;

import android.net.Uri;
import android.text.TextUtils;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.List;

/**
 * マップスポット用URL作成Builder.<br>
 */
public class NTMapSpotUriBuilder {

    private static final String URL_PARAM_MESH = "mesh";
    private static final String URL_PARAM_TAG = "tag";
    private static final String URL_PARAM_PRODUCT = "product";
    private static final String URL_PARAM_COORD_UNIT = "coord-unit";
    private static final String URL_PARAM_DATUM = "datum";
    private static final String URL_PARAM_DATUM_VALUE = "tokyo";

    private final Uri.Builder mBuilder;

    public NTMapSpotUriBuilder(String baseUrl) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryMeshList(List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }
        StringBuilder meshListBuilder = new StringBuilder();
        for (String mesh : meshList) {
            meshListBuilder.append(mesh).append('.');
        }
        // Removes the trailing dot; e.g. ["a","b"] becomes "a.b." and then "a.b". This is only
        // reached with a non-empty list.
        meshListBuilder.deleteCharAt(meshListBuilder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_MESH, meshListBuilder.toString());
    }

    public void appendQueryTagList(List<String> tagList) {
        if (tagList == null || tagList.isEmpty()) {
            return;
        }
        StringBuilder meshListBuilder = new StringBuilder();
        for (String tag : tagList) {
            meshListBuilder.append(tag).append('.');
        }
        // Tags are joined the same way as meshes, e.g. ["x","y"] becomes "x.y" under "tag".
        meshListBuilder.deleteCharAt(meshListBuilder.length() - 1);
        mBuilder.appendQueryParameter(URL_PARAM_TAG, meshListBuilder.toString());
    }

    public void appendQueryProduct(String product) {
        if (TextUtils.isEmpty(product)) {
            return;
        }
        mBuilder.appendQueryParameter(URL_PARAM_PRODUCT, product);
    }

    public void appendQueryCoordUnit(NTMapDataType.NTCoordUnit coordUnit) {
        if (coordUnit == null) {
            return;
        }
        // Sends the unit's label rather than its enum name.
        mBuilder.appendQueryParameter(URL_PARAM_COORD_UNIT, coordUnit.getLabel());
    }

    public String makeUrl() {
        // Appended on every call, so the query has to be cleared before the next URL.
        mBuilder.appendQueryParameter(URL_PARAM_DATUM, URL_PARAM_DATUM_VALUE);
        return mBuilder.build().toString();
    }

}
