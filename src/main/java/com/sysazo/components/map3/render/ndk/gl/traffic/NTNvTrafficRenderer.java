/*
 * Wraps a native traffic renderer that is bound at construction to a mesh loader's native object.
 * Each draw first hands the palette's native handle to the renderer and then renders with the
 * camera's handle. The draw, clear and destroy methods are synchronized on the instance, so they
 * never run at the same time.
 */
package com.sysazo.components.map3.render.ndk.gl.traffic;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeDashPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

public class NTNvTrafficRenderer {
    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvTrafficRenderer(INTNvMeshLoader loader) {
        super();
        mInstance = ndkCreate();
        ndkSetLoader(mInstance, loader.getNative());
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * Builds a stroke painter and returns only its native handle. Line type 0 gives a solid
     * painter; any other type gives a dashed painter. The dashed painter's extra arguments are
     * three times the width and then the width itself, so a width of 4 passes 12 and 4.
     */
    public long ndkCallbackCreateStorokePainter(int color, int lineWidth, int lineType) {
        if (lineType == 0) {
            return new NTNvGLStrokeSolidPainter(color, lineWidth, true).getNative();
        } else {
            return new NTNvGLStrokeDashPainter(color, lineWidth, lineWidth * 3, lineWidth, true).getNative();
        }
    }

    public synchronized void draw(GL11 gl, NTNvCamera camera, NTNvPalette palette) {
        // Without a palette the whole draw is skipped, including the render call.
        if (palette == null) {
            return;
        }
        ndkSetPalette(mInstance, palette.getNative());
        ndkRender(mInstance, camera.getNative());
    }

    public synchronized void clear() {
        ndkClear(mInstance);
    }

    public synchronized void clearStrokePainter() {
        ndkClearStrokePainter(mInstance);
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetPalette(long instance, long palette);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkClear(long instance);

    private native boolean ndkClearStrokePainter(long instance);

    private native boolean ndkRender(long instance, long camera);
}
