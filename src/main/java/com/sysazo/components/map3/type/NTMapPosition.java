/*
 * Map camera state: location, zoom, bearing, tilt and angle. It can be built directly or through
 * Builder. The constructor copies a non-null location and otherwise leaves it null. Builder fields
 * that are never set keep null or Float.MIN_VALUE, and build passes them straight to the
 * constructor.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * 地図の状態を示す情報です。<br>
 *
 */
public class NTMapPosition {

    private NTGeoLocation location;
    private float zoom;
    private float bearing;
    private float tilt;
    private float angle;

    public NTMapPosition(NTGeoLocation location, float zoom, float bearing, float tilt, float angle) {
        // Copied, so later changes to the caller's object do not alter this position; a null
        // location stays null.
        if (location != null) {
            this.location = new NTGeoLocation(location);
        }
        this.zoom = zoom;
        this.bearing = bearing;
        this.tilt = tilt;
        this.angle = angle;
    }

    public NTGeoLocation getLocation() {
        // Returns the stored object itself, not a copy.
        return location;
    }

    public float getZoom() {
        return zoom;
    }

    public float getBearing() {
        return bearing;
    }

    public float getTilt() {
        return tilt;
    }

    public float getAngle() {
        return angle;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private NTGeoLocation location = null;
        /**
         * Float.MIN_VALUE is the smallest positive float, about 1.4e-45, not the most negative; an
         * unset field can be told apart only by being exactly equal to it.
         */
        private float zoom = Float.MIN_VALUE;
        private float bearing = Float.MIN_VALUE;
        private float tilt = Float.MIN_VALUE;
        private float angle = Float.MIN_VALUE;

        public Builder setLocation(NTGeoLocation location) {
            // Copies the argument into the builder; unlike the constructor, this path has no null
            // check before the copy.
            this.location = new NTGeoLocation(location);
            return this;
        }

        public Builder setZoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public Builder setBearing(float bearing) {
            this.bearing = bearing;
            return this;
        }

        public Builder setTilt(float tilt) {
            this.tilt = tilt;
            return this;
        }

        public Builder setAngle(float angle) {
            this.angle = angle;
            return this;
        }

        public NTMapPosition build() {
            return new NTMapPosition(location, zoom, bearing, tilt, angle);
        }
    }

}
