/*
 * Lets callers add routes to and remove routes from the renderer's route layer, and test whether
 * any route passes near a location. addRoute and removeRoute set a volatile routeChanged flag and
 * request a render. The next onRender clears the flag and dispatches one ACTION_UPDATE_ROUTE
 * event, so several changes between frames produce a single event. The proximity test builds a
 * latitude/longitude box around the point and asks the layer whether any route lies inside it.
 */
package com.sysazo.components.map3.render.handler;

import android.content.Intent;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.route.NTAbstractRoute;
import com.sysazo.components.map3.render.layer.route.NTRouteLayer;
import com.sysazo.components.map3.type.NTLocationRange;

import javax.microedition.khronos.opengles.GL11;

public class NTRouteHandler extends NTAbstractGLHandler {

    private static final NTGLHandlerType routeHandlerType = NTGLHandlerType.ROUTE;

    private NTRouteLayer routeLayer;

    /**
     * volatile so that a write from addRoute or removeRoute is visible to the read in onRender.
     */
    private volatile boolean routeChanged = false;

    public NTRouteHandler(NTMapGLContext context) {
        super(context);
    }

    @Override
    public void initialize() {
        // Must run before addRoute, removeRoute or any range test, all of which dereference
        // routeLayer.
        routeLayer = mapGLContext.getMapEnvironment().getGLLayerHelper().getRouteLayer();
    }

    public void addRoute(NTAbstractRoute route) {
        routeLayer.addRoute(route);
        routeChanged = true;
        requestRender();
    }

    public void removeRoute(NTAbstractRoute route) {
        routeLayer.removeRoute(route);
        routeChanged = true;
        requestRender();
    }

    public boolean isNearLocation(NTGeoLocation location) {
        // Uses a 30-metre radius.
        return isNearLocationWithin(location, 30.0f);
    }

    public boolean isNearLocationWithin(NTGeoLocation location, float withinMeter) {
        // approximate degrees of latitude and longitude per metre
        final double difLatLevel13 = withinMeter * 0.000008983148616;
        // Example for 30 m: 0.000269 degrees of latitude and 0.000329 of longitude on each side, a
        // box roughly 60 m across. The longitude factor is a constant, not scaled by latitude.
        final double difLonLevel13 = withinMeter * 0.000010966382364;

        NTGeoLocation min = new NTGeoLocation(location.getLatitude() - difLatLevel13, location.getLongitude() - difLonLevel13);
        NTGeoLocation max = new NTGeoLocation(location.getLatitude() + difLatLevel13, location.getLongitude() + difLonLevel13);

        return intersectsRange(new NTLocationRange(min, max));
    }

    public boolean intersectsRange(NTLocationRange locationRange) {
        return routeLayer.hasRouteInRange(locationRange);
    }

    @Override
    public void onRender(GL11 gl, INTMapEnvironment environment) {
        // The flag is cleared before dispatch, so a change made during the dispatch sets it again
        // and is reported on the next frame.
        if (routeChanged) {
            routeChanged = false;
            sendUpdateBroadcast();
        }
    }

    private void sendUpdateBroadcast() {
        final Intent intent = new Intent("com.sysazo.components.map3.render.handler.ACTION_UPDATE_ROUTE");
        mapGLContext.dispatchHandlerEvent(routeHandlerType, intent);
    }
}
