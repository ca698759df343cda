/*
 * Reads, from a native palette-icon handle supplied by the caller, how many pieces the icon image
 * is split into across and down. The handle is final here and is never freed by this class.
 */
package com.sysazo.components.map3.render.ndk.palette;

/**
 * パレットのアイコン画像の分割情報(横・縦の数).
 */
public class NTNvPLIcon {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private final long mInstance;

    public NTNvPLIcon(long instance) {
        mInstance = instance;
    }

    public int getXNum() {
        return ndkGetXNum(mInstance);
    }

    public int getYNum() {
        return ndkGetYNum(mInstance);
    }

    private static native int ndkGetXNum(long instance);

    private static native int ndkGetYNum(long instance);
}
