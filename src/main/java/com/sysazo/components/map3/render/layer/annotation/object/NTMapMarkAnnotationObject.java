package com.sysazo.components.map3.render.layer.annotation.object;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

/**
 * マークアノテーションデータ。
 */
public class NTMapMarkAnnotationObject implements INTMapAnnotationObject {

    /**
     * Not final because recycleBitmap() sets it to null; after that, getBitmap() returns null.
     */
    private Bitmap bitmap;
    private final PointF position;
    private final Point iconPos;
    private final float width;
    private final float height;
    private final float scale;
    private final INTMapAnnotationData annotationData;

    /**
     * The bitmap reference is shared with the builder's caller, not copied, so recycling it here
     * also recycles their copy.
     */
    public NTMapMarkAnnotationObject(final Builder builder) {
        bitmap = builder.bitmap;
        position = builder.position;
        iconPos = builder.iconPos;
        width = builder.width;
        height = builder.height;
        scale = builder.scale;
        annotationData = builder.annotationData;
    }

    /**
     * ビットマップを返す。
     *
     * @return ビットマップ
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * ビットマップのリサイクル。
     */
    public void recycleBitmap() {
        // A null or already recycled bitmap is skipped, so calling this more than once has no
        // further effect.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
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

    @Override
    public INTMapAnnotationData getAnnotationData() {
        return annotationData;
    }

    /**
     * Equality looks only at the annotation data's appearance and getNtjCode(). Bitmap, position,
     * width, height and scale are ignored. Both objects must carry annotation data, or this throws
     * NullPointerException.
     */
    @Override
    public boolean equals(final Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof NTMapMarkAnnotationObject)) {
            return false;
        }

        final INTMapAnnotationData comparisonData = ((NTMapMarkAnnotationObject) object).getAnnotationData();
        // A null appearance matches only another null appearance.
        if (annotationData.getAppearance() == null
                && comparisonData.getAppearance() != null) {
            return false;
        }
        if (annotationData.getAppearance() != null
                && !annotationData.getAppearance().equals(comparisonData.getAppearance())) {
            return false;
        }
        // The getNtjCode() values are compared with ==.
        return annotationData.getNtjCode() == comparisonData.getNtjCode();
    }

    /**
     * The hash is taken from the annotation data's appearance only, so it agrees with equals().
     */
    @Override
    public int hashCode() {
        if (annotationData == null) {
            return super.hashCode();
        }
        return annotationData.getAppearance() == null ? 0 : annotationData.getAppearance().hashCode();
    }

    /**
     * オブジェクトビルダー。
     */
    public static class Builder {
        /**
         * Unset fields keep Java defaults: null for bitmap, points and data, 0 for width, height
         * and scale.
         */
        private Bitmap bitmap;
        private PointF position;
        private Point iconPos;
        private float width;
        private float height;
        private float scale;
        private INTMapAnnotationData annotationData;

        /**
         * アノテーションの表示用画像を設定する。<br>
         *
         * @param bitmap アノテーションの表示用画像
         */
        public Builder setBitmap(final Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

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
        public Builder setWidth(final float width) {
            this.width = width;
            return this;
        }

        /**
         * アノテーションの高さを設定する。<br>
         *
         * @param height アノテーションの高さ
         */
        public Builder setHeight(final float height) {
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
         * {@link NTMapMarkAnnotationObject}を生成する。
         *
         * @return {@link NTMapMarkAnnotationObject}
         */
        public NTMapMarkAnnotationObject build() {
            // Each call makes a new object that shares this builder's bitmap and point references.
            return new NTMapMarkAnnotationObject(this);
        }
    }
}
