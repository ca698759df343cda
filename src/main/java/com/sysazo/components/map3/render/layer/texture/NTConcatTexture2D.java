/*
 * Draws single tiles cut from one atlas bitmap that is split into a grid of tileWidth columns by
 * tileHeight rows. The constructor uploads the bitmap as an NTTexture with linear filtering and
 * derives the normalized size of one tile, which getTileRect multiplies by the tile indices. When
 * the angle is 0, draw goes through the texture's crop-rect path in screen pixels. Any other angle
 * builds a quad of width by height centered on a ground point converted by the camera, then
 * rotates it. drawBatch instead draws quads from caller-supplied buffers under whatever matrices
 * are current. Construction and every draw need a current GL context.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * テクスチャのクラス
 */
public class NTConcatTexture2D {

    /**
     * Source atlas, kept only so release can recycle it; after release this object can no longer
     * be drawn.
     */
    private final Bitmap bitmap;

    /**
     * Number of tile columns, not a pixel size: loadTexture divides the texture's horizontal scale
     * by it.
     */
    private final int tileWidth;

    private final int tileHeight;

    /**
     * Size of the quad used for rotated draws; setVertices spans it from -width/2 to +width/2
     * around the origin.
     */
    private final int width;

    private final int height;

    /**
     * Stays null only if construction failed, which is why draw and drawBatch guard against null.
     */
    private NTTexture texture;

    /**
     * テクスチャバッファ
     */
    private FloatBuffer texCoordBuffer;

    /**
     * 頂点バッファ
     */
    private FloatBuffer vertexBuffer;

    /**
     * Width of one tile in normalized texture coordinates, for example a texture scaleX of 1 split
     * into 4 columns gives 0.25.
     */
    private float scaleX;

    private float scaleY;

    /**
     * コンストラクタ
     *
     * @param bitmap     Bitmap
     * @param tileWidth  横タイル数
     * @param tileHeight 縦タイル数
     * @param width      サイズ
     * @param height     サイズ
     */
    public NTConcatTexture2D(GL11 gl, Bitmap bitmap, int tileWidth, int tileHeight, int width, int height) {
        this.bitmap = bitmap;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;
        this.width = width;
        this.height = height;
        // Twelve floats hold four vertices of x, y, z, and eight floats hold four u, v pairs. Only
        // the x, y slots and the u, v pairs are written later.
        vertexBuffer = NTGLUtil.toFloatBuffer(new float[12]);
        texCoordBuffer = NTGLUtil.toFloatBuffer(new float[8]);
        // The texture must be loaded first, because the per-tile scales that every draw uses are
        // computed from it.
        loadTexture(gl);
        // Centers the rotated quad on the origin so that the rotation in drawRect turns it about
        // its middle; for example, 32 by 16 gives corners from (-16,-8) to (16,8).
        setVertices(-width / 2.0f, -height / 2.0f, width / 2.0f, height / 2.0f);
    }

