/*
 * Manages the callout bubble shown for a marker. It renders an Android View offscreen into a
 * bitmap, uploads that bitmap as a GL texture to an NTGLView, and draws it together with any
 * attached accessories. loadTextures must produce a texture before moveTo or render have any
 * effect, because both skip while the GL view has no current texture. Touch events are offered to
 * the accessories first and only then to the bubble's GL view. Changes, clicks and releases go out
 * through NTOnCalloutEventListener, and every pass over the shared accessory list locks on that
 * list.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.marker.internal.NTMarkerResource;
import com.sysazo.components.map3.render.layer.texture.NTTexture;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTCallout {

    /**
     * Receives change, click and release events; null is allowed, and every place that calls it
     * checks for null first.
     */
    private NTOnCalloutEventListener listener;

    /**
     * Gates setHidden: while this is false, setHidden calls are ignored and hidden keeps its
     * value.
     */
    private boolean enabled = false;

    /**
     * When true, render draws neither the bubble nor its accessories, and dispatchTouchEvent
     * consumes nothing.
     */
    private boolean hidden = false;

    /**
     * onReleased does its work only while this is true and then clears it, so accessories are
     * re-shown and onRelease fires once per setting of the flag.
     */
    private boolean needsRelease = false;

    /**
     * When set, the next loadTextures deletes the view's textures before its per-state check, so
     * the texture is built again from the current view; detach resets it.
     */
    private boolean textureDirty = false;
    /**
     * Color passed to NTMarkerResource.tintBitmap when the pressed-state texture is built.
     */
    private int tintColor = 0x7F0000FF;

    /**
     * Draws the callout texture; it starts hidden, non-draggable and untouchable, and in this
     * class only setGlViewVisible changes its enabled and visible state.
     */
    private final NTGLView glView = createGlView();

    /**
     * Returned by getPosition; nothing in this class changes it from ABOVE.
     */
    private NTMapDataType.NTPosition position = NTMapDataType.NTPosition.ABOVE;
    /**
     * Accessories drawn with the callout; list order is the order in which touch events are
     * offered to them.
     */
    private final List<NTCalloutAccessory> accessories = new LinkedList<NTCalloutAccessory>();

    /**
     * Source view rendered into the callout textures; while it is null, loadTextures builds no
     * callout texture and hasView returns false.
     */
    private View view = null;

    /**
     * Builds a GL view sized from NTAbstractMarker.viewSize and anchored by BOTTOM gravity. Only
     * its change and click callbacks reach the callout listener; press and drag callbacks do
     * nothing.
     */
    private NTGLView createGlView() {
        NTGLView glView = new NTGLView(NTAbstractMarker.viewSize.x, NTAbstractMarker.viewSize.y);
        glView.setGravity(NTMapDataType.NTGravity.BOTTOM);
        glView.setDragEnabled(false);
        glView.setTouchable(false);
        glView.setVisible(false);
        glView.setListener(new NTGLView.NTOnGLViewListener() {
            @Override
            public void onPress(NTGLView glView) {
            }

            @Override
            public void onDragStart(NTGLView glView, NTVector2 point) {
            }

            @Override
            public void onDrag(NTGLView glView, NTVector2 point) {
            }

            @Override
            public void onDragEnd(NTGLView glView) {
            }

            // A change reported by the GL view goes to the listener as onChanged. Only a click
            // goes out as onClick.
            @Override
            public void onChanged(NTGLView glView) {
                notifyCalloutChanged();
            }

            @Override
            public void onClick(NTGLView glView) {
                if (null != listener) {
                    listener.onClick();
                }
            }
        });
        return glView;
    }

    public synchronized boolean hasView() {
        return null != view;
    }

    public final synchronized NTMapDataType.NTPosition getPosition() {
        return position;
    }

    /**
     * Enabled and visible always change together, so a hidden callout view is also disabled;
     * loadTextures builds nothing while the view is invisible.
     */
    public final synchronized void setGlViewVisible(final boolean visible) {
        glView.setEnabled(visible);
        glView.setVisible(visible);
    }

    /**
     * Converts the hit rectangle from origin plus size to RectF's left, top, right, bottom form;
     * for example, origin (10, 20) with size 30 by 40 gives (10, 20, 40, 60).
     */
    public final synchronized RectF getBounds() {
        NTRectangle bounds = glView.getHitBounds();
        return new RectF(bounds.origin.x, bounds.origin.y, bounds.origin.x + bounds.width, bounds.origin.y + bounds.height);
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Releases the GL textures of every accessory first, then those of
     * the callout view.
     */
    final synchronized void deleteTextures(GL11 gl) {
        synchronized (accessories) {
            for (NTCalloutAccessory accessory : accessories) {
                accessory.deleteTextures(gl);
            }
        }
        glView.deleteTextures(gl);
    }

    private final void notifyCalloutChanged() {
        if (null != listener) {
            listener.onChanged();
        }
    }

    /**
     * Unlike deleteTextures, this needs no GL handle. Resetting textureDirty means the next
     * loadTextures skips the delete step and goes straight to the per-state slot check.
     */
    final void detach() {
        synchronized (accessories) {
            for (NTCalloutAccessory accessory : accessories) {
                accessory.detach();
            }
        }
        glView.clearTextures();
        textureDirty = false;
    }

    /**
     * Accessories load their textures even when there is no view or the callout is invisible. Only
     * the texture for the current touch state is built, and only if that slot is empty, so
     * repeated calls do no extra work. If the view renders to no bitmap, the listener gets
     * onChanged.
     */
    final void loadTextures(final GL11 gl, final Context context) {
        synchronized (accessories) {
            for (NTCalloutAccessory accessory : accessories) {
                accessory.loadTexture(gl, context);
            }
        }
        if (null == view) {
            return;
        }
        if (!glView.isVisible()) {
            return;
        }
        // Deleting everything here leaves the slot for the current state empty, so the switch
        // below rebuilds it from the view.
        if (textureDirty) {
            glView.deleteTextures(gl);
            textureDirty = false;
        }
        // Only NORMAL and PRESSED need cases, because getTextureType never returns another type.
        switch (getTextureType()) {
            case NORMAL:
                if (null == glView.getTexture(NTGLView.NTGLTextureType.NORMAL)) {
                    NTTexture texture = createNormalTexture(gl);
                    if (null != texture) {
                        glView.setTexture(texture, NTGLView.NTGLTextureType.NORMAL);
                    } else {
                        notifyCalloutChanged();
                    }
                }
                break;
            case PRESSED:
                if (null == glView.getTexture(NTGLView.NTGLTextureType.PRESSED)) {
                    NTTexture texture = createPressedTexture(gl);
                    if (null != texture) {
                        glView.setTexture(texture, NTGLView.NTGLTextureType.PRESSED);
                    } else {
                        notifyCalloutChanged();
                    }
                }
                break;
        }
    }

    final void setHidden(final boolean hidden) {
        if (!enabled) {
            return;
        }
        this.hidden = hidden;
    }

    final boolean isHidden() {
        return hidden;
    }

    /**
     * Does nothing until loadTextures has set a texture, so a callout whose view has not rendered
     * keeps its old position.
     */
    final void moveTo(final NTVector2 point) {
        if (null == glView.getCurrentTexture()) {
            return;
        }
        glView.setPosition(point);
        glView.getBounds();
    }

    /**
     * Accessories are laid out against the callout's hit bounds after the callout is drawn. They
     * still get layoutAt when the callout view is invisible or has no texture; only hidden stops
     * them.
     */
    final void render(GL11 gl) {
        if (hidden) {
            return;
        }
        if (glView.isVisible() && null != glView.getCurrentTexture()) {
            glView.draw(gl);
        }
        synchronized (accessories) {
            for (NTCalloutAccessory accessory : accessories) {
                accessory.layoutAt(gl, glView.getHitBounds());
            }
        }
    }

    final void onReleased() {
        if (!needsRelease) {
            return;
        }
        synchronized (accessories) {
            for (NTCalloutAccessory accessory : accessories) {
                accessory.show();
            }
        }
        if (null != listener) {
            listener.onRelease();
        }
        needsRelease = false;
    }

    /**
     * PRESSED touch state selects the tinted pressed texture; every other state falls back to
     * NORMAL.
     */
    public NTGLView.NTGLTextureType getTextureType() {
        switch (glView.getTouchState()) {
            case PRESSED:
                return NTGLView.NTGLTextureType.PRESSED;
            default:
                return NTGLView.NTGLTextureType.NORMAL;
        }
    }

    /**
     * Returns null when there is no view or it measures to zero size; the bitmap is recycled right
     * after the texture is constructed from it.
     */
    private final NTTexture createNormalTexture(GL11 gl) {
        NTTexture texture = null;
        Bitmap bitmap = renderViewToBitmap(view);
        if (null != bitmap) {
            texture = new NTTexture(gl, bitmap);
            bitmap.recycle();
        }
        return texture;
    }

    /**
     * Tints a fresh rendering of the view with tintColor. Both the original and the tinted bitmap
     * are recycled after the texture is made, and null is returned when there is nothing to
     * render.
     */
    private final NTTexture createPressedTexture(GL11 gl) {
        NTTexture texture = null;
        Bitmap originalBitmap = renderViewToBitmap(view);
        if (null != originalBitmap) {
            Bitmap bitmap = NTMarkerResource.tintBitmap(originalBitmap, tintColor);
            texture = new NTTexture(gl,  bitmap);
            bitmap.recycle();
            originalBitmap.recycle();
        }
        return texture;
    }

    /**
     * Parents the view in a temporary FrameLayout so it can be measured, laid out and drawn into
     * an ARGB_8888 bitmap. The view must have no parent on entry, or addView throws.
     */
    private Bitmap renderViewToBitmap(View src) {
        if (null == src) {
            return null;
        }

        FrameLayout frameLayout = new FrameLayout(src.getContext());
        frameLayout.addView(src);
        frameLayout.measure(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        Bitmap result = null;
        // Bitmap.createBitmap rejects a zero width or height, so a view that measures empty yields
        // null instead of a bitmap.
        if (frameLayout.getMeasuredWidth() > 0 && frameLayout.getMeasuredHeight() > 0) {
            result = Bitmap.createBitmap(frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            frameLayout.layout(0, 0, frameLayout.getMeasuredWidth(), frameLayout.getMeasuredHeight());
            frameLayout.draw(canvas);
        }
        // Detaching the view from the temporary parent lets a later call, such as the one for the
        // pressed texture, add it again.
        frameLayout.removeView(src);
        return result;
    }

    /**
     * Accessories see the event first, in list order, and the first one that consumes it ends
     * dispatch; the bubble's own view only sees events no accessory took.
     */
    final boolean dispatchTouchEvent(NTTouchEvent event) {
        if (hidden) {
            return false;
        }
        synchronized (accessories) {
            for (NTCalloutAccessory accessory : accessories) {
                if (accessory.dispatchTouchEvent(event)) {
                    return true;
                }
            }
        }
        return null != glView && glView.onTouchEvent(event);
    }

    void setListener(final NTOnCalloutEventListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks to the callout's owner: onChanged when the GL view reports a change or the view
     * renders to no bitmap, onClick on a GL view click, and onRelease from onReleased.
     */
    interface NTOnCalloutEventListener {
        void onChanged();

        void onClick();

        void onRelease();
    }

}
