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
    private final float anchorX;
    private final float anchorY;
    private final float angle;
    private final INTMapAnnotationData annotationData;

    /**
     * Private, so instances come only from Builder.build(). Values set on the builder afterwards
     * do not reach the built object, but the Point and PointF references are shared, not copied.
     */
    private NTMapIconAnnotationObject(final Builder builder) {
        position = builder.position;
        iconPos = builder.iconPos;
        anchorX = builder.anchorX;
        anchorY = builder.anchorY;
        angle = builder.angle;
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
     * X方向アンカーを返す。
     *
     * @return X方向アンカー
     */
    public float getAnchorX() {
        return anchorX;
    }

    /**
     * Y方向アンカーを返す。
     *
     * @return Y方向アンカー
     */
    public float getAnchorY() {
        return anchorY;
    }

    /**
     * 回転角を返す。
     *
     * @return 回転角
     */
    public float getAngle() {
        return angle;
    }

    /**
     * Returns the data exactly as it was given to the builder, which may be null.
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
         * Unset fields keep Java defaults: null for the points and the annotation data, 0 for both
         * anchors and the angle.
         */
        private PointF position;
        private Point iconPos;
        public float anchorX;
        public float anchorY;
        private float angle;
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
         * アノテーションのX方向アンカーを設定する。<br>
         *
         * @param anchorX アノテーションのX アンカー
         */
        public Builder setAnchorX(float anchorX) {
            this.anchorX = anchorX;
            return this;
        }

        /**
         * アノテーションのY方向アンカーを設定する。<br>
         *
         * @param anchorY アノテーションのY アンカー
         */
        public Builder setAnchorY(float anchorY) {
            this.anchorY = anchorY;
            return this;
        }

        /**
         * アノテーションの角度を設定する。<br>
         *
         * @param angle アノテーションに適用する角度
         */
        public Builder setAngle(final float angle) {
            this.angle = angle;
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
            // Each call makes a new object from the builder's current values, so one builder can
            // produce several objects.
            return new NTMapIconAnnotationObject(this);
        }
    }
}
