/*
 * Builds request URLs from a base URL and an optional encoded path. Callers can clear query
 * parameters and add their own, and the parameters supplied by the user query listener are
 * appended when the final string is produced.
 */
package com.sysazo.components.map3.options.access.loader.online.snowcover.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.util.Map;

public class NTSnowCoverUriBuilder {

    private final Uri.Builder mBuilder;
    
    private final NTWebQueryListener mUserQuery;
    
    public NTSnowCoverUriBuilder(String baseURL, NTWebQueryListener userQuery) {
        this(baseURL, null, userQuery);
    }
    
    public NTSnowCoverUriBuilder(String baseURL, String path, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(baseURL).buildUpon();
        if (path != null) {
            mBuilder.appendEncodedPath(path);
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
     * The listener's parameters are written into the same builder, so clearQuery must run before
     * each new URL or a second call repeats them; a null listener or null map adds nothing.
     */
    public String makeURL() {
        if (mUserQuery != null) {
            final Map<String, String> queryMap = mUserQuery.getQueries();
            if (queryMap != null) {
                for (Map.Entry<String, String> entry : queryMap.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }
    
}
