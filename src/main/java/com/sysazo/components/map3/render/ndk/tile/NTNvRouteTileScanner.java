/*
 * Wraps a native route tile scanner held by the handle in mInstance. The constructor creates the
 * scanner for a route, setRoute changes the route, and getMeshList asks native code for the mesh
 * names covering the camera's view. destroy releases the scanner and zeroes the handle. The
 * methods after the constructor are synchronized, so calls on one handle never overlap.
 */
package com.sysazo.components.map3.render.ndk.tile;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

public class NTNvRouteTileScanner {

    /**
     * Native handle returned by ndkCreate; destroy sets it to zero.
     */
    private long mInstance;

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvRouteTileScanner(long route) {
        mInstance = ndkCreate(route);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized void setRoute(long route) {
        ndkSetRoute(mInstance, route);
    }

    public synchronized String[] getMeshList(NTNvCamera camera, int axisWidth, int axisHeight, int tileSize, int minZoom, int span) {
        // The camera's native pointer is passed with the view and tile parameters, and the
        // resulting string array is returned unchanged.
        return ndkGetMeshList(mInstance, camera.getNative(), axisWidth, axisHeight, tileSize, minZoom, span);
    }

    private native long ndkCreate(long route);

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetRoute(long instance, long route);

    private native String[] ndkGetMeshList(long instance, long camera, int axisWidth, int axisHeight, int tileSize, int minZoom, int span);
}
