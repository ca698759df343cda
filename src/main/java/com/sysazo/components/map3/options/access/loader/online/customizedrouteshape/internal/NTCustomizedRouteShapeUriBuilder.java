/*
 * Builds route-shape request URLs by appending id and coord-unit query parameters to a base URL
 * held in one Uri.Builder. The builder keeps its state between calls. Parameters from earlier
 * calls remain until clearQuery is called, and adding the same key twice produces the parameter
 * twice. appendQueryParameter encodes each value.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.internal;

import android.net.Uri;

public class NTCustomizedRouteShapeUriBuilder {

    private static final String URL_PARAM_ID_KEY = "id";

    private static final String URL_PARAM_COORD_UNIT_KEY = "coord-unit";

    private final Uri.Builder mBuilder;

    public NTCustomizedRouteShapeUriBuilder(String url) {
        mBuilder = Uri.parse(url).buildUpon();
    }

    public void clearQuery() {
        mBuilder.clearQuery();
    }

    /**
     * ルートIDをURLに追記.
     */
    public void addRouteId(final String routeId) {
        mBuilder.appendQueryParameter(URL_PARAM_ID_KEY, routeId);
    }

    public void addCoordUnit(final String coordUnit) {
        // coord-unit追記
        mBuilder.appendQueryParameter(URL_PARAM_COORD_UNIT_KEY, coordUnit);
    }

    public String makeURL() {
        return mBuilder.build().toString();
    }

}
