/*
 * Draws one map tile into a pooled bitmap through a native-side renderer. The constructor sets the
 * camera tile size and builds the layers and the draw canvas. createTileBitmap returns null until
 * setPalette has supplied both palettes. Every public method is synchronized, so only one tile is
 * drawn at a time and destroy cannot run during a draw.
 */
package com.sysazo.components.map3.render.manager.maptile.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.sysazo.components.map3.render.internal.NTPoolManager;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;
import com.sysazo.components.map3.render.ndk.canvas.NTNvDrawCanvas;
import com.sysazo.components.map3.render.ndk.layer.NTNvBackgroundLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvMeshLineLayer;
import com.sysazo.components.map3.render.ndk.layer.NTNvShapeLayer;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.type.NTTile;

public class NTMapTileRenderer {

    private NTNvRenderer mRenderer = new NTNvRenderer();
    /**
     * This is non-null only after setPalette received both palettes, and createTileBitmap checks
     * it before doing anything.
     */
    private NTNvPalette mPalette;

    private NTNvDrawCanvas mDrawCanvas;

    private NTNvBackgroundLayer mBackgroundLayer;
    private NTNvShapeLayer mShapeLayer;
    private NTNvMeshLineLayer mMeshLineLayer;

    public NTMapTileRenderer(int tileSize) {
        mRenderer.getCamera().setTileSize(tileSize);
        mBackgroundLayer = new NTNvBackgroundLayer();
        mShapeLayer = new NTNvShapeLayer();
        mMeshLineLayer = new NTNvMeshLineLayer();
        mDrawCanvas = new NTNvDrawCanvas();
    }

    public synchronized void destroy() {
        mPalette = null;
        mBackgroundLayer.destroy();
        mShapeLayer.destroy();
        mMeshLineLayer.destroy();
        mDrawCanvas.destroy();
        mRenderer.destroy();
    }

    public synchronized void setMeshLoader(INTNvMeshLoader meshLoader) {
        mRenderer.setLoader(meshLoader);
    }

    public synchronized void setPalette(NTNvPalette nvRendererPalette, NTNvPalette nvPalette) {
        // If either palette is null, drawing is disabled while the renderer and canvas keep their
        // earlier palette and texture map.
        if (nvRendererPalette == null || nvPalette == null) {
            mPalette = null;
            return;
        }
        mRenderer.setPalette(nvPalette);
        mDrawCanvas.setTextureMap(nvRendererPalette.getTextureMap());
        mPalette = nvPalette;
    }

    public synchronized void clearCache() {
        mRenderer.clearCache();
    }

    public synchronized Bitmap createTileBitmap(NTTile tile, final int tileScale) {
        if (mPalette == null) {
            return null;
        }

        mRenderer.getCamera().setConditionByTile(tile.getTileX(), tile.getTileY(), tile.getZoom(), tileScale);

        // When preLoad fails, the method returns before any bitmap is taken from the pool.
        if (!mRenderer.preLoad()) {
            return null;
        }

        // Clearing first stops layers from piling up across calls, and the add order puts the
        // background beneath the shapes.
        mRenderer.getRootLayer().clear();

        mRenderer.getRootLayer().add(mBackgroundLayer);
        mRenderer.getRootLayer().add(mShapeLayer);
        // The bitmap comes from the shared pool and is handed to the caller, who then owns it.
        Bitmap drawBitmap = NTPoolManager.obtainBitmap();
        Canvas canvas = new Canvas(drawBitmap);
        mDrawCanvas.setCanvas(canvas);
        mRenderer.draw(mDrawCanvas);

        return drawBitmap;
    }

}
