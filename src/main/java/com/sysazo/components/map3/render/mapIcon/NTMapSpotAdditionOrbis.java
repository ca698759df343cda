/*
 * Draws a small filled triangle at a geographic location as an addition to a map spot label, using
 * OpenGL ES 1.x client arrays. draw switches the camera to a perspective projection and converts
 * the location to ground coordinates. It then sizes the triangle from the meters per pixel at the
 * current tile zoom, up to a cap, and rotates it by the stored direction minus the camera
 * direction.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLUtil;
import com.sysazo.components.map3.render.layer.imagelabel.NTMapSpotLabel;
import com.sysazo.components.map3.util.NTMapUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTMapSpotAdditionOrbis implements NTMapSpotLabel.INTMapSpotAddition {

    /**
     * Four unsigned bytes per vertex in RGBA order for the three vertices, matching the
     * glColorPointer call.
     */
    private static final byte[] colors = new byte[] {
        (byte) 0xff, 0x42, 0x00,
        (byte) 0xe6,
        (byte) 0xff, 0x52, 0x00,
        0x00,
        (byte) 0xff, 0x52, 0x00,
        0x00,
    };
    
    private static final ByteBuffer colorBuffer = NTGLUtil.toByteBuffer(colors);
    
    /**
     * The apex sits at the origin and the base one unit below it, so after translation the tip
     * lands on the location and the scale sets the triangle's size.
     */
    private static final float coords[] = {
        0, 0,
        -.5f, -1,
        .5f, -1,
    };
    
    private static final FloatBuffer vertexBuffer = NTGLUtil.toFloatBuffer(coords);

    private static float maxScale = 200f;

    private static float baseScale = 200f;
    
    private final NTGeoLocation location;
    private final int baseDirection;
    
    public NTMapSpotAdditionOrbis(NTGeoLocation location, int direction) {
        this.location = location;
        baseDirection = direction;
    }
    
    @Override
    public boolean draw(GL11 gl, INTMapEnvironment mapEnv) {
        NTMapGLCamera camera = mapEnv.getMapGLCamera();
        
        // The push here and the pop at the end keep the translate, scale and rotate from carrying
        // over into later drawing.
        gl.glPushMatrix();
            // 座標系の設定
            camera.setProjectionPerspective();
            
            // 座標変換
            PointF center = camera.worldToGround(location);

            // スケールの算出
            float scale = baseScale / NTMapUtils.getMetersPerPixel(location, camera.getTileZoomLevel(), camera.getTileSize());
            // Scale is baseScale divided by meters per pixel; at 2 meters per pixel it is 100,
            // while at 0.5 it would be 400 and is capped at 200.
            if (scale > maxScale) {
                scale = maxScale;
            }
            
            // 表示
            drawTriangle(gl, center, scale, baseDirection - camera.getDirection());

            // 座標系を戻す
            camera.setProjectionOrtho2D();
        gl.glPopMatrix();
        return false;
    }
    
    private static void drawTriangle(GL11 gl, PointF center, float scale, float direction) {
        gl.glTranslatef(center.x, center.y, 0);
        gl.glScalef(scale, scale, 1f);
        // The angle arrives as baseDirection minus the camera direction, so the triangle turns
        // with the map rather than with the screen.
        gl.glRotatef(direction, 0, 0, 1);
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
        gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
        gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertexBuffer);
        gl.glColorPointer(4, GL10.GL_UNSIGNED_BYTE, 0, colorBuffer);
        gl.glDrawArrays(GL10.GL_TRIANGLE_FAN, 0, 3);
        gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        // After drawing, the blend function becomes ONE, ONE_MINUS_SRC_ALPHA and the current color
        // becomes opaque white for later drawing.
        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
        gl.glColor4f(1f, 1f, 1f, 1f);
        gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
    }

}
