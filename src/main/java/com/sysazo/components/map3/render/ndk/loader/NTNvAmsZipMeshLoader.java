/*
 * Wraps a native loader that reads one zip archive, opened from its path in the constructor.
 * getVformatVersion and load query it by format or mesh name, and return null when the format or
 * mesh is absent. destroy frees the loader and resets the handle to 0. Each method after the
 * constructor locks the loader, so a load never runs during destroy.
 */
package com.sysazo.components.map3.render.ndk.loader;

/**
 * アーカイブ(zip)のオフライン地図(AMS)からメッシュを読み込む.
 */
public class NTNvAmsZipMeshLoader {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Native handle from ndkCreate; it is 0 after destroy.
     */
    private long mInstance;

    public NTNvAmsZipMeshLoader(String zipPath) {
        mInstance = ndkCreate(zipPath);
    }

    /**
     * @return 指定したデータ形式のバージョン(シリアル). 無い場合はnull
     */
    public synchronized String getVformatVersion(String format) {
        return ndkGetVformatVersion(mInstance, format);
    }

    /**
     * @return メッシュデータ. 無い場合はnull
     */
    public synchronized byte[] load(String meshName) {
        return ndkLoad(mInstance, meshName);
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    private static native long ndkCreate(String zipPath);

    private static native boolean ndkDestroy(long instance);

    private static native String ndkGetVformatVersion(long instance, String format);

    private static native byte[] ndkLoad(long instance, String meshName);
}
