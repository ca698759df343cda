/*
 * Builds road regulation request URLs from a base URL and an optional encoded path fixed at
 * construction. For each request, the caller clears the query, then appends the mesh list, the
 * request date and the vehicle dimensions and flags. makeURL then adds any extra queries supplied
 * by the listener at that moment and renders the URL. Dates are written as yyyy-MM-dd in the
 * Asia/Tokyo time zone, whatever the device's own zone is.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation.internal;

import android.net.Uri;

import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationVehicleParam;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class NTRoadRegulationUriBuilder {

    /** 日付データのタイムゾーン */
    private static final TimeZone REQUEST_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    private static final String DEFAULT_QUERY_KEY_MESH = "mesh";
    private static final String QUERY_KEY_DATE = "date";
    private static final String QUERY_KEY_CAR_TYPE = "car-type";
    private static final String QUERY_KEY_TOLL_TYPE = "toll-type";
    private static final String QUERY_KEY_LENGTH = "length";
    private static final String QUERY_KEY_WIDTH = "width";
    private static final String QUERY_KEY_HEIGHT = "height";
    private static final String QUERY_KEY_WEIGHT = "weight";
    private static final String QUERY_KEY_MAX_LOAD = "max-load";
    private static final String QUERY_KEY_DANGEROUS_GOODS = "dangerous-goods";

    private final Uri.Builder mBuilder;
    /**
     * Optional source of extra query parameters, read each time makeURL runs; may be null.
     */
    private final NTWebQueryListener mUserQuery;

    /**
     * Per-instance formatter whose time zone is set in the constructor; SimpleDateFormat keeps
     * mutable state, so format calls are synchronized.
     */
    private final SimpleDateFormat REQUEST_DATE_FORMATTER = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public NTRoadRegulationUriBuilder(String baseUrl, String encodedPath, NTWebQueryListener userQuery) {
        mBuilder = Uri.parse(baseUrl).buildUpon();
        // A null path leaves the base URL's path unchanged; appendEncodedPath takes the segment as
        // already encoded and does not escape it again.
        if (encodedPath != null) {
            mBuilder.appendEncodedPath(encodedPath);
        }
        mUserQuery = userQuery;
        REQUEST_DATE_FORMATTER.setTimeZone(REQUEST_TIME_ZONE);
    }

    public NTRoadRegulationUriBuilder(String baseUrl, NTWebQueryListener userQuery) {
        this(baseUrl, null, userQuery);
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    public void appendQueryParameter(String key, String value) {
        mBuilder.appendQueryParameter(key, value);
    }

    public void appendQueryMeshList(List<String> meshList) {
        appendQueryMeshList(DEFAULT_QUERY_KEY_MESH, meshList);
    }

    /**
     * Joins the meshes with dots under the given key, so [a, b] becomes "a.b"; a null or empty
     * list adds nothing.
     */
    public void appendQueryMeshList(String key, List<String> meshList) {
        if (meshList == null || meshList.isEmpty()) {
            return;
        }

        StringBuilder builder = new StringBuilder();
        for (String mesh : meshList) {
            builder.append(mesh);
            builder.append(".");
        }
        // Removes the trailing dot after the last mesh; the list is non-empty here, so there is
        // always one to remove.
        builder.deleteCharAt(builder.length() - 1);
        mBuilder.appendQueryParameter(key, builder.toString());
    }

    /**
     * Synchronized because of the shared SimpleDateFormat. A null date adds no date parameter.
     */
    public synchronized void appendQueryRequestDateParam(Date date) {
        if (date == null) {
            return;
        }
        String requestDate = REQUEST_DATE_FORMATTER.format(date);
        mBuilder.appendQueryParameter(QUERY_KEY_DATE, requestDate);
    }

    /**
     * Adds all eight vehicle fields through String.valueOf, so the flag becomes "true" or "false";
     * param must not be null.
     */
    public void appendQueryVehicleParam(NTRoadRegulationVehicleParam param) {
        mBuilder.appendQueryParameter(QUERY_KEY_CAR_TYPE, String.valueOf(param.getCarType()));
        mBuilder.appendQueryParameter(QUERY_KEY_TOLL_TYPE, String.valueOf(param.getTollType()));
        mBuilder.appendQueryParameter(QUERY_KEY_LENGTH, String.valueOf(param.getLength()));
        mBuilder.appendQueryParameter(QUERY_KEY_WIDTH, String.valueOf(param.getWidth()));
        mBuilder.appendQueryParameter(QUERY_KEY_HEIGHT, String.valueOf(param.getHeight()));
        mBuilder.appendQueryParameter(QUERY_KEY_WEIGHT, String.valueOf(param.getWeight()));
        mBuilder.appendQueryParameter(QUERY_KEY_MAX_LOAD, String.valueOf(param.getMaxLoad()));
        mBuilder.appendQueryParameter(QUERY_KEY_DANGEROUS_GOODS, String.valueOf(param.hasDangerousGoods()));
    }

    public String makeURL() {
        // The listener's map is read fresh on every call, so changes to it show up in the next
        // URL; its entries follow the caller's own parameters.
        NTWebQueryListener userQuery = mUserQuery;
        if (userQuery != null) {
            Map<String, String> map = userQuery.getQueries();
            if (map != null) {
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    mBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        return mBuilder.build().toString();
    }

}
