/*
 * Keeps a static pool of square bitmaps sized to the map tile size. initialize must run before
 * obtainBitmap, which otherwise calls obtain on a null pool and throws NullPointerException.
 */
package com.sysazo.components.map3.render.internal;

import android.content.Context;
import android.graphics.Bitmap;

import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.util.NTMapUtils;
import com.sysazo.components.map3.util.NTPool;

/**
 * プール
 */
public class NTPoolManager {

    private static NTPool<Bitmap> bitmapPool;

    public static void initialize(Context context) {
        final int size = NTMapUtils.getTileSize(context);
        // Only the first call builds the pool, so the tile size comes from the first context
        // passed in.
        if (bitmapPool == null) {
            bitmapPool = new NTPool<>(new NTPool.PoolObjectFactory<Bitmap>() {
                @Override
                public Bitmap create() {
                    return Bitmap
                            .createBitmap(size, size, NTTexBitmapHandler.BITMAP_CONFIG);
                }
            }, 4);
        }
    }

    public static void recycle() {
        if (bitmapPool != null) {
            // Clears the pooled bitmaps but keeps the pool itself, so obtainBitmap still works
            // afterwards.
            bitmapPool.clear();
        }
    }

    public static Bitmap obtainBitmap() {
        return bitmapPool.obtain();
    }
}