    /**
     * テクスチャをロードする
     */
    private void loadTexture(GL11 gl) {
        // Linear filtering smooths tiles drawn at sizes other than their texel size.
        texture = new NTTexture(gl, bitmap, GL10.GL_LINEAR, GL10.GL_LINEAR);
        // The texture's scaleX is the fraction of the power-of-two allocation that the bitmap
        // covers, so dividing it by the column count gives the width of one tile.
        scaleX = texture.getScaleX() / (float) tileWidth;
        scaleY = texture.getScaleY() / (float) tileHeight;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * 解放する
     */
    public void release(GL11 gl) {
        // The bitmap is recycled here and the GL texture is freed through NTTexture.release, so
        // nothing may be drawn after this call.
        if (null != bitmap) {
            bitmap.recycle();
        }
        if (null != texture) {
            texture.release(gl);
        }
    }

    /**
     * 描画する(中心基準) 原点は左上、描画の大きさを指定するサイズは0以上
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void draw(GL11 gl, NTNvGLCamera camera, int tileX, int tileY, float x, float y, float width, float height) {
        // An angle of 0 selects the unrotated crop-rect path.
        draw(gl, camera, tileX, tileY, x, y, width, height, 0);
    }

    /**
     * 描画する(中心基準) 原点は左上、描画の大きさを指定するサイズは0以上
     *
     * @param x
     * @param y
     * @param width
     * @param height
     */
    public void draw(GL11 gl, NTNvGLCamera camera, int tileX, int tileY, float x, float y, float width, float height, int angle) {
        if (null == texture) {
            return;
        }
        // 使用するタイルの矩形を求める
        RectF rect = getTileRect(tileX, tileY);

        // glDrawTexfOES in drawTexture cannot rotate, so only an angle of exactly 0 uses it; any
        // other angle draws a textured quad in ground space.
        if (angle == 0) {
            // テクスチャを描画する
            float glLeft = Math.round(rect.left * texture.getAllocatedWidth());
            float glTop = Math.round(rect.top * texture.getAllocatedHeight());
            float glWidth = Math.round(rect.width() * texture.getAllocatedWidth());
            float glHeight = Math.round(rect.height() * texture.getAllocatedHeight());
            // isCenter is true, so x and y are the center of the drawn tile in client pixels.
            texture.drawTexture(gl, camera, glLeft, glTop, glWidth, glHeight, x, y, width, height, true);
        } else {
            // The angle in degrees widens from int to float here. In this path the on-screen size
            // comes from the vertex quad set at construction, not from the width and height
            // arguments.
            drawRect(gl, camera, rect, x, y, angle);
        }
    }

    /**
     * 指定形状で描画する
     *
     * @param rect  描画に使用するタイルの矩形
     * @param x     描画するx座標
     * @param y     描画するy座標
     * @param angle 角度
     */
    private void drawRect(GL11 gl, NTNvGLCamera camera, RectF rect, float x, float y, float angle) {
        // The u, v order matches the vertex order in setVertices: (min,min), (min,max), (max,max),
        // (max,min).
        setTexCoords(rect.left, rect.top, rect.right, rect.bottom);
        PointF offset = new PointF(x, y);
        // Maps the client-space point to ground coordinates, so that the quad sits in world space
        // under the perspective projection set below.
        offset = camera.clientToGround(offset);
        // The push and pop around these steps keep the translation and rotation from leaking into
        // later draws.
        gl.glPushMatrix();
        {
            camera.setProjectionPerspective();
            // 画像を描画する。
            gl.glTranslatef(offset.x, offset.y, 0);
            // Rotating about the negative z axis is the same as rotating by -angle about +z.
            gl.glRotatef(angle, 0, 0, -1);
            // White color leaves the texel colors unchanged; only the texture's alpha is applied.
            gl.glColor4f(1f, 1f, 1f, texture.getAlpha());
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, texCoordBuffer);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glBindTexture(gl.GL_TEXTURE_2D, texture.getTextureId());
            // Four vertices drawn as a triangle fan make the two triangles of the quad.
            gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
            gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }
        gl.glPopMatrix();
    }

    /**
     * 指定形状で描画する
     */
    public void drawBatch(GL11 gl, int count, FloatBuffer vertexBuffer, FloatBuffer texCoordBuffer) {
        // Draws count quads, each as two separate triangles of six vertices. The buffers must
        // therefore hold count*6 vertices: for example, count 10 needs 180 position floats and 120
        // u, v floats. No projection or matrix is set here.
        if (null == texture) {
            return;
        }
        gl.glColor4f(1f, 1f, 1f, texture.getAlpha());
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, texCoordBuffer);
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glBindTexture(gl.GL_TEXTURE_2D, texture.getTextureId());
        gl.glDrawArrays(GL10.GL_TRIANGLES, 0, count * 6);
        gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * Tile indices are multiplied by the tile size without checks, so callers keep tileX below
     * tileWidth and tileY below tileHeight. For example, tile (2,1) with scales 0.25 and 0.5 gives
     * the rectangle from (0.5,0.5) to (0.75,1.0).
     */
    private RectF getTileRect(int tileX, int tileY) {
        float left = tileX * scaleX;
        float top = tileY * scaleY;
        return new RectF(left, top, left + scaleX, top + scaleY);
    }

    /**
     * 頂点を設定する
     */
    private void setVertices(float minX, float minY, float maxX, float maxY) {
        // Writes only x and y for each vertex at a stride of three; the z slots at 2, 5, 8 and 11
        // are never written here.
        vertexBuffer.put(0, minX);
        vertexBuffer.put(1, minY);
        vertexBuffer.put(3, minX);
        vertexBuffer.put(4, maxY);
        vertexBuffer.put(6, maxX);
        vertexBuffer.put(7, maxY);
        vertexBuffer.put(9, maxX);
        vertexBuffer.put(10, minY);
    }

    /**
     * テクスチャ座標を設定する
     */
    private void setTexCoords(float minX, float minY, float maxX, float maxY) {
        // The same corner order as setVertices, so each vertex takes the matching corner of the
        // tile.
        texCoordBuffer.put(0, minX);
        texCoordBuffer.put(1, minY);
        texCoordBuffer.put(2, minX);
        texCoordBuffer.put(3, maxY);
        texCoordBuffer.put(4, maxX);
        texCoordBuffer.put(5, maxY);
        texCoordBuffer.put(6, maxX);
        texCoordBuffer.put(7, minY);
    }

}
