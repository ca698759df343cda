/*
 * Opens a zip archive with a password through native code and keeps the handle for NTFileAccessor
 * to use. duplicate() wraps a native clone of that handle in a new instance through the private
 * constructor.
 */
package com.sysazo.components.common.fileaccessor;

import java.io.IOException;

/***
 * ファイルアクセサクラス
 * Zipのファイルアクセサの設定、及びリーダーの提供を行う。
 */

public class NTPlainZipAccessor extends NTFileAccessor {

    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicate();
    }

    /***
     * コンストラクタ
     *
     * @param zipPath ZIPファイルのフルパス
     * @param password パスワード
     */
    public NTPlainZipAccessor(String zipPath, String password) throws IOException {
        nativeHandle = create(zipPath, password);
        // A zero handle means the native open failed, and this is reported as an IOException
        // naming the path.
        if (nativeHandle == 0) {
            throw new IOException("Create ZipAccessor is failed. Check zipPath : " + zipPath);
        }
    }

    /**
     * コンストラクタ(クローン用)
     */
    private NTPlainZipAccessor(long fileAccessor) {
        nativeHandle = fileAccessor;
    }

    @Override
    public NTFileAccessor duplicate() {
        long clone = clone(nativeHandle);
        // Returns null instead of throwing when the native clone fails, and clone() passes that
        // null on unchanged.
        if (clone == 0) {
            return null;
        }
        return new NTPlainZipAccessor(clone);
    }

    /**
     * Zipファイルアクセサの生成
     */
    private native long create(String zipPath, String password);
}
