/*
 * Holds the drawing state of one user location icon and renders it with OpenGL.
 * NTMapNavigatorLayer calls update with one NTMapNavigatorData each frame, which copies its values
 * into fields and picks LOCATION or HEADING from the data's subclass, and then calls render.
 * LOCATION draws a bar from the origin to the location and an icon turned along it; HEADING draws
 * only the icon, turned by the heading. drawIcon builds the GL texture lazily and rebuilds it
 * after update sees a different texture id or bitmap, which it records in textureDirty.
 */
package com.sysazo.components.map3.render.layer.navigator;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLMethod;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.type.NTUserLocationData;

import javax.microedition.khronos.opengles.GL11;

public class NTMapNavigator {

    /**
     * Origin used when location data gives none, and always used for heading data.
     */
    public static final NTGeoLocation EMPTY_LOCATION = new NTGeoLocation();
    private static enum NTMapNavigatorType {
        LOCATION,
        HEADING,
    }

    /**
     * Reused for every bar rectangle drawn by drawRect.
     */
    private NTGLMethod.NTGLRect mRect;

    protected Context context;
    private boolean visible;
    /**
     * Set from the data's floor offset; drawRect multiplies every colour's alpha by it, and render
     * draws nothing when it is 0.
     */
    private float alpha;
    /**
     * Taken from the data's screen point on each update and used as the x and y scale factors in
     * drawTexture.
     */
    private PointF scale;
    private PointF anchor;
    /**
     * -1 means no texture resource; an icon is drawn only when this is set or bitmap is non-null.
     */
    private int textureId = -1;
    private Bitmap bitmap = null;
    private float heading;
    private NTGeoLocation origin;
    private NTGeoLocation location;
    private int fillColor;
    private float fillWidth;
    private int borderColor;
    private float borderWidth;
    private NTMapNavigatorType type;

    private NTTexture texture;
    /**
     * Set by update when the texture id or bitmap changes; drawIcon then releases the old texture
     * before building a new one.
     */
    private boolean textureDirty = false;

    public NTMapNavigator(Context context) {
        this.context = context;
        mRect = new NTGLMethod.NTGLRect();

        // type stays null and visible stays false until update gets a known data subclass, so
        // render draws nothing before then.
        type = null;
        visible = false;
        alpha = 1.0f;
        fillColor = Color.WHITE;
        borderColor = Color.WHITE;
        fillWidth = 0.0f;
        borderWidth = 0.0f;
        textureId = -1;
        anchor = new PointF(0, 0);
        location = new NTGeoLocation(NTUserLocationData.EMPTY_LOCATION);
        origin = new NTGeoLocation(NTUserLocationData.EMPTY_LOCATION);
    }

    /**
     * Drops the texture reference without a GL release and clears the dirty flag, so the next
     * drawIcon builds a fresh texture.
     */
    void release() {
        texture = null;
        textureDirty = false;
    }

    /**
     * Releases the GL texture but keeps the reference; NTMapNavigatorLayer calls this just before
     * discarding the navigator.
     */
    void releaseTexture(GL11 gl) {
        if (texture != null) {
            texture.release(gl);
        }
    }

