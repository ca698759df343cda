package com.sysazo.components.map3.render.ndk;

/**
 * Digest helper of the native engine (not rebuilt; under the Robolectric stand-in its native
 * method returns null).
 */
public class NTNvDigestUtil {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public static String encrypt(String src) {
        return ndkEncrypt(src);
    }

    private static native String ndkEncrypt(String src);
}
