/*
 * Wraps a native loader for offline map data kept as a directory on storage. The constructor opens
 * it from the directory path and the base-or-city flag. isValid and load query it, and destroy
 * frees it and resets the handle to 0. All three methods lock the loader, so on one loader they
 * run one at a time.
 */
package com.sysazo.components.map3.render.ndk.loader;

/**
 * 展開済みストレージのオフライン地図(AMS)からメッシュを読み込む.
 */
public class NTNvAmsStdMeshLoader {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * Native handle from ndkCreate; it is 0 after destroy.
     */
    private long mInstance;

    /**
     * @param directoryPath 地図データのディレクトリ
     * @param isDefault     基本地図の場合true、市街地図の場合false
     */
    public NTNvAmsStdMeshLoader(String directoryPath, boolean isDefault) {
        mInstance = ndkCreate(directoryPath, isDefault);
    }

    public synchronized boolean isValid() {
        return ndkIsValid(mInstance);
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

    private static native long ndkCreate(String directoryPath, boolean isDefault);

    private static native boolean ndkDestroy(long instance);

    private static native boolean ndkIsValid(long instance);

    private static native byte[] ndkLoad(long instance, String meshName);
}
