/*
 * Draws the map tiles the environment lists, each stretched over the ground quad the camera gives
 * for its four corners. Tile textures come from outside through putTexture and removeTexture. For
 * each tile, drawLayer uses the tile's own texture, or else the matching part of the nearest
 * ancestor's texture, or else a shared placeholder. The placeholder is built on the first draw
 * after load: from the blank tile resource if one is set, otherwise from a generated grid bitmap.
 */
package com.sysazo.components.map3.render.layer.maptile;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;
import com.sysazo.components.map3.type.NTTile;

import java.nio.FloatBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.microedition.khronos.opengles.GL11;

/**
 * マップタイルを表示するレイヤです。
 */
public class NTMapTileLayer extends NTMapLayer {

    /**
     * A ConcurrentHashMap, so puts and removes can run alongside the draw loop's lookups; as with
     * any ConcurrentHashMap, a null tile or texture raises a NullPointerException.
     */
    private Map<NTTile, NTTexture> tileTextures = new ConcurrentHashMap<NTTile, NTTexture>();

    private NTTexture placeholderTexture = null;

    /**
     * -1 means no resource, which makes createTexture generate a grid bitmap instead.
     */
    private int blankTileResId = -1;

    /**
     * Twelve floats hold four vertices three floats apart; only the x and y slots are written
     * below, so slots 2, 5, 8 and 11 keep their initial values.
     */
    private final FloatBuffer tileVertices = NTGLUtil.toFloatBuffer(new float[12]);

    /**
     * Four u, v pairs in the same corner order as tileVertices, rewritten each time an ancestor
     * texture is used.
     */
    private final FloatBuffer texCoords = NTGLUtil.toFloatBuffer(new float[8]);

    private Context context;

    /**
     * コンストラクタです。
     */
    public NTMapTileLayer(Context context, INTMapEnvironment environment) {
        super(environment);

        this.context = context;
    }

    /**
     * Replaces any texture already stored for the same tile.
     */
    public void putTexture(NTTile tile, NTTexture texture) {
        tileTextures.put(tile, texture);
    }

    public void removeTexture(NTTile tile) {
        tileTextures.remove(tile);
    }

    /**
     * テクスチャ未取得のタイルに使うビットマップのスタイルをセットします。
     */
    public void setBlankTileResId(int blankTileResId) {
        this.blankTileResId = blankTileResId;
    }

    @Override
    public void load() {
        // Dropping the placeholder makes the next draw rebuild it with the current tile size and
        // blank tile resource. A new blank tile resource takes effect only after this.
        placeholderTexture = null;
    }

    @Override
    public void prepare(GL11 gl) {
        // no-op
    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment environment) {
        final NTMapGLCamera camera = environment.getMapGLCamera();
        final List<NTTile> tiles = environment.getTiles();

        final int tileSize = camera.getTileSize();

        if (placeholderTexture == null) {
            // Created lazily here because it needs the GL context and the current tile size.
            placeholderTexture = createTexture(gl, tileSize);
        }

        // 各タイルの描画
        for (NTTile tile : tiles) {
            // 頂点情報セット
            final PointF ptLeftTop = camera.worldToGround(NTNvTile.getLocation(tile, 0f, 0f));
            final PointF ptLeftBottom = camera.worldToGround(NTNvTile.getLocation(tile, 0f, 1f));
            final PointF ptRightBottom = camera.worldToGround(NTNvTile.getLocation(tile, 1f, 1f));
            final PointF ptRightTop = camera.worldToGround(NTNvTile.getLocation(tile, 1f, 0f));

            // Corners go in the order left-top, left-bottom, right-bottom, right-top, matching the
            // texture coordinate order in drawFromParentTile.
            tileVertices.put(0, ptLeftTop.x);
            tileVertices.put(1, ptLeftTop.y);
            tileVertices.put(3, ptLeftBottom.x);
            tileVertices.put(4, ptLeftBottom.y);
            tileVertices.put(6, ptRightBottom.x);
            tileVertices.put(7, ptRightBottom.y);
            tileVertices.put(9, ptRightTop.x);
            tileVertices.put(10, ptRightTop.y);

            // Falls back in order: the tile's own texture, the nearest ancestor texture, then the
            // placeholder, so each listed tile gets drawn with one of them.
            if (drawTexture(gl, tileTextures.get(tile), tileVertices)) {
                continue;
            }
            if (drawFromParentTile(gl, tile, tileVertices)) {
                continue;
            }
            placeholderTexture.drawWithBuffers(gl, placeholderTexture.getTexCoordBuffer(), tileVertices);
        }
    }

    /**
     * テクスチャを描画します。
     */
    private boolean drawTexture(GL11 gl, NTTexture texture, FloatBuffer vertices) {
        if (texture == null) {
            return false;
        }
        texture.drawWithBuffers(gl, texture.getTexCoordBuffer(), vertices);
        return true;
    }

    /**
     * テクスチャがない場合に親タイルから描画します。
     */
    private boolean drawFromParentTile(GL11 gl, NTTile tile, FloatBuffer vertices) {
        // Walks up one zoom level at a time until it finds an ancestor that has a texture, or
        // until getAncestor returns null.
        NTTile ancestor = tile.getAncestor(1);
        while (ancestor != null) {
            NTTexture texture = tileTextures.get(ancestor);
            if (texture == null) {
                ancestor = ancestor.getAncestor(1);
                continue;
            }
            // Example: a zoom-16 tile at (37, 22) with a textured zoom-14 ancestor gives splitSize
            // 4 and position (1, 2). With a 256 by 256 texture each part is 64 wide and 64 high,
            // so u runs 64–128 and v runs 128–192.
            final int splitSize = (int) Math.pow(2, tile.getZoom() - ancestor.getZoom());
            final float tileWidth = texture.getTextureWidth() / (float) splitSize;
            final float tileHeight = texture.getTextureHeight() / (float) splitSize;
            // The remainder picks which of the splitSize by splitSize parts of the ancestor covers
            // this tile; the coordinates below are in the units of getTextureWidth and
            // getTextureHeight.
            final Point position = new Point(tile.getTileX() % splitSize, tile.getTileY() % splitSize);
            texCoords.put(0, position.x * tileWidth);
            texCoords.put(1, position.y * tileHeight);
            texCoords.put(2, position.x * tileWidth);
            texCoords.put(3, position.y * tileHeight + tileHeight);
            texCoords.put(4, position.x * tileWidth + tileWidth);
            texCoords.put(5, position.y * tileHeight + tileHeight);
            texCoords.put(6, position.x * tileWidth + tileWidth);
            texCoords.put(7, position.y * tileHeight);
            texture.drawWithBuffers(gl, texCoords, vertices);
            return true;
        }
        return false;
    }

    private NTTexture createTexture(GL11 gl, int tileSize) {
        Bitmap bitmap;
        if (blankTileResId == -1) {
            bitmap = NTTexBitmapHandler.createGridBitmap(tileSize);
        } else {
            bitmap = NTTexBitmapHandler.loadBitmap(context, tileSize, blankTileResId);
        }

        NTTexture texture = new NTTexture(gl, bitmap);
        // The bitmap is recycled once the texture has been built from it and must not be used
        // afterwards.
        bitmap.recycle();

        return texture;
    }

    @Override
    protected boolean handleTouch(NTTouchEvent touchEvent) {
        return false;
    }

    @Override
    public void unload() {
        // no-op
    }

}
