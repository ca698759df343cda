/*
 * Builds a request URL from a base URL and an optional sub-path, lets callers add query parameters
 * (including a "format" one), then has makeURL append whatever pairs the user query listener
 * returns. One Uri.Builder is reused for every call, so parameters pile up until clearQuery runs.
 * Because makeURL appends the listener's pairs to that same builder, calling it twice without
 * clearQuery in between adds them twice.
 */
package com.sysazo.components.map3.options.access.loader.online.config.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.Map;

public class NTMapMarsConfigUriBuilder {

    private final String FORMAT_KEY = "format";
    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    public NTMapMarsConfigUriBuilder(String baseUrl, String subPath, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (subPath != null) {
            // appendEncodedPath takes subPath as already encoded, so any slashes in it make extra
            // path segments instead of being escaped.
            mBuilder.appendEncodedPath(subPath);
        }
        mUserQuery = userQuery;
    }

    public NTMapMarsConfigUriBuilder(String baseUrl, NTWebQueryListener userQuery) {
        this(baseUrl, null, userQuery);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void appendQueryFormat(String queryFormat) {
        mBuilder.appendQueryParameter(FORMAT_KEY, queryFormat);
    }

    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> userParams = mUserQuery.getQueries();
            if (userParams != null) {
                for (Map.Entry<String, String> userParam : userParams.entrySet()) {
                    mBuilder.appendQueryParameter(userParam.getKey(), userParam.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }
}
