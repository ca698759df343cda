/*
 * Native in-memory cache of mesh bytes keyed by mesh name. It implements the mesh-loader
 * interface, so its handle from getNative can be given to the native renderer. Callers push data,
 * ask hasCache, clear the cache, and read or raise its capacity. destroy frees the cache. Every
 * method except the constructor and getNative is synchronized, so pushes and queries on one cache
 * never interleave.
 */
package com.sysazo.components.map3.render.ndk.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;

/**
 * メモリ上のメッシュキャッシュ. 取得したメッシュデータをネイティブ描画エンジンに渡す.
 */
public class NTNvHeapMeshLoader implements INTNvMeshLoader {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Handle of the native cache from ndkCreate; destroy resets it to 0.
     */
    private long mInstance;

    /**
     * @param capacity 保持するメッシュ数
     */
    public NTNvHeapMeshLoader(int capacity) {
        // capacity is the number of meshes kept; it can only be raised later, with jumpUpCapacity.
        mInstance = ndkCreate(capacity);
    }

    /**
     * Not synchronized: it only reads the handle, which is 0 after destroy.
     */
    @Override
    public long getNative() {
        return mInstance;
    }

    /**
     * The boolean from ndkPush is not passed back to the caller.
     */
    public synchronized void push(String meshName, byte[] data) {
        ndkPush(mInstance, meshName, data);
    }

    public synchronized boolean hasCache(String meshName) {
        return ndkHasCache(mInstance, meshName);
    }

    public synchronized void clear() {
        ndkClear(mInstance);
    }

    public synchronized int getCapacity() {
        return ndkGetCapacity(mInstance);
    }

    /**
     * キャパシティを拡張する. 現在より小さい値は無視される.
     */
    public synchronized void jumpUpCapacity(int capacity) {
        // A value below the current capacity is ignored, so this only grows the cache. For
        // example, with capacity 50, a call with 30 leaves 50 and a call with 80 gives 80. Read
        // the result back with getCapacity.
        ndkJumpUpCapacity(mInstance, capacity);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private static native long ndkCreate(int capacity);

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkPush(long instance, String meshName, byte[] data);

    private static native boolean ndkHasCache(long instance, String meshName);

    private static native boolean ndkClear(long instance);

    private static native int ndkGetCapacity(long instance);

    private static native boolean ndkJumpUpCapacity(long instance, int capacity);
}
