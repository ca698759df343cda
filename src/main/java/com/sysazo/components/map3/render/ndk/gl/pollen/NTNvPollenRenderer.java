/*
 * Drives a native pollen renderer through a handle made in the constructor and passed to every
 * native call. The caller attaches a mesh loader with setMeshLoader, then calls draw with a camera
 * each frame. clearDataCache attaches a private empty loader with cache capacity 1 and clears draw
 * data, and switch3D changes the native 2D/3D mode. After destroy the stored handle is 0 and the
 * empty loader has been released.
 */
package com.sysazo.components.map3.render.ndk.gl.pollen;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import javax.microedition.khronos.opengles.GL11;

public class NTNvPollenRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private long mInstance = 0;

    private NTNvHeapMeshLoader mLoader;
    private NTNvHeapMeshLoader mEmptyLoader;
    private boolean mHashData;

    public NTNvPollenRenderer() {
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

    public void setMeshLoader(NTNvHeapMeshLoader loader) {
        if (loader == null) {
            return;
        }
        // A null loader is ignored, so whatever loader is already attached stays in place.
        ndkSetLoader(mInstance, loader.getNative());
    }

    public boolean draw(GL11 gl, NTNvCamera camera) {
        if (mHashData) {
            return false;
        }
        return ndkRender(mInstance, camera.getNative());
    }

    public void clearDataCache() {
        mHashData = false;
        // The empty loader is attached first, and only then is the draw data cleared.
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
        // The current mode is read back from native code, so a call with the unchanged mode keeps
        // the draw cache intact.
        if (is3D != is3D()) {
            clearDrawCache();
            ndkSwitch3D(mInstance, is3D);
        }
    }

    public boolean is3D() {
        return ndkIs3D(mInstance);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetDensity(long instance, float density);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkRender(long instance, long camera);

    private native boolean ndkClear(long instance);

    private native boolean ndkSwitch3D(long instance, boolean is3D);

    private native boolean ndkIs3D(long instance);

}
