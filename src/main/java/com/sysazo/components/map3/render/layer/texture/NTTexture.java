/*
 * Adds quad geometry to NTTexture2D so that a texture can be drawn as vertices under the current
 * matrices instead of through the crop-rect path. After the superclass uploads the bitmap,
 * initBuffers builds a vertex quad in bitmap pixels and texture coordinates limited to the covered
 * part of the allocation. updateBuffers rewrites the same slots after a size change. drawAt places
 * the quad in perspective ground space, and drawOrtho places it in the 2D projection; both rotate
 * the quad and center it on the point. Every draw enables client state, binds the texture, draws a
 * four-vertex fan, then unbinds and disables.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * テクスチャ
 */
public class NTTexture extends NTTexture2D {
    /**
     * テンプレートバッファ
     */
    private static float[] vertexTemplate = new float[12];

    /**
     * Eight floats for four u, v pairs, used as the starting contents of each texture-coordinate
     * buffer; initBuffers writes only the nonzero slots.
     */
    private static float[] texCoordTemplate = new float[8];

    /**
     * テクスチャバッファ
     */
    private FloatBuffer texCoordBuffer;

    /**
     * 頂点バッファ
     */
    private FloatBuffer vertexBuffer;

    /**
     * コンストラクタ
     *
     * @param recource リソース
     */
    public NTTexture(Context context, GL11 gl, int recource, NTTextureHandler textureHandle) {
        // Resource textures here use nearest filtering.
        super(context, gl, recource, textureHandle, GL10.GL_NEAREST, GL10.GL_NEAREST);
        initBuffers();
    }

    /**
     * コンストラクタ
     *
     * @param bitmap ビットマップ画像
     */
    public NTTexture(GL11 gl, Bitmap bitmap) {
        super(gl, bitmap, GL10.GL_NEAREST, GL10.GL_NEAREST);
        initBuffers();
    }

    /**
     * コンストラクタ
     *
     * @param bitmap ビットマップ画像
     */
    public NTTexture(GL11 gl, Bitmap bitmap, int minFilter, int magFilter) {
        super(gl, bitmap, minFilter, magFilter);
        initBuffers();
    }

    public FloatBuffer getTexCoordBuffer(){
        return texCoordBuffer;
    }

    /**
     * バッファを初期化する。
     */
    private void initBuffers() {

        //頂点データ
        vertexBuffer = NTGLUtil.toFloatBuffer(vertexTemplate);
        // Vertex 0 stays at the origin; vertices 1 to 3 become (0,h), (w,h) and (w,0) in pixels.
        // For example, a 100 by 40 bitmap gives (0,0), (0,40), (100,40) and (100,0).
        vertexBuffer.put(1 * 3 + 1, getTextureHeight());
        vertexBuffer.put(2 * 3, getTextureWidth());
        vertexBuffer.put(2 * 3 + 1, getTextureHeight());
        vertexBuffer.put(3 * 3, getTextureWidth());

        //テクスチャ座標
        texCoordBuffer = NTGLUtil.toFloatBuffer(texCoordTemplate);
        // The u, v values stop at the covered fraction of the allocation, so the padding is not
        // shown. For example, 100 wide in a 128 allocation gives u = 0.78125 - 0.001 = 0.78025.
        texCoordBuffer.put(1 * 2 + 1, getScaleY());
        texCoordBuffer.put(2 * 2, getScaleX());
        texCoordBuffer.put(2 * 2 + 1, getScaleY());
        texCoordBuffer.put(3 * 2, getScaleX());

    }

    /**
     * Rewrites the same slots as initBuffers, so after updateBitmap changes the texture size,
     * calling this brings the quad back in step.
     */
    public void updateBuffers() {
        //頂点データ
        vertexBuffer.put(1 * 3 + 1, getTextureHeight());
        vertexBuffer.put(2 * 3, getTextureWidth());
        vertexBuffer.put(2 * 3 + 1, getTextureHeight());
        vertexBuffer.put(3 * 3, getTextureWidth());
        //テクスチャ座標
        texCoordBuffer.put(1 * 2 + 1, getScaleY());
        texCoordBuffer.put(2 * 2, getScaleX());
        texCoordBuffer.put(2 * 2 + 1, getScaleY());
        texCoordBuffer.put(3 * 2, getScaleX());
    }

    /**
     * Uses this texture's own coordinates and vertices.
     */
    public void draw(GL11 gl) {
        drawWithTexCoords(gl, texCoordBuffer);
    }

    /**
     * Takes caller texture coordinates but keeps this texture's pixel-sized quad, and applies the
     * tint and alpha from the superclass.
     */
    public void drawWithTexCoords(GL11 gl, FloatBuffer buffer) {
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glBindTexture(gl.GL_TEXTURE_2D, getTextureId());
        gl.glColor4f(super.getRed(), super.getGreen(), super.getBlue(), super.getAlpha());
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, buffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * Both buffers come from the caller and must each hold at least four vertices.
     */
    public void drawWithBuffers(GL11 gl, FloatBuffer tex, FloatBuffer vertex) {
        gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glBindTexture(gl.GL_TEXTURE_2D, getTextureId());
        gl.glColor4f(super.getRed(), super.getGreen(), super.getBlue(), super.getAlpha());
        gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertex);
        gl.glTexCoordPointer(2, gl.GL_FLOAT, 0, tex);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 4);
        gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
        gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

    /**
     * The screen point goes to ground coordinates and is drawn under perspective projection. The
     * final shift by half the size puts the bitmap's center on the point, so the rotation turns it
     * about its middle.
     */
    public void drawAt(GL11 gl, NTNvGLCamera camera, float x, float y, float angle) {
        PointF offset = new PointF(x, y);
        offset = camera.clientToGround(offset);
        gl.glPushMatrix();
        {
            camera.setProjectionPerspective();
            // 画像を描画する。
            gl.glTranslatef(offset.x, offset.y, 0);
            gl.glRotatef(angle, 0, 0, -1);
            gl.glTranslatef((-super.getTextureWidth() / 2.0f), (-super.getTextureHeight() / 2.0f), 0);
            draw(gl);
        }
        gl.glPopMatrix();
    }

    /**
     * Like drawAt, except that x and y are used directly as coordinates of the 2D orthographic
     * projection.
     */
    public void drawOrtho(GL11 gl, NTNvGLCamera camera, float x, float y, float angle) {
        gl.glPushMatrix();
        {
            camera.setProjectionOrtho2D();
            // 画像を描画する。
            gl.glTranslatef(x, y, 0);
            gl.glRotatef(angle, 0, 0, -1);
            gl.glTranslatef((-super.getTextureWidth() / 2.0f), (-super.getTextureHeight() / 2.0f), 0);
            draw(gl);
        }
        gl.glPopMatrix();

    }
}
