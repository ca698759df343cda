/*
 * Wraps a native route guide arrow held by a handle. The constructor creates it; the setters pass
 * a route handle, a position along the route, body and head lengths, and stroke painters to it.
 * render draws with the camera's native handle, and destroy frees the instance and zeroes the
 * handle. The native boolean results are dropped.
 */
package com.sysazo.components.map3.render.ndk.gl;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

import javax.microedition.khronos.opengles.GL11;

public class NTNvGLRouteGuideArrow {

    private long mInstance;

    private native long ndkCreate();

    private native boolean ndkDestroy(long hInstance);

    private native boolean ndkRender(long hInstance, long hCamera);

    private native boolean ndkSetRoute(long hInstance, long hRoute);

    private native boolean ndkSetBodyLength(long hInstance, float length);

    private native boolean ndkSetHeadLength(long hInstance, float length);

    private native boolean ndkSetRoutePosition(long hInstance, int segmentIndex, int pointIndex, int distance);

    private native boolean ndkAddPainter(long hInstance, long hPainter);

    private native boolean ndkClearPainter(long hInstance);

    public NTNvGLRouteGuideArrow() {
        mInstance = ndkCreate();
    }

    public void setRoute(final long hRoute) {
        ndkSetRoute(mInstance, hRoute);
    }

    public void destroy() {
        ndkDestroy(mInstance);
        // Zeroing the handle means later calls pass 0 rather than a freed handle; no Java check
        // stops such calls.
        mInstance = 0L;
    }

    public void render(final GL11 gl, final NTNvCamera camera) {
        // The GL argument is not used; rendering goes through native code with the camera handle
        // only.
        ndkRender(mInstance, camera.getNative());
    }

    public void setRoutePosition(final int segmentIndex, final int pointIndex, final int distance) {
        ndkSetRoutePosition(mInstance, segmentIndex, pointIndex, distance);
    }

    public void setBodyLength(final float length) {
        ndkSetBodyLength(mInstance, length);
    }

    public void setHeadLength(final float length) {
        ndkSetHeadLength(mInstance, length);
    }

    public void addPainter(final INTNvGLStrokePainter painter) {
        // Only the painter's native handle crosses to native code.
        ndkAddPainter(mInstance, painter.getNative());
    }

    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    static {
        // Loaded in this order when the class initializes. A library that fails to load throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvSearcher");
        System.loadLibrary("NvRendererUtil");
    }
}
