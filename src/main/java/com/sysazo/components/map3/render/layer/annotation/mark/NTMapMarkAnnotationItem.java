/*
 * Wraps a mark annotation object for the mark layer. Location and icon position are copied out at
 * construction, while size and scale are read from the object on each call. It also holds a GL
 * texture made lazily from the object's bitmap, plus a visibility flag that the layer sets and
 * reads while drawing.
 */
package com.sysazo.components.map3.render.layer.annotation.mark;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.annotation.object.NTMapMarkAnnotationObject;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;

import javax.microedition.khronos.opengles.GL11;

public class NTMapMarkAnnotationItem {

    private NTTexture2D texture;

    private NTMapMarkAnnotationObject annotationObject;

    private final NTGeoLocation location;

    private final NTVector2 position;

    private boolean visible;

    public NTMapMarkAnnotationItem(NTMapMarkAnnotationObject annotationObject) {
        this.annotationObject = annotationObject;
        this.location = new NTGeoLocation(
                annotationObject.getAnnotationData().getLat(),
                annotationObject.getAnnotationData().getLon());
        this.position = new NTVector2(
                annotationObject.getIconPos().x,
                annotationObject.getIconPos().y);
    }

    /**
     * Does nothing when no texture has been loaded yet.
     */
    public void recycleTexture(GL11 gl) {
        if (texture != null) {
            texture.release(gl);
        }
    }

    public NTTexture2D getTexture() {
        return texture;
    }

    /**
     * The bitmap is recycled right after upload, so the texture must come from this single call;
     * the layer calls it only while getTexture() returns null.
     */
    public void loadTexture(GL11 gl) {
        texture = new NTTexture2D(gl, annotationObject.getBitmap());
        annotationObject.recycleBitmap();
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

    public float getHeight() {
        return annotationObject.getHeight();
    }

    public float getScale() {
        return annotationObject.getScale();
    }

    void setVisible(boolean visible) {
        this.visible = visible;
    }

    boolean isVisible() {
        return visible;
    }

    /**
     * Compares the wrapped objects with equals, so two separate items wrapping equal objects
     * match.
     */
    boolean isSameObject(NTMapMarkAnnotationItem item) {
        return annotationObject.equals(item.annotationObject);
    }

}
