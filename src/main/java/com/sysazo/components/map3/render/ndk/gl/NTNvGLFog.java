/*
 * Static wrappers over native fog control. Enable and Update pass the camera's native handle,
 * Disable and SetColor take no camera, and GetColor returns the color array from native code. The
 * boolean results of the native calls are dropped, so callers never see a failure.
 */
package com.sysazo.components.map3.render.ndk.gl;

public class NTNvGLFog {

    public static void Enable(final NTNvGLCamera camera) {
        ndkEnable(camera.getNative());
    }

    public static void Update(final NTNvGLCamera camera) {
        ndkUpdate(camera.getNative());
    }

    public static void Disable() {
        ndkDisable();
    }

    public static void SetColor(final float red, final float green, final float blue) {
        ndkSetColor(red, green, blue);
    }

    public static float[] GetColor() {
        return ndkGetColor();
    }

    private static native boolean ndkEnable(long hCamera);

    private static native boolean ndkUpdate(long hCamera);

    private static native boolean ndkDisable();

    private static native boolean ndkSetColor(float red, float green, float blue);

    private static native float[] ndkGetColor();
}
