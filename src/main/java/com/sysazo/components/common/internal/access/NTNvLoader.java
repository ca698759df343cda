/*
 * Base class holding a native loader handle and a data buffer, with its static block loading the
 * FileAccessor library before Access.
 */
package com.sysazo.components.common.internal.access;

public abstract class NTNvLoader {

    protected long handle;
    protected byte[] data;

    static {
        System.loadLibrary("FileAccessor");
        System.loadLibrary("Access");
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // release is run at collection time as well, which clears data, destroys the handle and
        // sets it to 0.
        release();
    }

    public void release() {
        data = null;
        ndkNvLoaderDestroy(handle);
        handle = 0;
    }

    private native int ndkNvLoaderLoad(long nvLoader, String file, byte[] data, int dataSize, int maxSize);

    private native boolean ndkNvLoaderExists(long nvLoader, String path);

    private native boolean ndkNvLoaderGetVersion(long nvLoader, byte[] data);

    private native boolean ndkNvLoaderDestroy(long nvLoader);
}
