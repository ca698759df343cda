/*
 * Joins the view, renderer, controller, touch settings and map that setup builds. The start,
 * resume, pause, stop and destroy calls go to the renderer and view, guarded by a null renderer
 * check so they do nothing before setup. Surface and frame callbacks go to the renderer and
 * controller, and touch events go to the touch settings. The controller gets the client size from
 * three places: setup, when the layout is already measured; onSizeChanged; and onSurfaceChanged.
 */
package com.sysazo.components.map3.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.NTMapController;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.internal.NTPoolManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL11;

/**
 * 地図を配置するレイアウト. setup creates the map view, the renderer, the controller and the
 * NTMap, and the layout then passes the view's surface, frame and touch events to them.
 */
public class NTMapBaseLayout extends FrameLayout implements INTMapLayout, INTMapView.NTOnMapViewEventListener {

    private NTTextureMapView mapView;
    private NTMapGLRenderer renderer;
    private NTViewSettings viewSettings;
    private NTMapController controller;
    private NTMap map;

    public NTMapBaseLayout(Context context) {
        super(context);
    }

    @Override
    public boolean isMapCreated() {
        return map != null;
    }

    @Override
    public void setup(NTMapOptions options) {
        final Context context = getContext();
        // The view is given this layout, which implements the view's event listener methods
        // further down.
        mapView = new NTTextureMapView(context, this);
        renderer = new NTMapGLRenderer(context, mapView, options.getAccess(), options.isClearCache());
        viewSettings = new NTViewSettings(renderer, options);
        // The touch settings and the controller each need the other. So the controller is set into
        // the touch settings only once it exists, and this must happen before any touch reaches
        // onTouchEvent or onTick, because both use it.
        controller = new NTMapController(context, options, viewSettings, renderer);
        viewSettings.setController(controller);
        map = new NTMap(controller);
        mapView.setFrameRate(options.getFrameRate());
        addView(mapView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // If the layout was laid out before setup, onSizeChanged ran while the controller was
        // still null, so the size is passed here instead. A width or height of 0 means the layout
        // is not measured yet, and onSizeChanged will deliver the size later.
        if (getWidth() > 0 && getHeight() > 0) {
            controller.setClientSize(getWidth(), getHeight());
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is its own view; the inflater, container and saved state are not used.
        return this;
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // The map is set up again from the options the screen passes, so nothing is restored.
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is kept; see onRestoreInstanceState.
    }

    @Override
    public void onStart() {
        if (renderer != null) {
            renderer.start();
        }
    }

    @Override
    public void onResume() {
        // The renderer resumes before the view, the reverse of onPause, which pauses the view
        // before the renderer.
        if (renderer != null) {
            renderer.resume();
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (renderer != null) {
            mapView.onPause();
            renderer.pause();
        }
    }

    @Override
    public void onStop() {
        if (renderer != null) {
            renderer.stop();
        }
    }

    @Override
    public void onLowMemory() {
        // Not guarded by the renderer check: it runs even before setup, since it uses only the
        // shared pool.
        NTPoolManager.recycle();
    }

    @Override
    public void onDestroy() {
        if (renderer != null) {
            // The listener is cleared first, so later view callbacks do not reach the controller
            // or renderer while they are released and destroyed.
            mapView.clearListener();
            controller.release();
            renderer.destroy();
        }
    }

    @Override
    public NTMap getMap() {
        return map;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The controller is null before setup; setup then passes the size itself.
        if (controller != null) {
            controller.setClientSize(w, h);
        }
    }

    @Override
    public void onSurfaceCreated(GL11 gl, EGLConfig config) {
        renderer.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL11 gl, int width, int height) {
        // The controller gets the new size before the renderer handles the change.
        controller.setClientSize(width, height);
        renderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL11 gl) {
        // Drawing on the GL thread and onRenderCheck on the timer thread bracket their work with
        // the same lockRendering and unlockRendering pair. The finally block makes the unlock run
        // even if drawing throws.
        controller.lockRendering();
        try {
            renderer.onDrawFrame(gl);
        } finally {
            controller.unlockRendering();
        }
    }

    @Override
    public boolean onRenderCheck(long currentTimeMillis) {
        controller.lockRendering();
        try {
            // The controller's answer becomes the render-check result; true means a frame must be
            // drawn.
            return controller.updateFrame(currentTimeMillis);
        } finally {
            controller.unlockRendering();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return viewSettings.onTouchEvent(event);
    }
}
