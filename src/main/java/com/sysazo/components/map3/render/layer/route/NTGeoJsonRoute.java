/*
 * A route built from GeoJSON bytes. The chosen coordinate unit and datum are turned into integer
 * codes and passed with the data to the native route, and painting and touch come from the base
 * route.
 */
package com.sysazo.components.map3.render.layer.route;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvGeoJsonRoute;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;

import java.util.List;

public class NTGeoJsonRoute extends NTAbstractRoute {

    /**
     * Coordinate unit of the data; its code is what the native route receives: MILLI_SECOND is 0
     * and DEGREE is 1.
     */
    public static enum LocationUnit {
        MILLI_SECOND(0),
        DEGREE(1);

        int code = 0;

        private LocationUnit(final int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Geodetic datum of the data, sent as a code: TOKYO is 0 and WGS84 is 1.
     */
    public static enum LocationDatum {
        TOKYO(0),
        WGS84(1);

        int code = 0;

        private LocationDatum(final int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }

    public NTGeoJsonRoute(final Context context,
                          final byte[] data,
                          final LocationUnit unit,
                          final LocationDatum datum,
                          final List<NTNvRoutePaintCreator> paintCreators) {
        // The native route parses the bytes using the two codes, for example DEGREE and WGS84 give
        // 1 and 1.
        super(context, new NTNvGeoJsonRoute(data, unit.getCode(), datum.getCode()), paintCreators);
    }
}
