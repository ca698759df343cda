/*
 * Chainable wrapper over a native sprite batch instance. The constructor creates it with a UV
 * capacity, a reductor flag and a rectangle given as sx, sy, sw, sh. Each setter passes an array
 * to native code and returns this, so calls can be chained before build. build passes the camera's
 * native handle and the caller's mesh and uv arrays to native code and returns its int result.
 * destroy frees the instance and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl;

public class NTNvGLSpriteBatchBuilder {

    private long mInstance;

    private static native long ndkCreate(int uvCapacity, boolean isReductor, float sx, float sy, float sw, float sh);

    private static native boolean ndkDestroy(long hInstance);

    private static native boolean ndkSetReductorEnable(long hInstance, boolean enable);

    private static native boolean ndkSetTexArray(long hInstance, int[] textures, int[] treaIndex);

    private static native boolean ndkSetLocationArray(long hInstance, int[] tx, int[] ty);

    private static native boolean ndkSetAngleArray(long hInstance, float[] angles);

    private static native boolean ndkSetScaleArray(long hInstance, float[] scales);

    private static native int ndkBuild(long hInstance, long hCamera, float[] mesh, float[] uv);

    public NTNvGLSpriteBatchBuilder(final int uvCapacity, final boolean isReductor, final float sx, final float sy, final float sw, final float sh) {
        mInstance = ndkCreate(uvCapacity, isReductor, sx, sy, sw, sh);
    }

    public void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    public NTNvGLSpriteBatchBuilder setReductorEnable(final boolean enable) {
        ndkSetReductorEnable(mInstance, enable);
        return this;
    }

    public NTNvGLSpriteBatchBuilder setTexArray(final int[] textures, final int[] index) {
        // Texture ids and their index array go to native code together as one pair.
        ndkSetTexArray(mInstance, textures, index);
        return this;
    }

    public NTNvGLSpriteBatchBuilder setLocationArray(final int[] tx, final int[] ty) {
        // X and y coordinates are passed as two separate int arrays.
        ndkSetLocationArray(mInstance, tx, ty);
        return this;
    }

    public NTNvGLSpriteBatchBuilder setAngleArray(final float[] angles) {
        ndkSetAngleArray(mInstance, angles);
        return this;
    }

    public NTNvGLSpriteBatchBuilder setScaleArray(final float[] scales) {
        ndkSetScaleArray(mInstance, scales);
        return this;
    }

    public int build(final NTNvGLCamera camera, final float[] mesh, final float[] uv) {
        // Uses the camera's native handle, so the camera must still hold a live native object.
        return ndkBuild(mInstance, camera.getNative(), mesh, uv);
    }

    static {
        // Loads the native libraries in this order when the class initializes; any failure there
        // stops the class from loading.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
        System.loadLibrary("TIAccess");
        System.loadLibrary("RS6");
        System.loadLibrary("NvRendererUtil");
    }

}
