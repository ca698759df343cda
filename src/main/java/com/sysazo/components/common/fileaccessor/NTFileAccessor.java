/*
 * Base for native file accessors: subclasses fill nativeHandle from native code, and this class
 * opens readers from that handle and frees it. The static block loads the FileAccessor library
 * before any native method here can run. clone() delegates to the subclass duplicate(), so it can
 * return null instead of throwing.
 */
package com.sysazo.components.common.fileaccessor;

/***
 * ファイルアクセサクラス
 * ファイルのOpen,Closeを行う
 */
public abstract class NTFileAccessor implements Cloneable {

    // ネイティブ共通ハンドル
    protected long nativeHandle = 0;

    static {
        System.loadLibrary("FileAccessor");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return duplicate();
    }

    public abstract NTFileAccessor duplicate();

    /***
     * 破棄
     */
    public void close() {
        // Zeroing the field after destroy means getHandle reports 0 once the accessor is closed.
        destroy(nativeHandle);
        nativeHandle = 0;
    }

    /***
     * ファイルリーダーを開く
     *
     * @return ファイルリーダー
     */
    public NTFileReader openReader(String filePath) {
        long handle = createReader(nativeHandle, filePath);
        // A zero handle is treated as failure and turned into null, so callers must check the
        // result.
        if (handle == 0) {
            return null;
        }
        return new NTFileReader(handle);
    }

    public long getHandle() {
        return nativeHandle;
    }

    /***
     * ファイルアクセサの破棄
     */
    protected native void destroy(long fileAccessor);

    /***
     * パス取得
     */
    protected native String getPath(long fileAccessor);

    /***
     * クローン生成
     */
    protected native long clone(long fileAccessor);

    protected native long createAccessor(long stdioAccessor, String name);

    /**
     * ファイルリーダーの生成
     */
    protected native long createReader(long fileAccessor, String filePath);

}
