/*
 * Mutable rectangle kept as a top-left vector plus width and height, compared by value.
 */
package com.sysazo.components.map3.render.layer.internal.math;

/**
 * 左上の位置と幅・高さで表す矩形です。
 */
public class NTRectangle {

    /**
     * 左上の位置. position is the same vector under a second name.
     */
    public final NTVector2 origin;
    public final NTVector2 position;
    public float width;
    public float height;

    public NTRectangle(float x, float y, float width, float height) {
        this.origin = new NTVector2(x, y);
        this.position = origin;
        this.width = width;
        this.height = height;
    }

    /**
     * Moves the shared vector in place, so origin and position both see the new corner and no new
     * object is created.
     */
    public void set(float x, float y, float width, float height) {
        origin.set(x, y);
        this.width = width;
        this.height = height;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NTRectangle)) {
            return false;
        }
        NTRectangle rect = (NTRectangle) obj;
        // Compares the corner by its x and y values and the two sizes with float ==; the other
        // vector's identity does not matter.
        return origin.equals(rect.origin.x, rect.origin.y) && width == rect.width && height == rect.height;
    }

    @Override
    public int hashCode() {
        // Mixes the corner's hash with the bit patterns of width and height by multiplying by 31.
        // Because every field can change, a rectangle changed after being put in a hash set or map
        // gets a new hash.
        return 31 * (31 * origin.hashCode() + Float.floatToIntBits(width)) + Float.floatToIntBits(height);
    }
}
