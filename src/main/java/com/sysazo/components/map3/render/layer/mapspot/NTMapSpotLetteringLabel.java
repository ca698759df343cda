/*
 * Holds one map spot's lettering as a set of renderables, one per label type, and decides each
 * frame whether and how strongly to draw the one that matches the spot's route state. create
 * builds the renderables from the style info's icon or view textures. The layer then calls
 * updateBounds to project the spot to a screen rectangle, render to draw it with the current
 * alpha, and handleTouch to forward touches. The active and visible flags, the alpha and the
 * projected flag are per-frame state, and an inactive label fades out while asking the layer for
 * redraws through its listener.
 */
package com.sysazo.components.map3.render.layer.mapspot;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTextureHandler;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

import javax.microedition.khronos.opengles.GL11;

/**
 * マップスポットの文字情報を保持するクラス<br>
 */
public class NTMapSpotLetteringLabel implements NTGLView.NTOnGLViewListener {

    public interface NTOnMapSpotLetteringLabelClickListener {
        void onMapSpotLetteringClick(NTMapSpot mapSpot);
    }

    public interface NTMapSpotLetteringLabelLayerListener {
        void onFadeOut();
    }

    /**
     * Shared fallback returned when neither the current type nor DEFAULT has a renderable, so
     * callers never receive null.
     */
    private static final NTMapSpotLetteringRenderableLabel emptyRenderable = new NTMapSpotLetteringRenderableLabel();

    private NTOnMapSpotLetteringLabelClickListener clickListener;

    private NTMapSpotLetteringLabelLayerListener layerListener;

    private Map<NTMapDataType.NTMapSpotLetteringLabelType, NTMapSpotLetteringRenderableLabel> renderables;

    private Context context;

    private NTMapSpot mapSpot;

    private float boundingBoxMargin;

    private NTGeoLocation geoLocation;

    private NTVector2 screenPosition = new NTVector2();

    private NTZoomRange zoomRange;

    private int priority;

    private boolean visible = true;

    private boolean active = true;

    private boolean clickable = true;

    private boolean animationEnabled = true;

    /**
     * Starts at 0, so a new label is not drawn until setActive(true) or setVisible(false) raises
     * alpha to 1; render lowers it while the label fades out.
     */
    private float alpha = 0;

    private boolean onRoute = false;

    private boolean alongRoute = false;

    /**
     * True between updateBounds and the next completed draw, which lets render reuse bounds
     * already computed for this frame instead of projecting again.
     */
    private boolean projected = false;

    private RectF bounds = new RectF();

    private NTMapSpotLetteringLabel(Context context, NTMapSpot mapSpot) {
        this.context = context;
        this.mapSpot = mapSpot;
        this.geoLocation = mapSpot.getDispCoordinate().toGeoLocation();
        renderables = new HashMap<NTMapDataType.NTMapSpotLetteringLabelType, NTMapSpotLetteringRenderableLabel>();
    }

    public static NTMapSpotLetteringLabel create(final GL11 gl, NTMapSpotLetteringObject object, final Context context, final NTTexture texture, final NTTextureHandler handler) {
        final NTMapSpot mapSpot = object.getMapSpot();
        final NTMapSpotLetteringLabel label = new NTMapSpotLetteringLabel(context, mapSpot);
        final NTMapSpotLetteringStyleInfo info = object.getStyleInfo();
        // Only types that have a style get a renderable. A style whose source is neither icon nor
        // view, or a view without a bitmap, still gets a renderable, but with a null label
        // texture.
        for (final NTMapDataType.NTMapSpotLetteringLabelType type : NTMapDataType.NTMapSpotLetteringLabelType.values()) {
            NTMapSpotLetteringLabelStyle style = info.getLabelStyle(type);
            if (style == null) {
                continue;
            }
            NTTexture labelTexture = null;
            if (style.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.ICON_RESOURCE) {
                labelTexture = new NTTexture(context, gl, style.getIconResource(), handler);
            } else if (style.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.VIEW) {
                final Bitmap bitmap = object.getViewBitmapMap().get(type);
                if (bitmap != null) {
                    labelTexture = new NTTexture(gl, bitmap);
                    // The bitmap is recycled as soon as it has been uploaded, so it cannot be
                    // drawn from again.
                    bitmap.recycle();
                }
            }
            final NTMapSpotLetteringRenderableLabel renderable = new NTMapSpotLetteringRenderableLabel(context, mapSpot, style, labelTexture, texture);
            label.putRenderable(type, renderable);
        }
        // Margin, zoom range and priority come from the whole style info, not from any per-type
        // style.
        label.applyStyle(info);
        return label;
    }

