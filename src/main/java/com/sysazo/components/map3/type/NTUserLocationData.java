/*
 * Mutable holder for a user's location, heading and accuracy, with a Builder. The location is
 * copied both in the constructor and in setLocation, so the caller's object can change afterwards
 * without affecting this data. The builder keeps EMPTY_LOCATION unless setLocation receives a
 * location that NTMapUtils.isValidLocation accepts. Heading and accuracy default to
 * Float.MIN_VALUE, the smallest positive float.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.util.NTMapUtils;

/**
 * ユーザー位置のデータを管理します。<br>
 *
 */
public class NTUserLocationData {

    /**
     * Shared default. The constructor copies whatever it receives, so no instance ever holds this
     * object itself.
     */
    public static final NTGeoLocation EMPTY_LOCATION = new NTGeoLocation();

    /**
     * These initial values are replaced by the only constructor.
     */
    private NTGeoLocation location = EMPTY_LOCATION;
    private float heading = Float.MIN_VALUE;
    private float accuracy = Float.MIN_VALUE;

    public NTUserLocationData(NTGeoLocation location, float heading, float accuracy) {
        this.location = new NTGeoLocation(location);
        this.heading = heading;
        this.accuracy = accuracy;
    }

    public void setLocation(NTGeoLocation location) {
        this.location = new NTGeoLocation(location);
    }

    public NTGeoLocation getLocation() {
        // Returns the stored copy itself, so changes made by the caller show up in this data.
        return location;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    public float getHeading() {
        return heading;
    }

    public void setAccuracy(float accuracy) {
        this.accuracy = accuracy;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private NTGeoLocation location = EMPTY_LOCATION;
        private float heading = Float.MIN_VALUE;
        private float accuracy = Float.MIN_VALUE;

        public Builder setLocation(NTGeoLocation location) {
            // Invalid locations are ignored without any signal, and the previous value or
            // EMPTY_LOCATION is kept.
            if (NTMapUtils.isValidLocation(location)) {
                this.location = new NTGeoLocation(location);
            }
            return this;
        }

        public Builder setHeading(float heading) {
            this.heading = heading;
            return this;
        }

        public Builder setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return this;
        }

        public NTUserLocationData build() {
            return new NTUserLocationData(location, heading, accuracy);
        }
    }

}
