/*
 * Adapts GLSurfaceView.Renderer callbacks to GL11 hooks that subclasses implement. It sets the
 * viewport to the full surface before resizing and tries to hold a shared static lock while
 * drawing.
 */
package com.sysazo.components.map3.render;

import android.opengl.GLSurfaceView;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractGLRenderer implements GLSurfaceView.Renderer {

    public static ReentrantLock glLock = new ReentrantLock();

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        initSurface((GL11) gl);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GL11 gl11 = (GL11) gl;
        gl11.glViewport(0, 0, width, height);
        resizeSurface(gl11, width, height);
    }

    /**
     * Waits up to 300 ms for glLock; if the lock is not obtained, the frame is still drawn without
     * it. An interrupt while waiting skips the frame.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        GL11 gl11 = (GL11) gl;
        try {
            if (glLock.tryLock(300, TimeUnit.MILLISECONDS)) {
                drawFrame(gl11);
                glLock.unlock();
            } else {
                drawFrame(gl11);
            }
        } catch (InterruptedException e) {
        }
    }

    protected abstract void initSurface(GL11 gl);

    protected abstract void resizeSurface(GL11 gl, int width, int height);

    protected abstract void drawFrame(GL11 gl);

}
