/*
 * Immutable description of an icon annotation, assembled through the nested Builder: screen
 * position, icon position, width, height, scale and the source annotation data. The constructor is
 * private, so build() is the only way to get an instance, and every field is fixed once it
 * returns. Values not set on the builder keep Java defaults: null for the points and the data, 0
 * for the floats.
 */
package com.sysazo.components.map3.render.layer.annotation.object;

import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

/**
 * アイコン配置アノテーションデータ。
 */
public class NTMapIconAnnotationObject implements INTMapAnnotationObject {

    private final PointF position;
    private final Point iconPos;
    private final float width;
    private final float height;
    private final float scale;
    private final INTMapAnnotationData annotationData;

    /**
     * Takes the builder's values at build time, so later setter calls on the same builder do not
     * change this object. The Point and PointF references are shared rather than copied, so
     * mutating them afterwards changes what this object reports.
     */
    private NTMapIconAnnotationObject(final Builder builder) {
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
        return width;
    }

    /**
     * 高さを返す。
     *
     * @return 高さ
     */
    public float getHeight() {
        return height;
    }

    /**
     * スケールを返す。
     *
     * @return スケール
     */
    public float getScale() {
        return scale;
    }

    /**
     * Returns null if setAnnotationData was never called on the builder.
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
         * Unset fields keep Java defaults: null for the points and the annotation data, 0 for the
         * width, height and scale.
         */
        private PointF position;
        private Point iconPos;
        /**
         * Because width and height are public, they can also be assigned directly on the builder,
         * with the same effect as setWidth or setHeight.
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
         * {@link NTMapIconAnnotationObject}を生成する。
         *
         * @return {@link NTMapIconAnnotationObject}
         */
        public NTMapIconAnnotationObject build() {
            // Each call creates a new object from the builder's current state, so one builder can
            // produce several objects, which then share the same point instances.
            return new NTMapIconAnnotationObject(this);
        }
    }
}
