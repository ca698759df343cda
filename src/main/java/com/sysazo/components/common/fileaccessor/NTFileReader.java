/*
 * Wraps a native reader handle obtained through NTFileAccessor.openReader and forwards reads to
 * native code; close() frees the handle and resets it to zero.
 */
package com.sysazo.components.common.fileaccessor;

/***
 * ファイルリーダークラス
 * ファイルの読込機能を持つ
 */
public class NTFileReader {
    private long handle = 0;

    protected NTFileReader(long fileReader) {
        handle = fileReader;
    }

    /***
     * 破棄
     */
    public void close() {
        // Call close last: read and readAll pass the stored handle straight through with no check.
        destroy(handle);
        handle = 0;
    }

    /***
     * ファイルを読み込む
     *
     * @param buffer バッファ
     * @param size   読み込みバイト数
     * @return 実際に読み出したバイト数
     */
    public int read(byte[] buffer, int size) {
        // size is widened to long for the native call, and the result is the byte count actually
        // read, which can be less than size.
        return read(handle, buffer, size);
    }

    /***
     *ファイルを全て読み込む
     */
    public byte[] readAll() {
        return readFile(handle);
    }

    /*
     * ファイルの破棄
     */
    private native void destroy(long fileReader);

    /***
     *ファイルからデータを読み込む
     */
    private native int read(long fileReader, byte[] buffer, long size);

    /**
     * シーク操作を行う
     */
    private native boolean seek(long fileReader, int offset, int origin);

    /**
     * ファイルを読み込む
     */
    private native byte[] readFile(long fileReader);
}
