/*
 * Chooses and applies the map palette type and day/night mode, including an automatic mode that
 * derives day or night from the map centre and the current UTC time. setPalette stores the
 * requested pair and either applies it directly or, for AUTOMATIC, resolves the mode at once and
 * registers for a one-minute timer broadcast that checks it again. applyPalette pushes the result
 * to the renderer helper, the palette manager, the PALETTE handler event and the status helper, in
 * that order. The applied mode can differ from the requested one, because AUTOMATIC is resolved to
 * DAY or NIGHT.
 */
package com.sysazo.components.map3.render.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.manager.palette.NTPaletteManager;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class NTPaletteHandler extends NTAbstractGLHandler {

    private final static NTMapDataType.NTPaletteType defaultPaletteType = NTMapDataType.NTPaletteType.NORMAL;

    private final static NTMapDataType.NTDayNightMode defaultDayNightMode = NTMapDataType.NTDayNightMode.DAY;

    /**
     * Null until the first setPalette call with both arguments non-null; getPaletteType reports
     * the default until then.
     */
    private NTMapDataType.NTPaletteType paletteType;

    private NTMapDataType.NTDayNightMode dayNightMode;

    /**
     * The resolved mode last passed to applyPalette, which is only DAY or NIGHT in the shown
     * calls, never AUTOMATIC; getDayNightMode reports it.
     */
    private NTMapDataType.NTDayNightMode appliedDayNightMode;

    /**
     * Lets stopTimer run repeatedly, including from onDestroy, without unregistering a receiver
     * that is not registered.
     */
    private boolean timerRegistered = false;

    private NTPaletteManager paletteManager;

    private NTMapStatusHelper statusHelper;
    private NTMapGLRendererHelper rendererHelper;

    /**
     * The last sun-based mode computed; updateDayNightFromLocation applies a palette only when
     * this changes.
     */
    private NTLocationUtil.Mode lastLocationMode = null;

    private BroadcastReceiver timerReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            updateDayNightFromLocation();
        }
    };

    public NTPaletteHandler(NTMapGLContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        paletteManager = mapGLContext.getPaletteManager();

        statusHelper = mapGLContext.getMapEnvironment().getMapStatusHelper();
        rendererHelper = mapGLContext.getMapEnvironment().getMapGLRendererHelper();
    }

    @Override
    public void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    /**
     * Shares this object's lock with updateDayNightFromLocation, which the timer receiver also
     * calls, so a new setting and a timer check never interleave.
     */
    public synchronized void setPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode) {
        if (paletteType == null) {
            return;
        }
        if (dayNightMode == null) {
            return;
        }

        // Repeating the current pair does nothing, so nothing is reapplied and no event is
        // dispatched.
        if (this.paletteType == paletteType && this.dayNightMode == dayNightMode) {
            return;
        }

        this.paletteType = paletteType;
        this.dayNightMode = dayNightMode;

        if (this.dayNightMode == NTMapDataType.NTDayNightMode.AUTOMATIC) {
            // Cleared so the first check applies a palette even if the sun mode equals the one
            // computed under an earlier AUTOMATIC setting.
            lastLocationMode = null;
            // If the centre location is invalid this returns without applying anything, leaving
            // the previous palette until a later timer tick finds a valid location.
            updateDayNightFromLocation();
            startTimer();
        } else {
            stopTimer();
            applyPalette(this.paletteType, this.dayNightMode);
        }
    }

    public NTMapDataType.NTPaletteType getPaletteType() {
        if (paletteType == null) {
            return defaultPaletteType;
        }
        return paletteType;
    }

    public NTMapDataType.NTDayNightMode getDayNightMode() {
        if (appliedDayNightMode == null) {
            return defaultDayNightMode;
        }
        return appliedDayNightMode;
    }

    private void startTimer() {
        // Any earlier registration is removed first, so the receiver is never registered twice.
        stopTimer();

        final IntentFilter filter = new IntentFilter("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_1_MIN");
        mapGLContext.registerReceiver(timerReceiver, filter);

        timerRegistered = true;
    }

    private void stopTimer() {
        if (timerRegistered) {
            mapGLContext.unregisterReceiver(timerReceiver);
            timerRegistered = false;
        }
    }

    private synchronized void updateDayNightFromLocation() {
        final NTGeoLocation location = statusHelper.getCenterLocation();
        if (!NTMapUtils.isValidLocation(location)) {
            return;
        }

        final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        final NTLocationUtil.Mode locationMode = NTLocationUtil.getMode(location.getLatitude(), location.getLongitude(), calendar);

        if (locationMode == lastLocationMode) {
            return;
        }
        lastLocationMode = locationMode;

        // Any mode from getMode other than NIGHT is applied as DAY.
        if (locationMode == NTLocationUtil.Mode.NIGHT) {
            applyPalette(paletteType, NTMapDataType.NTDayNightMode.NIGHT);
        } else {
            applyPalette(paletteType, NTMapDataType.NTDayNightMode.DAY);
        }
    }

    private void applyPalette(NTMapDataType.NTPaletteType paletteType, NTMapDataType.NTDayNightMode dayNightMode) {
        appliedDayNightMode = dayNightMode;
        rendererHelper.setPalette(paletteType, dayNightMode);
        paletteManager.setPaletteTypeMode(paletteType, dayNightMode);

        // Handlers listening for PALETTE events receive both values as intent extras under these
        // two keys.
        final Intent intent = new Intent("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE");
        intent.putExtra("key_palette_type", paletteType);
        intent.putExtra("key_day_night_mode", dayNightMode);
        mapGLContext.dispatchHandlerEvent(NTGLHandlerType.PALETTE, intent);

        statusHelper.applyPalette(paletteType, dayNightMode);
    }
}
