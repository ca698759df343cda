/*
 * Drives a native rainfall renderer through a handle made in the constructor and passed to every
 * native call. A loader of any INTNvMeshLoader type is attached with setMeshLoader, and draw
 * renders with a camera each frame. clearDataCache attaches a private empty loader and clears draw
 * data, and switch3D changes the 2D/3D mode. The snow-edge flag is stored and read back on the
 * native side. destroy sets the handle to 0 and releases the empty loader.
 */
package com.sysazo.components.map3.render.ndk.gl.rainfall;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import javax.microedition.khronos.opengles.GL11;

public class NTNvRainfallRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance = 0;

    private NTNvHeapMeshLoader mEmptyLoader;
    private boolean mHashData;

    public NTNvRainfallRenderer() {
        mInstance = ndkCreate();
        // Loader with cache capacity 1 that clearDataCache attaches in place of the caller's
        // loader; destroy releases it.
        mEmptyLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
        mHashData = false;
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
        mEmptyLoader.destroy();
    }

    public void setMeshLoader(INTNvMeshLoader loader) {
        if (loader == null) {
            return;
        }
        ndkSetLoader(mInstance, loader.getNative());
    }

    public boolean draw(GL11 gl, NTNvCamera camera) {
        // When mHashData is set, draw returns false without any native call.
        if (mHashData) {
            return false;
        }
        return ndkRender(mInstance, camera.getNative());
    }

    public void clearDataCache() {
        mHashData = false;
        ndkSetLoader(mInstance, mEmptyLoader.getNative());
        clearDrawCache();
    }

    public void clearDrawCache() {
        ndkClear(mInstance);
    }

    public void setDensity(float density) {
        ndkSetDensity(mInstance, density);
    }


    public void switch3D(boolean is3D) {
        // Draw data made in the old mode is cleared before the switch, and asking for the current
        // mode does nothing.
        if (is3D != is3D()) {
            clearDrawCache();
            ndkSwitch3D(mInstance, is3D);
        }
    }

    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    public void setSnowEdge(boolean snowEdge) {
        ndkSetSnowEdge(mInstance, snowEdge);
    }

    public boolean getSnowEdge() {
        return ndkGetSnowEdge(mInstance);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkRender(long instance, long camera);

    private native boolean ndkClear(long instance);

    private native boolean ndkSetSnowEdge(long instance, boolean snowEdge);

    private native boolean ndkGetSnowEdge(long instance);

    private native boolean ndkSwitch3D(long instance, boolean is3D);

    private native boolean ndkIs3D(long instance);

}