    private void putRenderable(NTMapDataType.NTMapSpotLetteringLabelType type, NTMapSpotLetteringRenderableLabel renderable) {
        renderables.put(type, renderable);
    }

    private void applyStyle(NTMapSpotLetteringStyleInfo info) {
        boundingBoxMargin = info.getBoundingBoxMargin();
        zoomRange = info.getZoomRange();
        priority = info.getPriority();
    }

    /**
     * マップスポットを描画する<br>
     */
    public void deleteTextures(GL11 gl) {
        // Releases the textures of every renderable, not only the one for the current type.
        for (Map.Entry<NTMapDataType.NTMapSpotLetteringLabelType, NTMapSpotLetteringRenderableLabel> e : renderables.entrySet()) {
            final NTMapSpotLetteringRenderableLabel renderable = e.getValue();
            renderable.deleteTextures(gl);
        }
    }

    /**
     * クリック時リスナーを設定する<br>
     */
    public void setClickListener(NTOnMapSpotLetteringLabelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    void setLayerListener(NTMapSpotLetteringLabelLayerListener listener) {
        this.layerListener = listener;
    }

    public NTMapSpot getMapSpot() {
        return mapSpot;
    }

    public NTGeoLocation getGeoLocation() {
        return geoLocation;
    }

    public int getPriority() {
        return priority;
    }

    public NTVector2 getScreenPosition() {
        return screenPosition;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // Hiding restores full alpha. In render, visible is checked only for inactive labels,
        // where a hidden label is dropped at once instead of fading.
        if (!this.visible) {
            alpha = 1.0f;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        // Reactivating restores full opacity and cancels any fade in progress. Deactivating leaves
        // alpha as it is, so render fades from the current value.
        if (this.active) {
            alpha = 1.0f;
        }
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Without animation an inactive label disappears on its next frame instead of fading out.
     */
    public void setAnimationEnabled(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    public void setHighlight(boolean visible) {
        // Applies the value to every renderable, so all types receive the same setting whichever
        // one is drawn later.
        for (Map.Entry<NTMapDataType.NTMapSpotLetteringLabelType, NTMapSpotLetteringRenderableLabel> e : renderables.entrySet()) {
            final NTMapSpotLetteringRenderableLabel renderable = e.getValue();
            renderable.setVisibility(visible, this);
        }
    }

    public void setAlongRouteEmphasisEnabled(boolean onRoute) {
        this.onRoute = onRoute;
    }

    public void setAlongRoute(boolean alongRoute) {
        this.alongRoute = alongRoute;
    }

    /**
     * Picks the renderable key: DEFAULT when route emphasis is off, otherwise ALONG_ROUTE or
     * OFF_ROUTE depending on whether the spot is on the route.
     */
    NTMapDataType.NTMapSpotLetteringLabelType getType() {
        if (!onRoute) {
            return NTMapDataType.NTMapSpotLetteringLabelType.DEFAULT;
        }
        if (alongRoute) {
            return NTMapDataType.NTMapSpotLetteringLabelType.ALONG_ROUTE;
        } else {
            return NTMapDataType.NTMapSpotLetteringLabelType.OFF_ROUTE;
        }
    }

    RectF updateBounds(final NTMapGLCamera camera) {
        projected = true;
        // Writes into the reused screenPosition, which drawOrder and findSpotsNear read later.
        camera.worldToClient(geoLocation, screenPosition);
        final RectF renderableBounds = getRenderable().computeBounds(screenPosition);
        // Resetting to an empty rectangle makes the first union copy the renderable bounds, and
        // the two point unions then push each side out by the margin. Example: bounds
        // (100,200,140,220) with a margin of 5 become (95,195,145,225).
        this.bounds.set(0, 0, 0, 0);
        this.bounds.union(renderableBounds);
        this.bounds.union(this.bounds.left - boundingBoxMargin, this.bounds.top - boundingBoxMargin);
        this.bounds.union(this.bounds.right + boundingBoxMargin, this.bounds.bottom + boundingBoxMargin);
        return this.bounds;
    }

    boolean render(GL11 gl, INTMapEnvironment environment) {
        // A fully faded label is skipped, and the clamp stops alpha from drifting further below
        // zero.
        if (alpha <= 0) {
            alpha = 0;
            return false;
        }

        NTMapGLCamera camera = environment.getMapGLCamera();

        if (!isInZoomRange(camera.getTileZoomLevel())) {
            return false;
        }

        if (!projected) {
            updateBounds(camera);
        }

        // Labels whose margin-expanded bounds lie outside the camera's draw area are skipped
        // without any change to alpha.
        if (!RectF.intersects(camera.getDrawArea(), bounds)) {
            return false;
        }

        // An inactive but visible label is still drawn while it fades. With animation, alpha drops
        // by 0.2 per frame (1.0, 0.8, 0.6, 0.4, 0.2, then about 0), and at that point the alpha
        // check stops it. Each step asks the layer for another frame.
        if (!active) {
            if (!visible) {
                return false;
            }
            alpha -= animationEnabled ? 0.2f : 1.0f;
            if (layerListener != null) {
                layerListener.onFadeOut();
            }
        }
        getRenderable().draw(gl, environment, alpha);
        // Clearing the flag forces a fresh projection on the next frame unless updateBounds is
        // called first.
        projected = false;
        // Fading labels are drawn but return false, so the layer does not count them as visible
        // for touches or spot search.
        return active;
    }

    boolean handleTouch(NTTouchEvent event) {
        // Touches reach only active, clickable labels, and only the renderable for the current
        // type.
        if (!active || !clickable) {
            return false;
        }
        return getRenderable().handleTouch(event);
    }

    /**
     * Falls back to DEFAULT and then to the shared empty renderable, so render, bounds and touch
     * handling always have an object to call.
     */
    private NTMapSpotLetteringRenderableLabel getRenderable() {
        final NTMapDataType.NTMapSpotLetteringLabelType type = getType();
        if (renderables.containsKey(type)) {
            return renderables.get(type);
        } else {
            NTMapSpotLetteringRenderableLabel defaultRenderable = renderables.get(NTMapDataType.NTMapSpotLetteringLabelType.DEFAULT);
            if (defaultRenderable != null) {
                return defaultRenderable;
            } else {
                return emptyRenderable;
            }
        }
    }

    private boolean isInZoomRange(float zoom) {
        // A label without a zoom range is shown at every tile zoom level.
        if (zoomRange == null) {
            return true;
        }
        return zoomRange.contains(zoom);
    }

    @Override
    public void onClick(NTGLView view) {
        // A click is passed on with the map spot itself, not with the label.
        if (clickListener != null) {
            clickListener.onMapSpotLetteringClick(mapSpot);
        }
    }

    @Override
    public void onPress(NTGLView view) {
        // Nothing to do.
    }

    @Override
    public void onDragStart(NTGLView view, NTVector2 vec) {
        // Nothing to do.
    }

    @Override
    public void onDrag(NTGLView view, NTVector2 vec) {
        // Nothing to do.

    }

    @Override
    public void onDragEnd(NTGLView view) {
        // Nothing to do.

    }

    @Override
    public void onChanged(NTGLView view) {
        // Nothing to do.
    }
}
