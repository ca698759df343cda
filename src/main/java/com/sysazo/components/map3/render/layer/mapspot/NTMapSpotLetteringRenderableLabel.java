/*
 * Groups the parts of one map spot label and lays them out and draws them around one anchor: an
 * optional text view built from the spot texture, an optional origin point texture, and a list of
 * styled additions. The constructor decides which parts exist from the label style. computeBounds
 * must run before draw, because draw puts the origin point at the stored anchor and places each
 * addition on the stored bounds. draw paints the additions with negative order first, then the
 * origin point, then the text, then the remaining additions; only the text view takes part in
 * touch handling.
 */
package com.sysazo.components.map3.render.layer.mapspot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringAdditionStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTMapSpotLetteringRenderableLabel {

    /**
     * Sorts additions by ascending order, so -2 comes before -1, and -1 before 0.
     */
    private static final Comparator<NTMapSpotLetteringAddition> additionComparator = new Comparator<NTMapSpotLetteringAddition>() {
        @Override
        public int compare(NTMapSpotLetteringAddition lhs, NTMapSpotLetteringAddition rhs) {
            return lhs.getOrder() - rhs.getOrder();
        }
    };
    /**
     * Stays null when the style has no addition list; otherwise it holds every created addition,
     * already sorted by the comparator above.
     */
    private List<NTMapSpotLetteringAddition> additions;
    /**
     * Null when no spot texture was given; the label then has no text box and no touch handling,
     * and the text adds nothing to the bounds.
     */
    private NTGLView glView;
    /**
     * Set only when the style enables the origin point; its null check is what turns the origin
     * point off in computeBounds and draw.
     */
    private NTTexture2D originPointTexture;
    private int originPointColor;

    /**
     * Reused instances written by computeBounds and read by draw, so draw always uses the layout
     * from the most recent computeBounds call.
     */
    private NTVector2 anchorPoint = new NTVector2();
    private RectF bounds = new RectF();

    /**
     * Leaves every part null, so draw and handleTouch do nothing and computeBounds returns an
     * all-zero rectangle.
     */
    public NTMapSpotLetteringRenderableLabel() {
        // no-op
    }

    /**
     * labelStyle is dereferenced unconditionally, so it must not be null even when mapSpotTexture
     * is null; each style's create result is used directly and must be non-null too.
     */
    public NTMapSpotLetteringRenderableLabel(Context context, NTMapSpot mapSpot, NTMapSpotLetteringLabelStyle labelStyle, NTTexture mapSpotTexture, NTTexture2D originPointTexture) {
        if (mapSpotTexture != null) {
            glView = new NTGLView(0, 0);
            glView.setTexture(mapSpotTexture, NTGLView.NTGLTextureType.NORMAL);
            glView.setGravity(labelStyle.getGravity());
            glView.setOffset(labelStyle.getOffset());
            glView.setScale(labelStyle.getLabelScale(), labelStyle.getLabelScale());
        }
        if (labelStyle.getOriginPointEnable()) {
            this.originPointTexture = originPointTexture;
            this.originPointColor = labelStyle.getOriginPointColor();
        }
        if (labelStyle.getAdditionStyleList() != null) {
            List<NTMapSpotLetteringAddition> additions = new ArrayList<NTMapSpotLetteringAddition>();
            for (NTMapSpotLetteringAdditionStyle style : labelStyle.getAdditionStyleList()) {
                NTMapSpotLetteringAddition addition = style.create(context, mapSpot);
                // Additions get the same label scale as the text view, so both grow together.
                addition.setScale(labelStyle.getLabelScale());
                additions.add(addition);
            }
            // Sorting once here lets draw split the list into a behind pass and an in-front pass
            // that each run in ascending order.
            Collections.sort(additions, additionComparator);
            this.additions = additions;
        }
    }

    /**
     * Only switches touch handling and the listener; draw does not look at this flag, so the text
     * is still drawn.
     */
    void setVisibility(boolean isVisible, NTGLView.NTOnGLViewListener listener) {
        if (glView != null) {
            glView.setTouchable(isVisible);
            glView.setListener(listener);
        }
    }

    void deleteTextures(GL11 gl) {
        if (glView != null) {
            glView.deleteTextures(gl);
        }
    }

    RectF computeBounds(NTVector2 anchorPoint) {
        // Copied rather than kept by reference, so the caller may reuse its vector after the call.
        this.anchorPoint.assign(anchorPoint);

        // Starting from an empty rectangle matters for the union below: RectF.union replaces an
        // empty rectangle instead of growing it. With no text view, the result is therefore just
        // the origin point box, not a box that reaches to (0, 0).
        bounds.set(0, 0, 0, 0);
        if (glView != null) {
            glView.setPosition(this.anchorPoint.x, this.anchorPoint.y);
            NTRectangle viewBounds = glView.getBounds();
            bounds.set(viewBounds.position.x, viewBounds.position.y, viewBounds.position.x + viewBounds.width, viewBounds.position.y + viewBounds.height);
        }
        if (originPointTexture != null) {
            float longSidePx = originPointTexture.getTextureWidth();
            float shortSidePx = originPointTexture.getTextureHeight();
            // The box reaches one texture width and one texture height on each side of the anchor;
            // for anchor (100, 50) and an 8x4 texture it spans (92, 46) to (108, 54).
            bounds.union(this.anchorPoint.x - longSidePx, this.anchorPoint.y - shortSidePx, this.anchorPoint.x + longSidePx, this.anchorPoint.y + shortSidePx);
        }
        // Returns the shared field, which the next call overwrites, so a caller that needs to keep
        // it must copy it.
        return bounds;
    }

    void draw(GL11 gl, INTMapEnvironment environment, float alpha) {
        NTMapGLCamera camera = environment.getMapGLCamera();
        // 背後にあるオプションを描画
        if (additions != null) {
            for (NTMapSpotLetteringAddition addition : additions) {
                if (addition.getOrder() < 0) {
                    drawAddition(gl, environment, addition, alpha);
                }
            }
        }
        // 起点の描画
        if (originPointTexture != null) {
            // Converts the 0–255 channels to 0–1 floats, so 255 becomes 1.0; the color's own alpha
            // is ignored and the alpha argument is used instead.
            originPointTexture.setColor(Color.red(originPointColor) / 255f, Color.green(originPointColor) / 255f, Color.blue(originPointColor) / 255f);
            originPointTexture.setAlpha(alpha);
            originPointTexture.draw(gl, camera, anchorPoint.x, anchorPoint.y, true);
        }
        // テキストの描画
        if (glView != null) {
            glView.setAlpha(alpha);
            glView.draw(gl);
        }
        // 前面にあるオプションを描画
        if (additions != null) {
            for (NTMapSpotLetteringAddition addition : additions) {
                if (addition.getOrder() >= 0) {
                    drawAddition(gl, environment, addition, alpha);
                }
            }
        }
    }

    /**
     * Only the text view receives touches; the origin point and the additions never consume an
     * event.
     */
    boolean handleTouch(NTTouchEvent touchEvent) {
        if (glView != null && glView.onTouchEvent(touchEvent)) {
            return true;
        }
        return false;
    }

    private void drawAddition(GL11 gl, INTMapEnvironment environment, NTMapSpotLetteringAddition addition, float alpha) {
        // The position comes from the bounds of the last computeBounds call, so each addition
        // follows the whole label box, not the bare anchor.
        addition.setPosition(anchorForGravity(bounds, addition.getGravity()));
        addition.setOpacity(alpha);
        addition.draw(gl, environment);
    }

    /**
     * Picks a corner, an edge midpoint or the center of bounds; with bounds (92, 46, 108, 54),
     * BOTTOM gives (100, 54) and TOP_LEFT gives (92, 46).
     */
    private NTVector2 anchorForGravity(RectF bounds, NTMapDataType.NTGravity gravity) {
        switch (gravity) {
            case TOP_LEFT:
                return new NTVector2(bounds.left, bounds.top);
            case LEFT:
                return new NTVector2(bounds.left, bounds.centerY());
            case BOTTOM_LEFT:
                return new NTVector2(bounds.left, bounds.bottom);
            case TOP:
                return new NTVector2(bounds.centerX(), bounds.top);
            case CENTER:
                return new NTVector2(bounds.centerX(), bounds.centerY());
            case BOTTOM:
                return new NTVector2(bounds.centerX(), bounds.bottom);
            case TOP_RIGHT:
                return new NTVector2(bounds.right, bounds.top);
            case RIGHT:
                return new NTVector2(bounds.right, bounds.centerY());
            case BOTTOM_RIGHT:
                return new NTVector2(bounds.right, bounds.bottom);
            // A gravity not listed above falls back to (0, 0) rather than to a point on the label.
            default:
                return new NTVector2(0, 0);
        }
    }

}
