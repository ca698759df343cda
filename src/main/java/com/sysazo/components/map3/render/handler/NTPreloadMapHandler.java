/*
 * Turns route preloading on from a ten-second timer for as long as the handler lives. initialize
 * fetches the renderer helper and then registers for the timer broadcast; each tick sets the route
 * layer's preload-requested flag to true. onDestroy unregisters and clears the flag.
 */
package com.sysazo.components.map3.render.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;

public class NTPreloadMapHandler extends NTAbstractGLHandler {

    private NTMapGLRendererHelper rendererHelper;

    private boolean timerRegistered = false;

    private BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setPreloadEnabled(true);
        }
    };

    public NTPreloadMapHandler(NTMapGLContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        rendererHelper = mapGLContext.getMapEnvironment().getMapGLRendererHelper();
        // Runs after the helper is fetched because each timer tick calls setPreloadEnabled, which
        // uses it.
        startTimer();
    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    private void startTimer() {
        stopTimer();

        final IntentFilter filter = new IntentFilter("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_SEC");
        mapGLContext.registerReceiver(timerReceiver, filter);

        timerRegistered = true;
    }

    private void stopTimer() {
        if (timerRegistered) {
            mapGLContext.unregisterReceiver(timerReceiver);
            // Clears the flag only when a registration existed, so teardown leaves preloading off.
            setPreloadEnabled(false);
            timerRegistered = false;
        }
    }

    private synchronized void setPreloadEnabled(boolean enabled) {
        rendererHelper.setRoutePreloadRequested(enabled);
    }
}
