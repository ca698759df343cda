/*
 * One lock is shared between the controls called from outside (render mode, render requests, pause
 * and size) and the GL thread's wait loop. Each control sets its flag under the lock and wakes the
 * thread, except onPause, which only sets its flag. The GL thread owns the EGL display, context
 * and window surface from creation to teardown. It calls onSurfaceCreated once, then
 * onSurfaceChanged after each size change and onDrawFrame for each frame. setRenderer has to be
 * called before the texture becomes available, because the new thread calls the renderer at once.
 */
package com.sysazo.components.map3.view.interfanl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.view.TextureView;

import com.sysazo.components.map3.render.NTGLHandler;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

/**
 * TextureView that renders with OpenGL ES 1.x on its own thread, like GLSurfaceView. The thread
 * starts when the surface texture becomes available and ends when it is destroyed.
 */
public class NTGLTextureView extends TextureView implements TextureView.SurfaceTextureListener, NTGLHandler {

    public static final int RENDERMODE_WHEN_DIRTY = 0;
    public static final int RENDERMODE_CONTINUOUSLY = 1;

    /**
     * 描画処理. 呼び出しはすべてGLスレッドから行われる.
     */
    public interface Renderer extends GLSurfaceView.Renderer {
    }

    /**
     * Guards renderMode, paused, renderRequested and the GL thread's size and finished flags;
     * waits and notifications use it too.
     */
    private final Object lock = new Object();
    private Renderer renderer;
    private int renderMode = RENDERMODE_CONTINUOUSLY;
    private boolean paused = false;
    private boolean renderRequested = false;
    private GLThread glThread;

    public NTGLTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }

    public void setRenderer(Renderer renderer) {
        this.renderer = renderer;
    }

    public void setRenderMode(int renderMode) {
        synchronized (lock) {
            this.renderMode = renderMode;
            lock.notifyAll();
        }
    }

    public void requestRender() {
        synchronized (lock) {
            renderRequested = true;
            lock.notifyAll();
        }
    }

    public void onResume() {
        synchronized (lock) {
            paused = false;
            lock.notifyAll();
        }
    }

    public void onPause() {
        synchronized (lock) {
            // No notify is needed here: the GL thread checks paused before every frame and, when
            // it is set, waits.
            paused = true;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A new thread, with a new EGL context, is made for each surface texture; the size is set
        // before start, so the first frame already has it.
        glThread = new GLThread(surface);
        glThread.setSize(width, height);
        glThread.start();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        if (glThread != null) {
            glThread.setSize(width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (glThread != null) {
            // finish blocks until the GL thread has left its loop and released EGL, so the texture
            // is no longer drawn into once this returns.
            glThread.finish();
            glThread = null;
        }
        // Returning true lets TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    private class GLThread extends Thread {

        private final SurfaceTexture surfaceTexture;
        private int width;
        private int height;
        /**
         * Starts true, so onSurfaceChanged runs before the first onDrawFrame.
         */
        private boolean sizeChanged = true;
        private boolean finished = false;

        GLThread(SurfaceTexture surfaceTexture) {
            super("NTGLThread");
            this.surfaceTexture = surfaceTexture;
        }

        void setSize(int width, int height) {
            synchronized (lock) {
                this.width = width;
                this.height = height;
                sizeChanged = true;
                lock.notifyAll();
            }
        }

        void finish() {
            synchronized (lock) {
                finished = true;
                lock.notifyAll();
            }
            try {
                join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        @Override
        public void run() {
            final EGL10 egl = (EGL10) EGLContext.getEGL();
            final EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            // Asks for 8-bit red, green, blue and alpha with a 16-bit depth buffer; only the first
            // matching config is kept.
            final int[] attributes = {
                    EGL10.EGL_RED_SIZE, 8, EGL10.EGL_GREEN_SIZE, 8, EGL10.EGL_BLUE_SIZE, 8,
                    EGL10.EGL_ALPHA_SIZE, 8, EGL10.EGL_DEPTH_SIZE, 16, EGL10.EGL_NONE};
            final EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(display, attributes, configs, 1, new int[1]);
            final EGLConfig config = configs[0];
            // No share context and no attributes, so the context uses the default client version,
            // OpenGL ES 1.x.
            final EGLContext context = egl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, null);
            final EGLSurface surface = egl.eglCreateWindowSurface(display, config, surfaceTexture, null);
            egl.eglMakeCurrent(display, surface, surface, context);
            final GL10 gl = (GL10) context.getGL();
            try {
                renderer.onSurfaceCreated(gl, config);
                while (true) {
                    boolean changed;
                    int w;
                    int h;
                    synchronized (lock) {
                        // The thread waits while it is not finished and is either paused or has
                        // nothing to draw. In RENDERMODE_WHEN_DIRTY with no request and no size
                        // change it waits; requestRender then wakes it for exactly one frame.
                        // While paused, even a size change waits.
                        while (!finished && (paused || !(sizeChanged || renderRequested || renderMode == RENDERMODE_CONTINUOUSLY))) {
                            lock.wait();
                        }
                        if (finished) {
                            break;
                        }
                        // The flags are copied and cleared under the lock, and drawing happens
                        // outside it, so the controls do not block during a frame. A request that
                        // arrives during a frame stays set for the next pass.
                        changed = sizeChanged;
                        w = width;
                        h = height;
                        sizeChanged = false;
                        renderRequested = false;
                    }
                    if (changed) {
                        renderer.onSurfaceChanged(gl, w, h);
                    }
                    renderer.onDrawFrame(gl);
                    egl.eglSwapBuffers(display, surface);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                // The EGL objects are released in reverse order of creation, however the loop
                // ends.
                egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
                egl.eglDestroySurface(display, surface);
                egl.eglDestroyContext(display, context);
                egl.eglTerminate(display);
            }
        }
    }
}
