/*
 * Draws a flat triangle on the map ground at a fixed location, turned to a given heading, as an
 * addition to a spot label. draw switches the camera to a perspective projection and converts the
 * location to ground coordinates. It sizes the triangle from NTMapUtils.getMetersPerPixel and the
 * addition scale, then draws it. Finally it restores the orthographic 2D projection and pops the
 * matrix it pushed.
 */
package com.sysazo.components.map3.render.layer.mapspot;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.util.NTMapUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * 速度カメラの見通し範囲を描画するクラスです。
 */
public class NTMapSpotLetteringSpeedCameraVisionAddition extends NTMapSpotLetteringAddition {

    // 三角形の頂点データ
    private static final FloatBuffer triangleVertices = NTGLUtil.toFloatBuffer(new float[]{
            0.0f, 0.0f,
            -0.5f, -1.0f,
            0.5f, -1.0f
    });

    // 三角形の色データ
    private static final ByteBuffer triangleColors = NTGLUtil.toByteBuffer(new byte[]{
            (byte) 0xFF, (byte) 0x42, (byte) 0x00, (byte) 0xE6,
            (byte) 0xFF, (byte) 0x52, (byte) 0x00, (byte) 0x00,
            (byte) 0xFF, (byte) 0x52, (byte) 0x00, (byte) 0x00
    });

    private final NTGeoLocation location;
    private final int heading;

    /**
     * コンストラクタです。
     *
     * @param location 位置情報
     * @param heading  見通し範囲の向き
     */
    public NTMapSpotLetteringSpeedCameraVisionAddition(NTGeoLocation location, int heading) {
        this.location = location;
        this.heading = heading;
    }

    @Override
    protected void draw(GL11 gl, INTMapEnvironment environment) {
        final NTMapGLCamera camera = environment.getMapGLCamera();

        gl.glPushMatrix();

        camera.setProjectionPerspective();

        PointF pos = camera.worldToGround(location);
        // For example, a getMetersPerPixel result of 2 gives 100, while 0.5 gives 400, which the
        // cap below lowers to 200 before the addition scale is applied.
        float triangleSize = 200f / NTMapUtils.getMetersPerPixel(location, camera.getTileZoomLevel(), camera.getTileSize());
        if (triangleSize > 200f) {
            triangleSize = 200f;
        }
        triangleSize *= getScale();
        // Subtracting the camera direction keeps the triangle at its heading as the map turns;
        // heading 90 with camera direction 30 rotates it by 60 degrees.
        float triangleDirection = heading - camera.getDirection();

        drawTriangle(gl, pos, triangleSize, triangleDirection);

        // Switching back leaves the projection in orthographic 2D for whatever is drawn after this
        // addition.
        camera.setProjectionOrtho2D();

        gl.glPopMatrix();

    }

    /**
     * 指定したサイズの三角形を描画します。
     *
     * @param gl        GL11
     * @param position  座標
     * @param size      サイズ
     * @param direction 向き
     */
    private void drawTriangle(GL11 gl, PointF position, float size, float direction) {
        // GL applies these to each vertex in reverse order. The unit triangle has its apex at (0,
        // 0) and its base from (-0.5, -1) to (0.5, -1). It is rotated about its apex, then scaled,
        // then moved so that the apex sits on position.
        gl.glTranslatef(position.x, position.y, 0);
        gl.glScalef(size, size, 1);
        gl.glRotatef(direction, 0f, 0f, 1f);

        gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
        {
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0, triangleVertices);
            gl.glColorPointer(4, GL11.GL_UNSIGNED_BYTE, 0, triangleColors);
            // A fan of three vertices is exactly one triangle; the apex color differs from the
            // color the two base vertices share, so GL blends the colors across it.
            gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, 3);
        }
        gl.glDisableClientState(GL11.GL_COLOR_ARRAY);
        // Resets the current color to opaque white so later draws are not tinted.
        gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
        gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
    }

}
