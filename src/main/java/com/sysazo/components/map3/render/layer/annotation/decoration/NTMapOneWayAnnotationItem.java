package com.sysazo.components.map3.render.layer.annotation.decoration;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapOneWayAnnotationObject;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public class NTMapOneWayAnnotationItem {

    private NTMapOneWayAnnotationObject annotationObject;

    private final NTGeoLocation location;

    private final NTVector2 position;

    public NTMapOneWayAnnotationItem(NTMapOneWayAnnotationObject annotationObject) {
        this.annotationObject = annotationObject;
        // Location and icon position are copied into new objects once, here, so later changes to
        // the annotation object's data do not reach them. The angle, by contrast, is read on every
        // call.
        this.location = new NTGeoLocation(
                annotationObject.getAnnotationData().getLat(),
                annotationObject.getAnnotationData().getLon());
        this.position = new NTVector2(
                annotationObject.getIconPos().x,
                annotationObject.getIconPos().y);
    }

    /**
     * Read live from the annotation data; the layer adds the camera direction to it.
     */
    int getAngle() {
        return annotationObject.getAnnotationData().getAngle();
    }

    public NTGeoLocation getLocation() {
        return location;
    }

    public NTVector2 getPosition() {
        return position;
    }

    public float getWidth() {
        return annotationObject.getWidth();
    }

    public float getScale() {
        return annotationObject.getScale();
    }

}
