/*
 * Draws a location accuracy circle as a colored disc with an outline. One shared unit circle,
 * built once, is moved to the location's ground position and scaled from meters to map units. A
 * per-vertex color buffer shades from a center color to a ring color, and a single uniform color
 * draws the outline. setData fills all three colors from the style data, and draw renders nothing
 * until a real location has been set.
 */
package com.sysazo.components.map3.render.layer.accuracy;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.type.NTAccuracyCircleData;
import com.sysazo.components.map3.util.NTMapUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL11;

/**
 * 精度円ポリゴン
 */
public class NTAccuracyCircle {

    /**
     * Number of rim segments; the fan uses two more vertices than this, the center and a rim point
     * repeated to close the circle.
     */
    private static final int VERTEX_SIZE_CIRCLE = 128;
    /**
     * Sentinel at the minimum int coordinates meaning no location; draw returns early while
     * location equals it.
     */
    private static final NTGeoLocation INVALID_LOCATION = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    private static final FloatBuffer circleVertices;
    private final NTGeoLocation location;
    private float[] color;
    private final ByteBuffer colorBuffer;
    private float radius;
    private float lineWidth;

    static {
        // 130 vertices of two floats each: index 0 is the center, then rim points for i from 0 to
        // 128, where point 128 repeats point 0. x uses sine and y uses cosine, so i=0 lies at
        // (0,1) and i=32 at (1,0).
        float[] vertices = new float[(VERTEX_SIZE_CIRCLE + 2) * 2];
        vertices[0] = 0;
        vertices[1] = 0;
        for (int i = 0; i <= VERTEX_SIZE_CIRCLE; i++) {
            double angle = 2.0 * Math.PI * i / VERTEX_SIZE_CIRCLE;
            vertices[i * 2 + 2] = (float) Math.sin(angle);
            vertices[i * 2 + 3] = (float) Math.cos(angle);
        }
        circleVertices = NTGLUtil.toFloatBuffer(vertices);
    }

    public NTAccuracyCircle(Context context) {
        location = new NTGeoLocation(INVALID_LOCATION);
        color = new float[]{1.0f, 0.0f, 0.0f, 1.0f};

        // ByteBufferに残り2頂点を含めて確保
        colorBuffer = ByteBuffer.allocateDirect((VERTEX_SIZE_CIRCLE + 2) * 4);
        radius = 0.0f;

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Outline width of 1 dp in pixels, for example 3 at density 3.
        lineWidth = 1.0f * metrics.density;
    }

    public void setLocation(NTGeoLocation location) {
        this.location.set(location);
    }

    public void setRadius(float radius) {
        // Negative radii are clamped to 0, which scales the circle to zero size.
        if (radius < 0) {
            this.radius = 0;
        } else {
            this.radius = radius;
        }
    }

    /**
     * The center color goes to the first vertex, the fill color to every rim vertex and the stroke
     * color to the outline.
     */
    public void setData(NTAccuracyCircleData data) {
        setCenterColor(data.getCenterColor());
        setRingColor(data.getFillColor());
        setLineColor(data.getStrokeColor());
    }

    private void setCenterColor(int color) {
        // Channel values from 0 to 255 are cast to byte, so 200 is stored as -56; GL_UNSIGNED_BYTE
        // reads it back as 200.
        colorBuffer.put(0, (byte) Color.red(color));
        colorBuffer.put(1, (byte) Color.green(color));
        colorBuffer.put(2, (byte) Color.blue(color));
        colorBuffer.put(3, (byte) Color.alpha(color));
    }

    private void setRingColor(int color) {
        // Writes 129 rim entries after the center's four bytes, filling bytes 4 to 519 of the
        // 520-byte buffer.
        for (int i = 0; i <= VERTEX_SIZE_CIRCLE; i++) {
            colorBuffer.put(i * 4 + 4, (byte) Color.red(color));
            colorBuffer.put(i * 4 + 5, (byte) Color.green(color));
            colorBuffer.put(i * 4 + 6, (byte) Color.blue(color));
            colorBuffer.put(i * 4 + 7, (byte) Color.alpha(color));
        }
    }

    private void setLineColor(int color) {
        // Normalized to the 0 to 1 range that glColor4f expects; for example, 128 becomes about
        // 0.502.
        this.color[0] = Color.red(color) / 255.0f;
        this.color[1] = Color.green(color) / 255.0f;
        this.color[2] = Color.blue(color) / 255.0f;
        this.color[3] = Color.alpha(color) / 255.0f;
    }

    protected void draw(GL11 gl, NTMapGLCamera camera) {
        if (location.equals(INVALID_LOCATION)) {
            return;
        }
        camera.setProjectionPerspective();
        gl.glPushMatrix();
        {
            // 座標変換・計算
            PointF worldCoord = camera.worldToGround(location);
            // Converts the radius from meters to map units: a 50 m radius at 0.5 meters per pixel
            // gives a scale of 100. The tile size is passed relative to 256, so a 512-pixel tile
            // passes 2.
            float scale = radius / NTMapUtils.getMetersPerPixel(location, camera.getTileZoomLevel(), camera.getTileSize() / 256f);
            gl.glTranslatef(worldCoord.x, worldCoord.y, 0.0f);
            // The z scale stays 1 because the circle lies flat at z 0.
            gl.glScalef(scale, scale, 1.0f);

            gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);

            gl.glEnableClientState(GL11.GL_VERTEX_ARRAY);
            // 中央と円の境界を描画
            gl.glEnableClientState(GL11.GL_COLOR_ARRAY);
            gl.glVertexPointer(2, GL11.GL_FLOAT, 0, circleVertices);
            gl.glColorPointer(4, GL11.GL_UNSIGNED_BYTE, 0, colorBuffer);
            // Fan of the center plus 129 rim points; per-vertex colors shade from the center color
            // to the ring color.
            gl.glDrawArrays(GL11.GL_TRIANGLE_FAN, 0, VERTEX_SIZE_CIRCLE + 2);
            // With the color array off, the outline uses the single glColor4f color.
            gl.glDisableClientState(GL11.GL_COLOR_ARRAY);

            if (0.0f != lineWidth) {
                gl.glLineWidth(lineWidth);
                gl.glColor4f(color[0], color[1], color[2], color[3]);
                // Starts at index 2, the rim point for i=1, and draws 128 points up to the closing
                // point, so the loop covers the full rim once.
                gl.glDrawArrays(GL11.GL_LINE_LOOP, 2, VERTEX_SIZE_CIRCLE);
            }

            // Leaves the blend function at ONE, ONE_MINUS_SRC_ALPHA and the current color at
            // white, so later draws are not tinted by the outline color.
            gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);

            gl.glColor4f(1f, 1f, 1f, 1f);

            gl.glDisableClientState(GL11.GL_VERTEX_ARRAY);
        }
        // Popping the matrix undoes the translate and scale.
        gl.glPopMatrix();
    }

}
