/*
 * Map layer that renders the user's accuracy circle. Location and radius are set from outside
 * through the setters. Each frame, drawLayer checks that the renderer helper has a valid user
 * location and style data, then copies location, radius and style into one reused NTAccuracyCircle
 * and draws it with the environment's camera. The layer consumes no touches.
 */
package com.sysazo.components.map3.render.layer.accuracy;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.type.NTAccuracyCircleData;
import com.sysazo.components.map3.type.NTUserLocationData;

import javax.microedition.khronos.opengles.GL11;

public class NTAccuracyCircleLayer extends NTMapLayer {

    private final NTGLHandler glHandler;
    private final NTMapGLRendererHelper rendererHelper;
    private NTAccuracyCircle circle;
    private NTGeoLocation location;
    private float radius;

    public NTAccuracyCircleLayer(Context context, INTMapEnvironment environment, NTGLHandler glHandler) {
        super(environment);
        location = new NTGeoLocation(NTUserLocationData.EMPTY_LOCATION);
        // Float.MIN_VALUE, the smallest positive float, marks the radius as unset, and drawLayer
        // skips drawing while the radius holds it.
        radius = Float.MIN_VALUE;
        this.glHandler = glHandler;
        // Reads the helper from the constructor argument, so environment must not be null here.
        rendererHelper = environment.getMapGLRendererHelper();
        circle = new NTAccuracyCircle(context);
    }

    @Override
    public void prepare(GL11 gl) {

    }

    @Override
    public void load() {

    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment environment) {
        // Each guard returns without drawing: no valid user location, no style data, location
        // still the empty sentinel, or radius never set.
        if (!rendererHelper.hasValidUserLocation()) {
            return;
        }
        NTAccuracyCircleData data = rendererHelper.getAccuracyCircleData();
        if (data == null) {
            return;
        }
        if (location.equals(NTUserLocationData.EMPTY_LOCATION)) {
            return;
        }
        if (radius == Float.MIN_VALUE) {
            return;
        }
        // State is copied into the circle on every frame, so setter calls take effect on the next
        // render.
        circle.setLocation(location);
        circle.setRadius(radius);
        circle.setData(data);
        NTMapGLCamera camera = environment.getMapGLCamera();
        camera.setProjectionPerspective();
        circle.draw(gl, camera);
        // Perspective projection is set again after drawing, leaving the camera in that mode for
        // the layers that follow.
        camera.setProjectionPerspective();
    }

    @Override
    public void unload() {

    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        // Never consumes a touch, so a group passes it on to the layers beneath.
        return false;
    }

    public void setLocation(NTGeoLocation location) {
        this.location.set(location);
    }

    public void setRadius(float radius) {
        // Stored unclamped; the circle clamps negative values to 0 when drawing.
        this.radius = radius;
    }

}
