/*
 * Pairs a request id with a tile. isSameTask checks the cheap id first and only then calls equals
 * on the stored tile.
 */
package com.sysazo.components.map3.render.manager.maptile.tool;

import com.sysazo.components.map3.type.NTTile;

public class NTMapTileRendererTask {

    private long mRequestId;
    private NTTile mTile;

    public NTMapTileRendererTask(long requestId, NTTile tile) {
        mRequestId = requestId;
        mTile = tile;
    }

    public boolean isSameTask(long requestId, NTTile tile) {
        if (mRequestId != requestId) {
            return false;
        }
        return mTile.equals(tile);
    }

    public long getRequestId() {
        return mRequestId;
    }

    public NTTile getTile() {
        return mTile;
    }

}
