/*
 * Immutable description of a one-way annotation, built through the nested Builder: position, icon
 * position, width, height, scale and the annotation data it came from. The constructor fixes each
 * field from the builder's values at that moment, and unset values stay null or 0. The constructor
 * is public, so new NTMapOneWayAnnotationObject(builder) and builder.build() give the same result.
 */
package com.sysazo.components.map3.render.layer.annotation.object;

import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

public class NTMapOneWayAnnotationObject implements INTMapAnnotationObject {

    private final PointF position;
    private final Point iconPos;
    private final float width;
    private final float height;
    private final float scale;
    private final INTMapAnnotationData annotationData;

    /**
     * Point and PointF instances are shared with the builder rather than copied, so a caller
     * mutating them later also changes this object.
     */
    public NTMapOneWayAnnotationObject(final Builder builder) {
        position = builder.position;
        iconPos = builder.iconPos;
        width = builder.width;
        height = builder.height;
        scale = builder.scale;
        annotationData = builder.annotationData;
    }

    /**
     * アイコン位置を返す。
     *
     * @return アイコン位置
     */
    public Point getIconPos() {
        return iconPos;
    }

    /**
     * 幅を返す。
     *
     * @return 幅
     */
    public float getWidth() {
        // Returns 0 when setWidth was never called.
        return width;
    }

    /**
     * スケールを返す。
     *
     * @return スケール
     */
    public float getScale() {
        // Returns 0 when setScale was never called; no default of 1 is applied.
        return scale;
    }

    /**
     * May return null, since the builder does not require annotation data before build().
     */
    @Override
    public INTMapAnnotationData getAnnotationData() {
        return annotationData;
    }

    /**
     * オブジェクトビルダー。
     */
    public static class Builder {
        /**
         * Unset fields keep Java defaults: null for the points and the annotation data, 0 for
         * width, height and scale.
         */
        private PointF position;
        private Point iconPos;
        /**
         * These are public, so callers may assign width and height directly instead of using the
         * setters; both paths write the same field.
         */
        public float width;
        public float height;
        private float scale;
        private INTMapAnnotationData annotationData;

        /**
         * アノテーションの座標を設定する。<br>
         *
         * @param position アノテーションの座標
         */
        public Builder setPosition(final PointF position) {
            this.position = position;
            return this;
        }

        /**
         * アノテーションのアイコン位置を設定する。<br>
         *
         * @param iconPos アノテーションのアイコン位置
         */
        public Builder setIconPos(Point iconPos) {
            this.iconPos = iconPos;
            return this;
        }

        /**
         * アノテーションの幅を設定する。<br>
         *
         * @param width アノテーションの幅
         */
        public Builder setWidth(float width) {
            this.width = width;
            return this;
        }

        /**
         * アノテーションの高さを設定する。<br>
         *
         * @param height アノテーションの高さ
         */
        public Builder setHeight(float height) {
            this.height = height;
            return this;
        }

        /**
         * アノテーションのスケールを設定する。<br>
         *
         * @param scale アノテーションに適用するスケール
         */
        public Builder setScale(final float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * アノテーションデータを設定する。<br>
         *
         * @param annotationData アノテーションデータ
         */
        public Builder setAnnotationData(final INTMapAnnotationData annotationData) {
            this.annotationData = annotationData;
            return this;
        }

        /**
         * {@link NTMapOneWayAnnotationObject}を生成する。
         *
         * @return {@link NTMapOneWayAnnotationObject}
         */
        public NTMapOneWayAnnotationObject build() {
            // Returns a new object on each call; objects built from one builder share its point
            // instances.
            return new NTMapOneWayAnnotationObject(this);
        }
    }
}
