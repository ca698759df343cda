package com.sysazo.components.map3.render.ndk.gl.polygon;

/**
 * Builds a native polygon from binary polygon data (for example an administrative area).
 */
public class NTNvGLBinaryPolygonBuilder extends NTNvGLPolygonBuilder {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    public NTNvGLBinaryPolygonBuilder() {
        super(ndkCreate());
    }

    public synchronized NTNvGLBinaryPolygonBuilder setBinary(byte[] binary) {
        ndkSetBinary(getNative(), binary);
        return this;
    }

    private static native long ndkCreate();

    private static native boolean ndkSetBinary(long instance, byte[] binary);

}
