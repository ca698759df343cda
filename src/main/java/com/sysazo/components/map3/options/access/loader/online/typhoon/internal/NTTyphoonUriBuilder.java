/*
 * Builds request URLs from a base URL, an optional encoded path, added query parameters and
 * queries from a user listener, all on one reused Uri.Builder. Query parameters pile up on that
 * builder, so callers clear the query before each build.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.Map;

public class NTTyphoonUriBuilder {

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    public NTTyphoonUriBuilder(String url, NTWebQueryListener userQuery) {
        this(url, null, userQuery);
    }

    public NTTyphoonUriBuilder(String url, String encodedPath, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(url).buildUpon();
        if (encodedPath != null) {
            mBuilder.appendEncodedPath(encodedPath);
        }
        mUserQuery = userQuery;
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    /**
     * User queries come after any added with appendQueryParameter; a null listener or null map
     * adds none.
     */
    public String makeURL() {
        // ユーザが設定したクエリを追加する
        if (mUserQuery != null) {
            Map<String, String> queryMap = mUserQuery.getQueries();
            if (queryMap != null) {
                for (Map.Entry<String, String> query : queryMap.entrySet()) {
                    mBuilder.appendQueryParameter(query.getKey(), query.getValue());
                }
            }
        }

        return mBuilder.build().toString();
    }
}
