/*
 * Drives a texture-backed GL view whose frames render only on demand, passing surface, draw and
 * touch events to one listener. A fixed-rate Timer, started on resume and cancelled on pause, asks
 * the listener on each tick whether a frame is due and then requests a render. The volatile ready
 * flag links the timer thread and the render thread, so a tick that comes while a frame is pending
 * or drawing does nothing.
 */
package com.sysazo.components.map3.view;

import android.content.Context;
import android.view.MotionEvent;

import com.sysazo.components.map3.view.interfanl.NTGLTextureView;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTTextureMapView extends NTGLTextureView implements INTMapView {

    /**
     * True when no frame is pending or drawing; cleared by the timer when it requests a render and
     * set again after onDrawFrame.
     */
    private volatile boolean ready;

    private GL11 glContext;

    private INTMapView.NTOnMapViewEventListener listener;

    public NTTextureMapView(Context context, NTOnMapViewEventListener listener) {
        super(context);
        this.listener = listener;

        // Render
        ready = false;
        super.setRenderer(new NTGLTextureView.Renderer() {
            @Override
            public void onSurfaceCreated(GL10 gl, EGLConfig config) {
                // Stored as GL11 for getGL and passed to the listener in place of the raw GL10
                // argument.
                glContext = (GL11) gl;
                if (NTTextureMapView.this.listener != null) NTTextureMapView.this.listener.onSurfaceCreated(glContext, config);
            }

            @Override
            public void onSurfaceChanged(GL10 gl, int width, int height) {
                if (NTTextureMapView.this.listener != null) NTTextureMapView.this.listener.onSurfaceChanged(glContext, width, height);
            }

            @Override
            public void onDrawFrame(GL10 gl) {
                ready = false;
                if (NTTextureMapView.this.listener == null) return;
                NTTextureMapView.this.listener.onDrawFrame(glContext);
                ready = true;
            }
        });
        // frames are drawn only when requested by the timer
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the first timer tick run its check even if an earlier draw left the flag false.
        ready = true;
        startTimer();
    }

    @Override
    public void onPause() {
        stopTimer();
        super.onPause();
    }

    /**
     * Timer period in milliseconds; 17 gives roughly 60 frames per second.
     */
    private long framePeriod = 17L;
    private Timer timer;

    private void startTimer() {
        // Cancels any running timer, so only one schedules ticks and a new period takes effect.
        stopTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!ready) return;
                ready = false;
                boolean isDraw = false;
                if (NTTextureMapView.this.listener != null) isDraw = NTTextureMapView.this.listener.onRenderCheck(System.currentTimeMillis());
                if (isDraw) {
                    NTTextureMapView.this.requestRender();
                }else{
                    // Nothing to draw, so re-arm the flag for the next tick to check again.
                    ready = true;
                }
            }
        }, 0, framePeriod);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A local copy keeps a clearListener call on another thread from nulling the field between
        // the check and the call.
        INTMapView.NTOnMapViewEventListener listener = this.listener;
        if (listener == null) return false;
        return listener.onTouchEvent(event);
    }

    @Override
    public void setFrameRate(int frame) {
        // Integer division: 60 gives 16 ms, and 0 throws ArithmeticException.
        framePeriod = 1000/frame;
        if (timer != null) startTimer();
    }

    @Override
    public void clearListener() {
        listener = null;
    }

    @Override
    public GL11 getGL() {
        return glContext;
    }
}
