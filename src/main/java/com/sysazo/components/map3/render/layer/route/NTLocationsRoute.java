/*
 * A route whose points are appended one at a time to a native locations route, either from the
 * constructor's list or later through addLocation.
 */
package com.sysazo.components.map3.render.layer.route;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvLocationsRoute;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;

import java.util.List;

/**
 * Route made from a list of points. A null list gives an empty route that addLocation can fill
 * later.
 */
public class NTLocationsRoute extends NTAbstractRoute {

    public NTLocationsRoute(final Context context,
                            final List<NTGeoLocation> locations,
                            final List<NTNvRoutePaintCreator> paintCreators) {
        // The route starts empty, and each list entry is appended in list order.
        super(context, new NTNvLocationsRoute(), paintCreators);
        if (locations == null) {
            return;
        }
        for (final NTGeoLocation location : locations) {
            addLocation(location);
        }
    }

    /**
     * The cast holds because the constructor always gives the base class an NTNvLocationsRoute,
     * and that field is final.
     */
    public void addLocation(final NTGeoLocation location) {
        ((NTNvLocationsRoute) getRoute()).addLocation(location);
    }
}
