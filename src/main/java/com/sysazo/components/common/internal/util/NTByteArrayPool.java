/*
 * Reads a zip entry stream fully into a byte array, taking its 1024-byte read buffer and the
 * output stream's growth buffers from one shared pool with a 4096-byte limit, created on first
 * use.
 */
package com.sysazo.components.common.internal.util;

import com.android.volley.toolbox.ByteArrayPool;
import com.android.volley.toolbox.PoolingByteArrayOutputStream;

import java.util.zip.ZipInputStream;

public class NTByteArrayPool extends ByteArrayPool {

    private static int poolSize = 4096;
    private static NTByteArrayPool poolInstance = null;

    private NTByteArrayPool(int poolSize) {
        super(poolSize);
    }

    public static NTByteArrayPool getInstance() {
        if (poolInstance == null) {
            poolInstance = new NTByteArrayPool(poolSize);
        }
        return poolInstance;
    }

    /**
     * Reading stops when read returns -1, which for a ZipInputStream is the end of the current
     * entry. fileSize only sets the output's starting size. The read buffer goes back to the pool
     * and the output is closed even when reading throws.
     */
    public static byte[] readToByteArray(ZipInputStream inputStream, int fileSize) throws Exception {

        NTByteArrayPool pool = getInstance();
        PoolingByteArrayOutputStream output = new PoolingByteArrayOutputStream(pool, fileSize);

        byte[] buffer = null;
        try {
            buffer = pool.getBuf(1024);
            int size;
            while ((size = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, size);
            }
            return output.toByteArray();
        } finally {
            pool.returnBuf(buffer);
            output.close();
        }
    }

}
