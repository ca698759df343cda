/*
 * Creates file accessors over a directory path through native code, either directly or as an
 * accessor for a name under that root. duplicate() clones the native handle into a new instance
 * through the private constructor, and returns null if the clone fails.
 */
package com.sysazo.components.common.fileaccessor;

import java.io.IOException;

/***
 * I/Oアクセサクラス
 */
public class NTStdioAccessor extends NTFileAccessor {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicate();
    }

    /***
     * コンストラクタ
     *
     * @param io_dir ファイルのフルパス
     */
    public NTStdioAccessor(String io_dir) throws IOException {
        nativeHandle = create(io_dir);
        if (nativeHandle == 0) {
            throw new IOException("Create IOAccessor is failed. Check path : " + io_dir);
        }
    }

    /***
     * コンストラクタ
     *
     * @param strIoRootPath IOのフルパス
     * @param name          NV内のパス
     */
    public NTStdioAccessor(String strIoRootPath, String name) throws IOException {
        // The root accessor made here is only an intermediate step for building the named
        // accessor.
        long ioAccessor = create(strIoRootPath);
        if (ioAccessor == 0) {
            throw new IOException("Create IO Accessor is failed. Check path : " + strIoRootPath);
        }
        // NVフォルダを指定して置く
        nativeHandle = createAccessor(ioAccessor, name);
        // Closeしておく
        destroy(ioAccessor);
        // The intermediate handle is destroyed before the result is checked, so it is freed on
        // both the success path and the failure path.
        if (nativeHandle == 0) {
            throw new IOException("Create Accessor is failed. Check name : " + name);
        }
    }

    /**
     * コンストラクタ(クローン用)
     */
    private NTStdioAccessor(long fileAccessor) {
        nativeHandle = fileAccessor;
    }

    @Override
    public NTFileAccessor duplicate() {
        long clone = clone(nativeHandle);
        if (clone == 0) {
            return null;
        }
        return new NTStdioAccessor(clone);
    }

    /***
     * I/Oアクセサの生成
     */
    private native long create(String io_dir);

}
