/*
 * Builds request URLs for traffic data by wrapping an Android Uri.Builder made from a base URL and
 * an optional encoded path. Callers add query parameters through the typed helpers for the mesh
 * list, source, offset and request time, then call makeURL. makeURL adds any queries from the
 * listener and renders the string. The query stays on the builder between calls, so clearQuery
 * must run before a reused instance starts a new request.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTTrafficInfoUriBuilder {

    /**
     * Every constructor sets this zone on the formatter, so traffic-time values are written as
     * Tokyo wall-clock time whatever the device zone is.
     */
    private static final TimeZone REQUEST_TIME_ZONE;

    private static final String QUERY_KEY_SOURCE = "source";
    private static final String QUERY_KEY_OFFSET = "offset";
    private static final String QUERY_KEY_TRAFFIC_TIME = "traffic-time";
    private final String DEFAULT_QUERY_KEY_STD_MESH = "std-mesh";
    /**
     * Formats to whole seconds with no zone designator, so the zone set from REQUEST_TIME_ZONE is
     * implied rather than written into the value.
     */
    private final SimpleDateFormat REQUEST_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);

    static {
        REQUEST_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");
    }

    /**
     * Maps each source choice to its query value; ALL sends both single values joined by a dot.
     */
    public enum NTTrafficInfoRequestSource {
        VICS("vics"),
        PROBE("probe"),
        ALL("vics.probe"),
        ;

        String param;

        NTTrafficInfoRequestSource(String param) {
            this.param = param;
        }
    }

    private final Uri.Builder mBuilder;
    private final NTWebQueryListener mUserQuery;

    public NTTrafficInfoUriBuilder(String baseUrl, NTWebQueryListener userQuery) {
        this(baseUrl, null, userQuery);
    }

    public NTTrafficInfoUriBuilder(String baseUrl, String encodedPath, NTWebQueryListener userQuery) {
        // The optional path is appended without further encoding; a null path leaves the base
        // URL's path as it is.
        mBuilder = Uri.parse(baseUrl).buildUpon();
        if (encodedPath != null) {
            mBuilder.appendEncodedPath(encodedPath);
        }
        mUserQuery = userQuery;
        REQUEST_DATE_FORMATTER.setTimeZone(REQUEST_TIME_ZONE);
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

    /**
     * Joins the codes with dots into one parameter, e.g. ["A","B"] gives key=A.B; a null or empty
     * list adds nothing, so the trailing-dot deletion never runs on an empty builder.
     */
    public void appendQueryMeshList(String paramKey, List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        StringBuilder meshListBuilder = new StringBuilder();
        for (String meshCode : meshList) {
            meshListBuilder.append(meshCode).append(".");
        }
        // 文字列最後の "." を削除
        meshListBuilder.deleteCharAt(meshListBuilder.length() - 1);

        mBuilder.appendQueryParameter(paramKey, meshListBuilder.toString());
    }

    public void appendQuerySourceParam(NTTrafficInfoRequestSource source) {
        if (source == null) {
            return;
        }

        mBuilder.appendQueryParameter(QUERY_KEY_SOURCE, source.param);
    }

    public void appendQueryOffsetParam(int offset) {
        mBuilder.appendQueryParameter(QUERY_KEY_OFFSET, String.valueOf(offset));
    }

    /**
     * SimpleDateFormat holds mutable state, so formatting is serialized on this instance; a null
     * date adds no parameter.
     */
    public synchronized void appendQueryRequestDateParam(Date requestDate) {
        if (requestDate == null) {
            return;
        }

        String dateStr = REQUEST_DATE_FORMATTER.format(requestDate);
        mBuilder.appendQueryParameter(QUERY_KEY_TRAFFIC_TIME, dateStr);
    }

    /**
     * User queries are appended to the stored builder on every call, so calling this twice without
     * clearQuery repeats them in the URL.
     */
    public String makeURL() {
        if (mUserQuery != null) {
            Map<String, String> queries = mUserQuery.getQueries();
            if (queries != null) {
                for (Map.Entry<String, String> query : queries.entrySet()) {
                    mBuilder.appendQueryParameter(query.getKey(), query.getValue());
                }
            }
        }
        Uri uri = mBuilder.build();
        return uri.toString();
    }

}
