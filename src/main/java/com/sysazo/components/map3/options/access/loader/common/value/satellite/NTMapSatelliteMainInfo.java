/*
 * Decodes downloaded satellite image bytes into a bitmap scaled to a square tile and wraps it;
 * create is the only way to build an instance.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;

/**
 * 地図衛星画像を格納するインフォメーションクラスです。<br>
 */
public class NTMapSatelliteMainInfo {

    private final Bitmap mSatteliteImage;

    private NTMapSatelliteMainInfo(final Bitmap satteliteImage) {
        mSatteliteImage = satteliteImage;
    }

    /**
     * 衛星画像を取得します。
     *
     * @return 衛星画像。
     */
    public Bitmap getSatelliteImage() {
        return mSatteliteImage;
    }

    /**
     * Returns null for null or empty data, or when decoding or scaling throws. For example, bytes
     * that are not an image make decodeByteArray give null, and the scaling call then throws.
     */
    public static NTMapSatelliteMainInfo create(byte[] data, final int tileSize) {
        if (data == null || data.length == 0) {
            return null;
        }
        Bitmap scaledBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inMutable = true;
            options.inPreferredConfig = NTTexBitmapHandler.BITMAP_CONFIG;
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            // Scales to tileSize by tileSize whatever the decoded size, e.g. a 512x512 image with
            // tileSize 256 gives 256x256. The full-size decode is then recycled.
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, tileSize, tileSize, true);
            bitmap.recycle();
        } catch (Exception e) {
        }
        if (scaledBitmap == null) {
            return null;
        }
        return new NTMapSatelliteMainInfo(scaledBitmap);
    }
}
