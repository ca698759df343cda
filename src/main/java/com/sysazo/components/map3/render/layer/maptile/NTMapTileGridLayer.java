/*
 * Outlines each tile the environment currently lists, from a layer that starts disabled and does
 * nothing on load, prepare, unload or touch. drawLayer moves the GL origin to the top-left corner
 * of the tile under the camera location, rotates with the camera and scales for fractional zoom.
 * drawGrid then places each tile by its tile-index offset from that origin tile. drawTileRect
 * strokes one rectangle through a single reused vertex buffer.
 */
package com.sysazo.components.map3.render.layer.maptile;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.tile.NTNvTile;
import com.sysazo.components.map3.type.NTTile;

import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * タイル単位で格子を描画するレイヤです。
 */
public class NTMapTileGridLayer extends NTMapLayer {

    /**
     * Holds the four corners of one rectangle as x, y pairs; it is overwritten for each tile, so
     * it serves one tile at a time.
     */
    private final FloatBuffer lineVertices = NTGLUtil.toFloatBuffer(new float[8]);

    public NTMapTileGridLayer(INTMapEnvironment environment) {
        super(environment);
        // The grid stays hidden until the layer is enabled.
        super.setEnabled(false);
    }

    @Override
    public void load() {

    }

    @Override
    public void prepare(GL11 gl) {

    }

    @Override
    public void unload() {

    }

    @Override
    protected void drawLayer(GL11 gl, INTMapEnvironment environment) {
        final NTMapGLCamera camera = environment.getMapGLCamera();
        final List<NTTile> tiles = environment.getTiles();
        final int tileSize = camera.getTileSize();

        gl.glPushMatrix();
        // The tile that contains the camera location, taken after convertTokyoToWgs and at the
        // integer part of the zoom, serves as the grid origin.
        final NTTile originTile = new NTTile(NTLocationUtil.convertTokyoToWgs(camera.getLocation()), (int) camera.getTileZoomLevel());
        final PointF origin = camera.worldToGround(NTNvTile.getLocation(originTile, 0f, 0f));
        // Fractional zoom enlarges the tiles. For example, zoom 15.5 gives a scale of about 1.41.
        final float scale = (float) Math.pow(2, camera.getTileZoomLevel() % 1);
        gl.glTranslatef(origin.x, origin.y, 0);
        // Because this rotation comes after the translation, the grid turns about the origin tile
        // corner, by the negative of the camera direction.
        gl.glRotatef(-camera.getDirection(), 0f, 0f, 1f);
        gl.glScalef(scale, scale, 1);
        drawGrid(gl, tiles, originTile, tileSize);
        gl.glPopMatrix();
    }

    private void drawGrid(GL11 gl, List<NTTile> tiles, NTTile originTile, int tileSize) {
        for (NTTile tile : tiles) {
            // Offsets are in tile pixels before the scale above; with tileSize 256, a tile at x
            // 101 against an origin tile at x 100 gets left 256 and right 512.
            int l = (tile.getTileX() - originTile.getTileX()) * tileSize;
            int t = (tile.getTileY() - originTile.getTileY()) * tileSize;
            int b = t + tileSize;
            int r = l + tileSize;
            drawTileRect(gl, l, t, r, b);
        }
    }

    private void drawTileRect(GL11 gl, float left, float top, float right, float bottom) {
        lineVertices.put(0, left);
        lineVertices.put(1, top);
        lineVertices.put(2, left);
        lineVertices.put(3, bottom);
        lineVertices.put(4, right);
        lineVertices.put(5, bottom);
        lineVertices.put(6, right);
        lineVertices.put(7, top);

        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        {
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0, lineVertices);
            gl.glColor4f(0f, 0f, 1f, 1f);

            gl.glLineWidth(3f);
            // A capacity of 8 holds four x, y pairs, so four vertices form a closed loop.
            gl.glDrawArrays(GL11.GL_LINE_LOOP, 0, lineVertices.capacity() / 2);
            // Line width and color are reset to 1 and opaque white so later layers are not drawn
            // with thick blue lines.
            gl.glLineWidth(1f);

            gl.glColor4f(1f, 1f, 1f, 1f);
        }
        gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }

    @Override
    protected boolean handleTouch(NTTouchEvent touchEvent) {
        return false;
    }

}