    final void update(INTMapEnvironment environment, NTMapNavigatorData source) {
        // Null data clears type, so render takes neither draw path.
        if (source == null) {
            type = null;
            return;
        }
        NTMapGLCamera camera = environment.getMapGLCamera();
        NTFloorData floor = environment.getFloorData();
        boolean visible = source.isVisible();
        if (source instanceof NTLocationMapNavigatorData) {
            type = NTMapNavigatorType.LOCATION;
            NTLocationMapNavigatorData locationSource = (NTLocationMapNavigatorData) source;
            // Shown only when the data is both visible and tracking.
            if (visible && locationSource.isBaseTracking()) {
                this.visible = true;
            } else {
                this.visible = false;
            }
            scale = locationSource.getBaseScreenPoint();
            alpha = locationSource.getBaseFloorOffset(floor);
            location = locationSource.getBaseLocation();
            origin = locationSource.getOrigin();
            if (origin == null) {
                origin = EMPTY_LOCATION;
            }
            heading = locationSource.getBaseHeading();
            fillColor = locationSource.getFillColor();
            fillWidth = locationSource.getFillWidth();
            borderColor = locationSource.getBorderColor();
            borderWidth = locationSource.getBorderWidth();
            // Identity comparisons: a new Bitmap object with the same pixels still marks the
            // texture dirty.
            if (textureId != locationSource.getTextureId()) {
                textureDirty = true;
                textureId = locationSource.getTextureId();
            }
            if (bitmap != locationSource.getBitmap()) {
                textureDirty = true;
                bitmap = locationSource.getBitmap();
            }
        } else if (source instanceof NTHeadingMapNavigatorData) {
            type = NTMapNavigatorType.HEADING;
            NTHeadingMapNavigatorData headingSource = (NTHeadingMapNavigatorData)source;
            if (visible && headingSource.isBaseTracking()) {
                this.visible = true;
            } else {
                this.visible = false;
            }
            scale = headingSource.getBaseScreenPoint();
            alpha = headingSource.getBaseFloorOffset(floor);
            location = headingSource.getBaseLocation();
            origin = EMPTY_LOCATION;
            heading = headingSource.getBaseHeading();
            if (textureId != headingSource.getTextureId()) {
                textureDirty = true;
                textureId = headingSource.getTextureId();
            }
            if (bitmap != headingSource.getBitmap()) {
                textureDirty = true;
                bitmap = headingSource.getBitmap();
            }
        }
    }

    protected synchronized void render(GL11 gl, INTMapEnvironment environment) {
        if (!visible) return;
        // Exact zero check; any other value, however small, still draws.
        if (alpha == 0) return;

        // A NullPointerException from any step below is caught, which ends this navigator's
        // drawing for the frame.
        try {
            if (!location.existValue()) return;
            if(type ==NTMapNavigatorType.LOCATION){
                drawLocation(gl, environment);
                drawIcon(gl, environment);
            }else if(type == NTMapNavigatorType.HEADING){
                drawIcon(gl, environment);
            }
        } catch (NullPointerException e) {

        }
    }

    private void drawLocation(GL11 gl, INTMapEnvironment environment) {
        if (!origin.existValue()) return;
        NTMapGLCamera camera = environment.getMapGLCamera();
        camera.setProjectionPerspective();
        PointF originPoint = camera.worldToGround(origin);
        PointF locationPoint = camera.worldToGround(location);

        float distance = (float) Math.sqrt(
                ((locationPoint.x - originPoint.x)
                        * (locationPoint.x - originPoint.x))
                        + ((locationPoint.y - originPoint.y)
                        * (locationPoint.y - originPoint.y)));
        // atan gives -90 to 90 degrees, so 180 is added when the location lies left of the origin
        // to cover the full circle. For origin (0,0) and location (-3,4), atan(4/-3) is -53.13,
        // plus 180 gives 126.87, and distance is 5.
        float angle = (float) Math
                .toDegrees(Math.atan((locationPoint.y - originPoint.y)
                        / (locationPoint.x - originPoint.x)));
        if (locationPoint.x < originPoint.x) {
            angle += 180.0f;
        }
        // Splits fillWidth in whole units between offsetY (upward) and offsetH (downward),
        // starting upward; both are ints, so the compound assignments truncate. A width of 3 gives
        // offsetY 2 and offsetH -1; a width of 4 gives 2 and -2.
        float remains = fillWidth;
        int offsetY = 0;
        int offsetH = 0;
        while (remains > 0) {
            if (remains >= 1.0f) {
                offsetY++;
                remains -= 1.0f;
            } else {
                offsetY -= remains;
                remains = 0;
            }
            if (remains >= 1.0f) {
                offsetH--;
                remains -= 1.0f;
            } else {
                offsetH -= remains;
                remains = 0;
            }
        }
        gl.glPushMatrix();
        // Moves to the origin and turns, so the bar runs along +x from 0 to distance.
        gl.glTranslatef(originPoint.x, originPoint.y, 0);
        gl.glRotatef(angle, 0, 0, 1.0f);
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        // The border rectangle is the fill band widened by borderWidth on each side and is drawn
        // first, so the fill covers its middle.
        if (borderWidth > 0) {
            drawRect(gl, new RectF(0, (offsetY + borderWidth),
                    distance, (offsetH - borderWidth)), borderColor);
        }
        if (fillWidth > 0) {
            drawRect(gl, new RectF(0, offsetY, distance, offsetH), fillColor);
        }
        // Blending is left as GL_ONE, GL_ONE_MINUS_SRC_ALPHA on return.
        gl.glBlendFunc(GL11.GL_ONE, GL11.GL_ONE_MINUS_SRC_ALPHA);
        gl.glPopMatrix();
    }

