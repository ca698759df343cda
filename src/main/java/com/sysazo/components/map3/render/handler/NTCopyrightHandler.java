package com.sysazo.components.map3.render.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.annotation.NTMapAnnotationManager;
import com.sysazo.components.map3.render.manager.maptile.NTMapTileManager;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

public class NTCopyrightHandler extends NTAbstractGLHandler {

    public interface NTCopyrightEventListener {
        void onCopyrightChanged(Set<String> copyrights);
    }

    private NTMapTileManager tileManager;
    private NTMapAnnotationManager annotationManager;

    private NTCopyrightEventListener listener;

    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            onCopyrightRefresh();
        }
    };

    /**
     * Sentinel meaning nothing has been reported yet; onCopyrightRefresh resets it so that the
     * next frame reports again.
     */
    private int lastZoomLevel = Integer.MIN_VALUE;

    public NTCopyrightHandler(NTMapGLContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        tileManager = mapGLContext.getMapTileManager();
        annotationManager = mapGLContext.getMapAnnotationManager();
    }

    @Override
    public void onStart() {
        super.onStart();
        final IntentFilter filter = new IntentFilter("REFRESH");
        mapGLContext.registerReceiver(refreshReceiver, filter);
    }

    @Override
    public void onStop() {
        mapGLContext.unregisterReceiver(refreshReceiver);
        super.onStop();
    }

    public void setEventListener(NTCopyrightEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRender(GL11 gl, INTMapEnvironment environment) {
        super.onRender(gl, environment);

        // The cast truncates the fractional zoom, e.g. 14.7 becomes 14, so smooth zooming within
        // one level does not notify the listener.
        final int zoomLevel = (int) environment.getMapGLCamera().getTileZoomLevel();
        // lastZoomLevel is updated even when no listener is set, so a listener attached later
        // hears nothing until the level changes or a refresh arrives.
        if (lastZoomLevel != zoomLevel) {
            lastZoomLevel = zoomLevel;
            if (listener != null) {
                listener.onCopyrightChanged(getCopyrights(zoomLevel));
            }
        }
    }

    public Set<String> getCopyrights(int zoomLevel) {
        // The set drops strings that both managers return and keeps tile entries ahead of
        // annotation entries.
        Set<String> result = new LinkedHashSet<>();
        if (tileManager != null) {
            result.addAll(tileManager.getMapCopyright(zoomLevel));
        }
        if (annotationManager != null) {
            result.addAll(annotationManager.getAnnotationCopyright(zoomLevel));
        }
        return result;
    }

    private void onCopyrightRefresh() {
        lastZoomLevel = Integer.MIN_VALUE;
        requestRender();
    }
}
