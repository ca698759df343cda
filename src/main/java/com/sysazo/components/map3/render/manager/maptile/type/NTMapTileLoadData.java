/*
 * Bundles the request id, tile and bitmap of one tile load in final fields; the bitmap reference
 * is stored as given, not copied.
 */
package com.sysazo.components.map3.render.manager.maptile.type;

import android.graphics.Bitmap;

import com.sysazo.components.map3.type.NTTile;

public class NTMapTileLoadData {

    private final long mRequestId;
    private final NTTile mTile;
    private final Bitmap mBitmap;

    public NTMapTileLoadData(long requestId, NTTile tile, Bitmap bitmap) {
        mRequestId = requestId;
        mTile = tile;
        mBitmap = bitmap;
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTTile getTile() {
        return mTile;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

}