    private void drawRect(GL11 gl, RectF rect, int color) {
        // Colour channels are scaled from 0–255 to 0–1, and alpha is also multiplied by the
        // navigator alpha, so a colour alpha of 255 with navigator alpha 0.5 gives 0.5.
        mRect.drawRect(gl, rect.left, rect.top, rect.right, rect.bottom,
                (float) Color.red(color) / 255.0f,
                (float) Color.green(color) / 255.0f,
                (float) Color.blue(color) / 255.0f,
                (float) Color.alpha(color) / 255.0f * alpha);
    }

    private void drawIcon(GL11 gl, INTMapEnvironment environment) {
        // The dirty texture is released before the new one is built, so each change frees the old
        // GL texture once.
        if (textureDirty) {
            if (texture != null) {
                texture.release(gl);
            }
            textureDirty = false;
            texture = null;
        }

        if (textureId != -1 || bitmap != null) {
            if (texture == null) {
                texture = createTexture(gl, environment);
            }
            NTMapGLCamera camera = environment.getMapGLCamera();
            camera.setProjectionPerspective();
            float angle = 0.0f;
            if (type == NTMapNavigatorType.HEADING) {
                // HEADING turns the icon by the heading relative to the camera: heading 90 with
                // camera direction 30 gives 60 degrees.
                angle = heading - camera.getDirection();
            } else {
                PointF originPoint = camera.worldToGround(origin);
                PointF locationPoint = camera.worldToGround(location);

                // LOCATION uses the angle of the origin seen from the location, shifted by 90 or
                // 270 depending on the sign of the x difference. For origin (10,0) and location
                // (0,0), atan(0) is 0, plus 90 gives 90.
                angle = (float) Math.toDegrees(Math.atan((originPoint.y - locationPoint.y)
                        / (originPoint.x - locationPoint.x)));
                angle += 0.0f <= (originPoint.x - locationPoint.x) ? 90.0f : 270.0f;
            }

            // The anchor is the texture centre, so drawTexture turns and scales the icon about its
            // middle.
            anchor.set(texture.getTextureWidth() * 0.5f, texture.getTextureHeight() * 0.5f);

            NTVector2 point = new NTVector2();
            environment.getMapGLCamera().worldToGround(location, point);
            drawTexture(gl, point, angle);
        }
    }

    /**
     * Transforms act on the texture in reverse order: shift by -anchor to centre it, scale, rotate
     * by angle, then move to the ground point of location.
     */
    private void drawTexture(GL11 gl, NTVector2 imageSoursePoint, float angle) {
        gl.glPushMatrix();
        gl.glTranslatef(imageSoursePoint.x, imageSoursePoint.y, 0);
        gl.glRotatef(angle, 0, 0, 1.0f);
        gl.glScalef(scale.x, scale.y, 1.0f);
        gl.glTranslatef(-anchor.x, -anchor.y, 0);
        texture.draw(gl);
        gl.glPopMatrix();
    }

    private NTTexture createTexture(GL11 gl, INTMapEnvironment environment) {
        NTTexture texture = null;
        // A texture id wins over a bitmap when both are set.
        if (textureId != -1) {
            texture = new NTTexture(context, gl, textureId, environment.getTextureHandler());
        } else if (bitmap != null) {
            Resources resources = context.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            Bitmap scaledBitmap = bitmap;
            int displayDp = displayMetrics.densityDpi;
            int bitmapDp = bitmap.getDensity();
            if (displayDp != bitmapDp) {
                // The bitmap is rescaled by display dpi over bitmap density, with sizes truncated
                // to ints: 100x50 at density 160 on a 480 dpi display is scaled by 3 to 300x150.
                double scale = (double) displayDp / (double) bitmapDp;
                scaledBitmap = Bitmap.createScaledBitmap(bitmap,
                        (int) (bitmap.getWidth() * scale),
                        (int) (bitmap.getHeight() * scale),
                        true);
            }
            texture = new NTTexture(gl, scaledBitmap);
        }
        return texture;
    }
}
