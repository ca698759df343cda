/*
 * Base for map labels that pin an image to a geographic location and draw it through a
 * screen-space NTGLView. Setters update state and call notifyStatusChanged, which reaches the
 * listener the owning layer installs so the layer can request a redraw. The layer checks zoom,
 * floor and screen bounds, sets the screen position, then calls draw. draw builds the texture
 * lazily from a resource id, a bitmap or the subclass's loadBitmap, and picks the alpha from the
 * floor settings. reset clears textures without the GL object; releaseGlResources deletes them
 * through it.
 */
package com.sysazo.components.map3.render.layer.imagelabel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.type.NTZoomRange;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractImageLabel {

    interface NTOnImageLabelStatusListener {
        void onStatusChanged();
    }

    /**
     * Unset marker: the layer skips any label whose millisecond latitude or longitude equals
     * Integer.MIN_VALUE.
     */
    public static final NTGeoLocation UNSET_LOCATION = new NTGeoLocation(
            Integer.MIN_VALUE,
            Integer.MIN_VALUE);

    /**
     * The GL view starts at this point, and draw skips drawing while the position still equals it.
     */
    public static final NTVector2 UNSET_POINT = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);

    protected Context context;

    NTOnImageLabelStatusListener statusListener;

    /**
     * getLocation returns a new object each time, so callers never get the stored instance.
     */
    private NTGeoLocation location = new NTGeoLocation(
            UNSET_LOCATION.getLatitude(),
            UNSET_LOCATION.getLongitude());
    private final NTGLView glView;

    private int priority = 0;
    private PointF anchor = new PointF();
    private NTZoomRange zoomRange;
    private NTFloorData floorData;
    private NTMapDataType.NTFloorDisplayType floorDisplayType = NTMapDataType.NTFloorDisplayType.VISIBLE;
    /**
     * -1 means no resource id; hasImage and buildTexture both test for it.
     */
    private int imageResId = -1;
    private Bitmap bitmap = null;

    /**
     * Set by setImageResId so the next draw deletes the old textures before building one from the
     * new image.
     */
    private boolean imageDirty = false;

    public NTAbstractImageLabel(Context context) {
        this.context = context;
        this.glView = createGLView();
        // Labels start untouchable; clicks reach onClick only after setActive(true).
        setActive(false);
    }

    private NTGLView createGLView() {
        NTGLView glView = new NTGLView(UNSET_POINT.x, UNSET_POINT.y);
        // Click goes to the subclass's onClick and a view change to notifyStatusChanged; press and
        // drag events are ignored.
        glView.setListener(new NTGLView.NTOnGLViewListener() {
            @Override
            public void onClick(NTGLView glView) {
                NTAbstractImageLabel.this.onClick();
            }

            @Override
            public void onPress(NTGLView glView) {
            }

            @Override
            public void onDragStart(NTGLView glView, NTVector2 position) {
            }

            @Override
            public void onDrag(NTGLView glView, NTVector2 position) {
            }

            @Override
            public void onDragEnd(NTGLView glView) {
            }

            @Override
            public void onChanged(NTGLView glView) {
                NTAbstractImageLabel.this.notifyStatusChanged();
            }
        });
        return glView;
    }

    public final int getPriority() {
        return priority;
    }

    public final void setZoomRange(NTZoomRange range) {
        zoomRange = range;
        notifyStatusChanged();
    }

    public final synchronized void setFloorDisplayType(NTMapDataType.NTFloorDisplayType floorDisplayType) {
        this.floorDisplayType = floorDisplayType;
        notifyStatusChanged();
    }

    public final NTMapDataType.NTFloorDisplayType getFloorDisplayType() {
        return floorDisplayType;
    }

    public final synchronized void setImageResId(int resId) {
        // Dropping the bitmap makes the new resource id the only image source.
        clearBitmap();
        imageResId = resId;
        imageDirty = true;
        notifyStatusChanged();
    }

    public final synchronized void setGravity(NTMapDataType.NTGravity gravity) {
        glView.setGravity(gravity);
    }

    public final synchronized void setFloorData(NTFloorData floorData) {
        this.floorData = floorData;
    }

    public final synchronized void setVisible(boolean visible) {
        glView.setVisible(visible);
    }

    /**
     * draw skips the label when this is false.
     */
    public final boolean isVisible() {
        return glView.isVisible();
    }

    public final synchronized void setActive(boolean active) {
        glView.setTouchable(active);
    }

    /**
     * Returns the NORMAL texture's height. Both return 0
     * when there is no texture yet or the lookup throws.
     */
    public final float getTextureHeight() {
        try {
            return glView.getTexture(NTGLView.NTGLTextureType.NORMAL).getTextureHeight();
        } catch (Exception e) {
            return 0;
        }
    }

    public final float getTextureWidth() {
        try {
            return glView.getTexture(NTGLView.NTGLTextureType.NORMAL).getTextureWidth();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * statusListener is null until the layer's addLabel installs one; until then changes are not
     * reported.
     */
    protected final void notifyStatusChanged() {
        if (statusListener != null) {
            statusListener.onStatusChanged();
        }
    }

    final synchronized void setLocation(NTGeoLocation location) {
        this.location.set(location);
        notifyStatusChanged();
    }

    public final NTGeoLocation getLocation() {
        return new NTGeoLocation(location);
    }

    final int getLatitudeMs() {
        return location.getLatitudeMillSec();
    }

    final int getLongitudeMs() {
        return location.getLongitudeMillSec();
    }

    final void setScreenPosition(NTVector2 position) {
        glView.setPosition(position);
    }

    final NTVector2 getScreenPosition() {
        return new NTVector2(glView.getPosition());
    }

    /**
     * A null range means the label is shown at every zoom level.
     */
    final boolean isInZoomRange(float zoom) {
        if (zoomRange == null) {
            return true;
        }

        if (zoomRange.contains(zoom)) {
            return true;
        }

        return false;
    }

    /**
     * With no current floor, a label with no floor or an outdoor floor matches. With no label
     * floor, it matches when the current floor is not indoor. Otherwise floor IDs must be equal,
     * e.g. label floor 2 against current floor 3 returns false.
     */
    final boolean isOnFloor(NTFloorData currentFloorData) {
        if (currentFloorData == null) {
            if (floorData == null) {
                return true;
            }

            return !floorData.isIndoor();
        }

        if (floorData == null) {
            return !currentFloorData.isIndoor();
        }

        return currentFloorData.getFloorID() == floorData.getFloorID();
    }

    /**
     * Clears textures without GL calls, and clears the dirty flag because draw rebuilds missing
     * textures anyway.
     */
    void reset() {
        glView.clearTextures();
        imageDirty = false;
    }

    /**
     * Returns false only when the label is hidden. A label with no screen position still returns
     * true without drawing. Stale textures are deleted before a missing one is created.
     */
    boolean draw(GL11 gl, INTMapEnvironment environment) {
        // Checked outside the lock; the lock is taken only for texture work and drawing.
        if (!isVisible()) {
            return false;
        }

        synchronized (this) {
            // Deleting here, with the GL object at hand, lets the following lookup find no texture
            // and rebuild from the new image.
            if (imageDirty) {
                glView.deleteTextures(gl);
                imageDirty = false;
            }

            NTGLView.NTGLTextureType textureType = getTextureType();
            if (glView.getTexture(textureType) == null) {
                glView.setTexture(createTexture(gl, environment, textureType), textureType);
            }

            // Only an off-floor label set to TRANCELUCENT is dimmed to 0.4; off-floor INVISIBLE
            // labels are dropped earlier by the layer.
            float alpha = 1.0f;
            if (!isOnFloor(environment.getFloorData()) &&
                    floorDisplayType == NTMapDataType.NTFloorDisplayType.TRANCELUCENT) {
                alpha = 0.4f;
            }

            // The anchor offset and alpha are applied on every draw, just before the view draws.
            if (!glView.getPosition().equals(UNSET_POINT)) {
                glView.setOffset(anchor.x, anchor.y);
                glView.setAlpha(alpha);
                glView.draw(gl);
            }

            return true;
        }
    }

    public NTGLView.NTGLTextureType getTextureType() {
        return NTGLView.NTGLTextureType.NORMAL;
    }

    private final NTTexture createTexture(GL11 gl, INTMapEnvironment environment, NTGLView.NTGLTextureType textureType) {
        // With no resource id and no bitmap, the subclass's loadBitmap supplies the image; that
        // bitmap is recycled once uploaded into the texture.
        if (!hasImage(textureType)) {
            Bitmap bitmap = loadBitmap();
            NTTexture tmpTexture = new NTTexture(gl, bitmap);
            bitmap.recycle();
            return tmpTexture;
        }
        NTTexture texture;
        switch (textureType) {
            case NORMAL:
            default:
                texture = buildTexture(gl, environment, imageResId, bitmap);
                break;
        }
        return texture;
    }

    private NTTexture buildTexture(GL11 gl, INTMapEnvironment environment, int imageResId, Bitmap bitmap) {
        NTTexture tempTexture = null;
        // A resource id takes precedence over a bitmap; with neither, null is returned.
        if (imageResId != -1) {
            tempTexture = new NTTexture(context, gl, imageResId, environment.getTextureHandler());
        } else if (bitmap != null) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            if (dm.densityDpi != bitmap.getDensity()) {
                // 画像の密度がデバイスの密度と違う場合は、デバイスに合わせて大きさを再計算する。
                double ratio = (double) dm.densityDpi / bitmap.getDensity();
                int scaleWidth = (int) (bitmap.getWidth() * ratio);
                int scaleHeight = (int) (ratio * bitmap.getHeight());
                bitmap = Bitmap.createScaledBitmap(bitmap, scaleWidth, scaleHeight, true);
            }
            tempTexture = new NTTexture(gl, bitmap);
        }
        return tempTexture;
    }

    abstract Bitmap loadBitmap();

    /**
     * The layer calls this from drawLayer for labels that were removed.
     */
    synchronized void releaseGlResources(GL11 gl) {
        glView.deleteTextures(gl);
    }

    final boolean onTouch(NTTouchEvent event) {
        if (glView.onTouchEvent(event)) {
            return true;
        }

        return false;
    }

    private boolean hasImage(NTGLView.NTGLTextureType textureType) {
        boolean result = false;
        switch (textureType) {
            case NORMAL:
                // Only the NORMAL type can have an image; every other type reports none.
                result = imageResId != -1 || bitmap != null;
                break;
            default:
                break;
        }
        return result;
    }

    private void clearBitmap() {
        bitmap = null;
    }

    abstract void onClick();

    final void setStatusListener(NTOnImageLabelStatusListener listener) {
        this.statusListener = listener;
    }
}
