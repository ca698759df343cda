/*
 * Wraps a native instance created in the constructor, with methods to clear it, destroy it, and
 * test a rectangle given its position, size, offsets and a seed. The methods that use the handle
 * after construction are synchronized, so calls on one instance do not overlap. The four-argument
 * isSpace passes zero for both offsets and the seed.
 */
package com.sysazo.components.map3.render.ndk;

/**
 * NV3 Polygon取捨選択クラス
 */
public class NTNvPolygonReductor {

    private native long ndkCreate();
    private native boolean ndkDestroy(long instance);
    private native boolean ndkClear(long instance);
    private native boolean ndkCatchRect(long instance, float x, float y, float w, float h, float dx, float dy, float seed);

    
    private long mInstance;

    public NTNvPolygonReductor() {
        mInstance = ndkCreate();
    }

    /**
     * The handle is zeroed after release; later calls pass 0 to native code.
     */
    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public synchronized void clear() {
        ndkClear(mInstance);
    }

    public synchronized boolean isSpace(float x, float y, float w, float h, float dx, float dy, float seed) {
        return ndkCatchRect(mInstance, x, y, w, h, dx, dy, seed);
    }

    public synchronized boolean isSpace(float x, float y, float w, float h) {
        // Same as the full form with dx, dy and seed all 0.
        return ndkCatchRect(mInstance, x, y, w, h, 0, 0, 0);
    }
}
