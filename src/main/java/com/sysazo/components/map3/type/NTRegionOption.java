/*
 * Immutable options for fitting a map region, created only through Builder, whose fields are
 * copied into the instance. The builder has setters only for padding and keepAspect. Center,
 * width, height, zoom range, margin and position keep their defaults of null or Float.MIN_VALUE.
 */
package com.sysazo.components.map3.type;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTRegionOption {

    private NTGeoLocation center;
    private float width;
    private float height;
    private NTZoomRange zoomRange;
    private NTMargin margin;
    private NTPadding padding;
    private boolean keepAspect;
    private NTMapPosition position;

    /**
     * Private, so instances come only from build. Object fields are taken by reference, not
     * copied.
     */
    private NTRegionOption(Builder builder) {
        this.center = builder.center;
        this.width = builder.width;
        this.height = builder.height;
        this.margin = builder.margin;
        this.padding = builder.padding;
        this.zoomRange = builder.zoomRange;
        this.keepAspect = builder.keepAspect;
        this.position = builder.position;
    }

    public NTGeoLocation getCenter() {
        return center;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public NTZoomRange getZoomRange() {
        return zoomRange;
    }

    public NTMargin getMargin() {
        return margin;
    }

    public NTPadding getPadding() {
        return padding;
    }

    public boolean isKeepAspect() {
        return keepAspect;
    }

    public NTMapPosition getPosition() {
        return position;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private NTGeoLocation center = null;
        /**
         * Float.MIN_VALUE is the smallest positive float, so an unset width or height is a tiny
         * positive number rather than zero or negative.
         */
        private float width = Float.MIN_VALUE;
        private float height = Float.MIN_VALUE;
        private NTZoomRange zoomRange = null;
        private NTMargin margin = null;
        private NTPadding padding = null;
        private boolean keepAspect = false;
        private NTMapPosition position = null;

        public Builder setPadding(NTPadding padding) {
            this.padding = padding;
            return this;
        }

        public Builder setKeepAspect(boolean keepAspect) {
            this.keepAspect = keepAspect;
            return this;
        }

        /**
         * Each call makes a new instance; later setter calls on the builder do not change objects
         * already built.
         */
        public NTRegionOption build() {
            return new NTRegionOption(this);
        }
    }

}
