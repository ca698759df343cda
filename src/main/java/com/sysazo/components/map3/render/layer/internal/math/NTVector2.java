/*
 * A mutable 2D float vector built on android.graphics.PointF. assign, subtract, normalize and
 * rotate change this instance in place and return it, so calls can be chained without allocating
 * new objects.
 */
package com.sysazo.components.map3.render.layer.internal.math;

import android.graphics.PointF;

public class NTVector2 extends PointF {

    public NTVector2() {
        super();
    }

    public NTVector2(NTVector2 vec) {
        super();
        this.x = vec.x;
        this.y = vec.y;
    }

    public NTVector2(float x, float y) {
        super();
        this.x = x;
        this.y = y;
    }

    public NTVector2 assign(NTVector2 vec) {
        this.x = vec.x;
        this.y = vec.y;
        return this;
    }

    public NTVector2 subtract(NTVector2 vec) {
        this.x -= vec.x;
        this.y -= vec.y;
        return this;
    }

    public float magnitude() {
        return (float)Math.sqrt(this.x * this.x + this.y * this.y);
    }

    public NTVector2 normalize() {
        float len = magnitude();
        // A zero-length vector is left unchanged instead of being divided by zero into NaN.
        if (len != 0f) {
            this.x /= len;
            this.y /= len;
        }
        return this;
    }

    public float angle() {
        float angle = (float)Math.atan2(y, x) * 57.295776f;
        // A negative result is shifted up by 360, so the returned angle is at least 0 and below
        // 360.
        if (angle < 0f) {
            angle += 360f;
        }
        return angle;
    }

    public NTVector2 rotate(float degrees) {
        double rad = degrees * 0.017453294f;
        float cos = (float)Math.cos(rad);
        float sin = (float)Math.sin(rad);
        // Both new coordinates are computed from the old x and y before either field is
        // overwritten.
        float newX = this.x * cos - this.y * sin;
        float newY = this.x * sin + this.y * cos;
        this.x = newX;
        this.y = newY;
        return this;
    }

    /**
     * Skips the square root; for this at (3, 4) and the point (0, 0) it returns 25.
     */
    public float distanceSquared(float x, float y) {
        final float dx = this.x - x;
        final float dy = this.y - y;
        return dx * dx + dy * dy;
    }
}
