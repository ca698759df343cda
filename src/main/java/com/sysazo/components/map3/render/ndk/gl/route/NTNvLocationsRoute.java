/*
 * Native route built from a plain sequence of locations, with no per-key painter switching;
 * painters and drawing come from NTNvRoute.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * Locations Routeを実現するための、ルートクラスです。<br>
 * セレクタにてペイントの切り変えは行わずロケーションだけ設定して描画を行います。<br>
 */
public class NTNvLocationsRoute extends NTNvRoute {

    //-------------------------------------------------------------
    // NDKメソッド
    //-------------------------------------------------------------

    private static native long ndkCreate();

    private native boolean ndkAddLocation(long instance, int x, int y);

    private native boolean ndkClearLocation(long instance);

    public NTNvLocationsRoute() {
        super(ndkCreate());
    }

    /**
     * Null locations are skipped; the others go to native with longitude as x and latitude as y.
     */
    public void addLocation(NTGeoLocation location) {
        if (null == location) {
            return;
        }
        ndkAddLocation(getNative(), location.getLongitudeMillSec(), location.getLatitudeMillSec());
    }

    public void clearLocation() {
        ndkClearLocation(getNative());
    }
}
