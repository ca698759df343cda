/*
 * Draws mark annotations in screen space each frame, hiding marks that collide with ones already
 * placed. Items are sorted so that marks drawn in the last frame come first. Each visible item is
 * projected to client coordinates and skipped when off-screen. It is hidden when it lies too near
 * an already-drawn item with an equal object, and skipped when the rect redactor rejects its box.
 * Otherwise its background from the shared texture and its own texture are drawn. drawnItems
 * carries the winners over to the next frame's sort. drawLayer, addItems and removeItems all
 * synchronize on the layer.
 */
package com.sysazo.components.map3.render.layer.annotation.mark;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.texture.NTConcatTexture2D;
import com.sysazo.components.map3.util.NTMapRectRedactor;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTMarkAnnotationLayer extends NTMapLayer {

    private NTConcatTexture2D texture;

    private final NTMapRectRedactor rectRedactor = new NTMapRectRedactor(128);

    /**
     * Only the prior-frame drawn set decides the order; Collections.sort is stable, so ties keep
     * their existing order.
     */
    private final Comparator<NTMapMarkAnnotationItem> priorityComparator = new Comparator<NTMapMarkAnnotationItem>() {
        @Override
        public int compare(NTMapMarkAnnotationItem lhs, NTMapMarkAnnotationItem rhs) {
            // 前フレームで描画されたmarkが優先されるようにする
            if (drawnItems.contains(lhs) && !drawnItems.contains(rhs)) {
                return -1;
            } else if (!drawnItems.contains(lhs) && drawnItems.contains(rhs)) {
                return 1;
            }
            return 0;
        }
    };

    private final List<NTMapMarkAnnotationItem> items
            = Collections.synchronizedList(new LinkedList<NTMapMarkAnnotationItem>());

    /**
     * Only read and written inside drawLayer's synchronized path; it must still hold last frame's
     * result when the sort runs.
     */
    private final List<NTMapMarkAnnotationItem> drawnItems = new LinkedList<>();

    private float overlapDistanceSq;

    public NTMarkAnnotationLayer(Context context, INTMapEnvironment environment) {
        super(environment);
        // 320 density-independent pixels; at density 2.0 this is 640 px, stored squared as 409600
        // so distances are compared without a square root.
        float overlapDistance = context.getResources().getDisplayMetrics().density * 320;
        overlapDistanceSq = overlapDistance * overlapDistance;
    }

    public void setTexture(NTConcatTexture2D texture) {
        this.texture = texture;
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        if (texture == null) {
            return;
        }
        NTMapGLCamera camera = environment.getMapGLCamera();
        camera.setProjectionOrtho2D();
        drawItems(gl, camera, items);
    }

    private void drawItems(GL11 gl, NTMapGLCamera camera, List<NTMapMarkAnnotationItem> items) {
        if (items == null) {
            return;
        }
        // Sorting has to come before drawnItems.clear(), because the comparator reads the previous
        // frame's drawn set.
        Collections.sort(items, priorityComparator);
        rectRedactor.clear();
        drawnItems.clear();
        PointF screenPoint = new PointF(0, 0);
        float left, top, right, bottom;
        for (NTMapMarkAnnotationItem item : items) {
            if (!item.isVisible()) {
                continue;
            }
            camera.worldToClient(item.getLocation(), screenPoint);
            float halfWidth = item.getWidth() / 2;
            float halfHeight = item.getHeight() / 2;
            left = screenPoint.x - halfWidth;
            top = screenPoint.y - halfHeight;
            right = screenPoint.x + halfWidth;
            bottom = screenPoint.y + halfHeight;
            if (!camera.getDrawArea().intersects(left, top, right, bottom)) {
                continue;
            }
            if (hasOverlap(camera, item, screenPoint)) {
                // The hidden flag stays set in later frames until addItems is called again with
                // this item.
                item.setVisible(false);
                continue;
            }
            // When addRect returns false, the item is neither drawn nor recorded in drawnItems.
            if (!rectRedactor.addRect(left, top, right, bottom)) {
                continue;
            }
            drawnItems.add(item);
            // Background comes from the shared texture at the item's icon position, scaled by the
            // item's scale, and the item's own texture is drawn over it at the same point.
            texture.draw(gl, camera, (int) item.getPosition().x, (int) item.getPosition().y, screenPoint.x, screenPoint.y, item.getWidth() * item.getScale(), item.getHeight() * item.getScale());
            if (item.getTexture() == null) {
                item.loadTexture(gl);
            }
            item.getTexture().draw(gl, camera, screenPoint.x, screenPoint.y, true);
        }
    }

    private boolean hasOverlap(NTMapGLCamera camera, NTMapMarkAnnotationItem item, PointF screenPoint) {
        for (NTMapMarkAnnotationItem i : drawnItems) {
            // Only other items wrapping an equal annotation object are checked; different objects
            // may sit close together.
            if (!item.isSameObject(i) || item.equals(i)) {
                continue;
            }
            PointF s = camera.worldToClient(i.getLocation());
            float distancePow = ((screenPoint.x - s.x) * (screenPoint.x - s.x))
                    + ((screenPoint.y - s.y) * (screenPoint.y - s.y));
            if (distancePow < overlapDistanceSq) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void load() {
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    public void unload() {
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }

    public synchronized void addItems(LinkedList<NTMapMarkAnnotationItem> items) {
        for (NTMapMarkAnnotationItem item : items) {
            // Adding an item makes it visible again even if an earlier overlap check hid it.
            item.setVisible(true);
        }
        this.items.addAll(items);
        requestRedraw();
    }

    public synchronized void removeItems(LinkedList<NTMapMarkAnnotationItem> items) {
        this.items.removeAll(items);
        requestRedraw();
    }

}
