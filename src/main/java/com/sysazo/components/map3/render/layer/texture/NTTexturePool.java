/*
 * Pools NTTexture objects in first-in, first-out order so that their GL textures can take new
 * bitmaps. obtain takes a pooled texture and refills it through updateBitmap, which reuses the
 * allocation or rebuilds it when the new bitmap is larger. When the pool is empty, obtain creates
 * a texture instead. recycle queues a texture for reuse, and clear drops the queued references
 * without releasing their GL textures. All three methods are synchronized on the pool.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.graphics.Bitmap;

import java.util.LinkedList;
import java.util.Queue;

import javax.microedition.khronos.opengles.GL11;

public class NTTexturePool {

    private final Queue<NTTexture> pool = new LinkedList<>();

    /**
     * テクスチャを取得
     */
    public synchronized NTTexture obtain(GL11 gl, Bitmap bitmap, int minFilter, int magFilter) {
        NTTexture texture = pool.poll();
        if (texture == null) {
            // The filter arguments apply only to a newly created texture; reused ones keep their
            // own filters.
            texture = new NTTexture(gl, bitmap, minFilter, magFilter);
        } else {
            // These textures are built from bitmaps and have no handler, so updateBitmap does not
            // throw for them.
            texture.updateBitmap(gl, bitmap);
        }
        return texture;
    }

    /**
     * テクスチャをプールに戻す
     */
    public synchronized void recycle(NTTexture texture) {
        // The same texture added twice would be queued twice.
        pool.add(texture);
    }

    /**
     * テクスチャーのキャッシュを破棄する
     */
    public synchronized void clear() {
        pool.clear();
    }
}
