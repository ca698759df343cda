package com.sysazo.components.map3.render.layer.annotation.object;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;
import com.sysazo.components.map3.render.layer.texture.NTTexture;

/**
 * 文字アノテーションデータ。
 */
public class NTMapTextAnnotationObject implements INTMapAnnotationObject {

    /**
     * Texture and bitmap are not final: setTexture() replaces the texture, and recycleBitmap()
     * nulls the bitmap.
     */
    private NTTexture texture;
    private Bitmap bitmap;
    private final int width;
    private final int height;
    private final PointF position;
    private final int origin;
    private final boolean bullet;
    private final boolean overlapAllowed;
    private final INTMapAnnotationData annotationData;

    /**
     * A bitmap must be set before build(), because width and height are read from it here; a null
     * bitmap throws NullPointerException. The sizes are captured once, so they stay valid after
     * recycleBitmap().
     */
    private NTMapTextAnnotationObject(final Builder builder) {
        texture = builder.texture;
        bitmap = builder.bitmap;
        width = bitmap.getWidth();
        height = bitmap.getHeight();
        position = builder.position;
        origin = builder.origin;
        bullet = builder.bullet;
        overlapAllowed = builder.overlapAllowed;
        annotationData = builder.annotationData;
    }

    /**
     * テクスチャを取得する。<br>
     *
     * @return テクスチャ
     */
    public NTTexture getTexture() {
        return texture;
    }

    /**
     * テクスチャを設定する。<br>
     *
     * @param texture テクスチャ
     */
    public void setTexture(final NTTexture texture) {
        this.texture = texture;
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
        // A null or already recycled bitmap is skipped, so repeated calls have no further effect.
        // The bitmap is shared with whoever passed it to the builder.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 文字画像の幅を返す。
     *
     * @return 幅
     */
    public int getWidth() {
        // Fixed at construction, so this still returns the image size after the bitmap is
        // recycled.
        return width;
    }

    /**
     * 文字画像の高さを返す。
     *
     * @return 高さ
     */
    public int getHeight() {
        return height;
    }

    /**
     * 文字の位置を返す。
     *
     * @return 文字の位置
     */
    public PointF getPosition() {
        return position;
    }

    /**
     * 原点を取得する。<br>
     *
     * @return 原点
     */
    public int getOrigin() {
        return origin;
    }

    /**
     * ビュレット表示状態を取得する。<br>
     *
     * @return ビュレット表示状態
     */
    public boolean isBullet() {
        return bullet;
    }

    /**
     * オーバーラップの許可状態を取得する。<br>
     *
     * @return オーバーラップの許可状態
     */
    public boolean isOverlapAllowed() {
        return overlapAllowed;
    }

    @Override
    public INTMapAnnotationData getAnnotationData() {
        return annotationData;
    }

    /**
     * オブジェクトビルダー。
     */
    public static class Builder {
        /**
         * The builder has no texture setter, so a built object always starts with a null texture
         * until setTexture() runs. Origin defaults to 0, and bullet and overlapAllowed default
         * to false.
         */
        private NTTexture texture;
        private Bitmap bitmap;
        private PointF position;
        private int origin;
        private boolean bullet;
        private boolean overlapAllowed;
        private INTMapAnnotationData annotationData;

        /**
         * 文字アノテーションのビットマップを設定する。
         *
         * @param bitmap ビットマップ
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
         * アノテーションの原点を設定する。<br>
         *
         * @param origin アノテーションの原点
         */
        public Builder setOrigin(final int origin) {
            this.origin = origin;
            return this;
        }

        /**
         * アノテーションのビュレット表示状態を設定する。<br>
         *
         * @param bullet アノテーションのビュレット表示状態
         * @return {@link Builder}
         */
        public Builder setBullet(final boolean bullet) {
            this.bullet = bullet;
            return this;
        }

        /**
         * 他のアノテーションとのオーバーラップ許可状態を設定する。<br>
         *
         * @param overlapAllowed 他のアノテーションとのオーバーラップ許可状態
         * @return {@link Builder}
         */
        public Builder setOverlapAllowed(final boolean overlapAllowed) {
            this.overlapAllowed = overlapAllowed;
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
         * {@link NTMapTextAnnotationObject}を生成する。
         *
         * @return {@link NTMapTextAnnotationObject}
         */
        public NTMapTextAnnotationObject build() {
            return new NTMapTextAnnotationObject(this);
        }
    }
}
