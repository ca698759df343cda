/*
 * Renders roads through a native renderer whose mesh loader is fixed in the constructor. The
 * public ndkCallbackCreateRoadStorokePainter turns a colour, width and style into a stroke painter
 * handle. draw sets the palette before each render. clear and clearPainter reset native render
 * data and painters separately, and destroy sets the handle to 0.
 */
package com.sysazo.components.map3.render.ndk.gl.road;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeDashPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

public class NTNvRoadRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;

    public NTNvRoadRenderer(INTNvMeshLoader loader) {
        mInstance = ndkCreate();
        // The loader is set right after creation, so a null loader throws NullPointerException
        // here.
        ndkSetLoader(mInstance, loader.getNative());
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * 道ペインタ生成用コールバック
     */
    public long ndkCallbackCreateRoadStorokePainter(int color, int width, int style) {
        // style 0 is a solid line, anything else is dashed
        if (style == 0) {
            return new NTNvGLStrokeSolidPainter(color, width, false).getNative();
        } else {
            // Dashes are as wide as the stroke, three widths long and one width apart; for
            // example, width 4 gives a dash width of 4.0, a length of 12 and a gap of 4.0.
            float dashWidth = width;
            int dashLength = width * 3;
            float spaceLength = dashWidth;
            // Only the native handle is returned, and this class keeps no reference to the Java
            // painter object.
            return new NTNvGLStrokeDashPainter(color, dashWidth, dashLength, spaceLength, false).getNative();
        }
    }

    public void clear() {
        ndkClear(mInstance);
    }

    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    public void draw(GL11 gl, NTNvGLCamera camera, NTNvPalette palette) {
        // The palette is set on every draw, so a palette change takes effect in the next frame
        // drawn.
        ndkSetPalette(mInstance, palette.getNative());
        ndkRender(mInstance, camera.getNative());
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkRender(long instance, long camera);

    private native boolean ndkClear(long instance);

    private native boolean ndkClearPainter(long instance);

    private native boolean ndkSetPalette(long instance, long palette);

}
