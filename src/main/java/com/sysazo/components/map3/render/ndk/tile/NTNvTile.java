/*
 * Static helpers that hand tile geometry to the native renderer library. The two location methods
 * fill a fresh NTGeoLocation through a native call and convert the result from WGS to the Tokyo
 * datum. calcZoom returns the native zoom for an image size, a view size and a zoom delta. The
 * static block loads both native libraries before any native method can run.
 */
package com.sysazo.components.map3.render.ndk.tile;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.type.NTTile;

public class NTNvTile {

    private static final String TAG = NTNvTile.class.getSimpleName();

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * The native call fills center with the tile's center. The result is converted to the Tokyo datum
     * before returning, and the native success flag is ignored.
     */
    public static NTGeoLocation getCenterLocation(NTTile tile) {
        NTGeoLocation center = new NTGeoLocation();
        ndkGetCenterLocation(tile.getTileX(), tile.getTileY(), tile.getZoom(), center);

        return NTLocationUtil.convertWgsToTokyo(center);
    }

    /**
     * Fills a location for the point inside the tile selected by ratioX and ratioY, then converts
     * it to the Tokyo datum as getCenterLocation does; the native success flag is discarded here
     * too.
     */
    public static NTGeoLocation getLocation(NTTile tile, float ratioX, float ratioY) {
        NTGeoLocation center = new NTGeoLocation();
        ndkGetLocation(tile.getTileX(), tile.getTileY(), tile.getZoom(), ratioX, ratioY, center);

        return NTLocationUtil.convertWgsToTokyo(center);
    }

    public static float calcZoom(int imageSize, float viewSize, int deltaZoom) {
        return ndkCalcMeshZoom(imageSize, viewSize, deltaZoom);
    }

    private static native float ndkCalcMeshZoom(int imageSize, float viewSize, int deltaZoom);

    /**
     * These methods declare Point but receive NTGeoLocation objects, so NTGeoLocation is a Point
     * subtype; the native code writes its result into the object it is given.
     */
    private static native boolean ndkGetCenterLocation(int x, int y, int zoom, Point center);

    private static native boolean ndkGetLocation(int x, int y, int zoom, float ratioX, float ratioY, Point location);

}
