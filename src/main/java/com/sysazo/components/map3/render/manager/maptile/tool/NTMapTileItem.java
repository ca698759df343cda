/*
 * Holds one map tile's texture and a refresh flag, and returns that texture to the pool it was
 * built with when disposed.
 */
package com.sysazo.components.map3.render.manager.maptile.tool;

import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexturePool;

public class NTMapTileItem {

    private final NTTexturePool mTexturePool;
    private NTTexture mTexture;

    private boolean mIsRefresh;

    public NTMapTileItem(NTTexturePool texturePool) {
        mTexturePool = texturePool;
        mIsRefresh = false;
    }

    public void setTexture(NTTexture texture) {
        mTexture = texture;
    }

    public NTTexture getTexture() {
        return mTexture;
    }

    public void setIsRefresh(boolean isRefresh) {
        mIsRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return mIsRefresh;
    }

    /**
     * The field is not cleared after recycling, so getTexture still returns the recycled texture
     * afterwards.
     */
    public void dispose() {
        mTexturePool.recycle(mTexture);
    }

}
