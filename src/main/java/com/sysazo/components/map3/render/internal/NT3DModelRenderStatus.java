/*
 * Holds the render settings of a 3D model placed on the map: visibility, a geographic anchor, a
 * screen position, two rotation angles, three scale factors, opacity and asset paths. The
 * constructor and reset share one routine, so a new instance and a reset instance start from the
 * same values. The degree-based and scale-named setters near the end forward to the axis-based
 * setters instead of keeping fields of their own.
 */
package com.sysazo.components.map3.render.internal;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

public class NT3DModelRenderStatus {

    private boolean visible;

    private NTGeoLocation location;

    private PointF position;

    private float rotationX;

    private float rotationY;

    private float scaleX;

    private float scaleY;

    private float scaleZ;

    private float opacity;

    private String modelPath;

    private String texturePath;

    public NT3DModelRenderStatus() {
        // Delegating to reset keeps the initial values in one place.
        reset();
    }

    public void reset() {
        visible = true;
        // reset allocates new location and position objects, so references obtained earlier from
        // getLocation or getPosition stop reflecting this status after a reset.
        location = new NTGeoLocation();
        position = new PointF();
        rotationX = 0.0f;
        rotationY = 0.0f;
        scaleX = 1.0f;
        scaleY = 1.0f;
        scaleZ = 1.0f;
        opacity = 0.4f;
        modelPath = null;
        texturePath = null;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Updates the held instance through set instead of storing the argument, so the reference
     * returned by getLocation stays the one this status owns.
     */
    public void setLocation(NTGeoLocation location) {
        this.location.set(location);
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    /**
     * Returns the live PointF; callers set the screen position by writing into it, since there is
     * no setter.
     */
    public PointF getPosition() {
        return position;
    }

    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    public float getRotationX() {
        return rotationX;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public float getScaleX() {
        return scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setScaleZ(float scaleZ) {
        this.scaleZ = scaleZ;
    }

    public float getScaleZ() {
        return scaleZ;
    }

    public float getOpacity() {
        return opacity;
    }

    public String getModelPath() {
        return modelPath;
    }

    public String getTexturePath() {
        return texturePath;
    }

    /**
     * Degree-based alias that stores into rotationX; setPitch below stores into rotationY the same
     * way.
     */
    public void setRotation(float degrees) {
        setRotationX(degrees);
    }

    public void setPitch(float degrees) {
        setRotationY(degrees);
    }

    public void setRoll(float degrees) {
        setScaleX(degrees);
    }

    public void setWidthScale(float widthScale) {
        setScaleY(widthScale);
    }

    public void setHeightScale(float heightScale) {
        setScaleZ(heightScale);
    }
}
