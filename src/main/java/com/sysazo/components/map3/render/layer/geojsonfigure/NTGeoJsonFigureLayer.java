/*
 * Draws GeoJSON line figures and hit-tests taps on them. addItem registers items and creates one
 * painter per distinct line info they use; drawLayer then draws, for each visible line info in
 * priority order, the segments every item offers for it, and records them in drawnSegments.
 * handleTouch converts a tap through a native copy of the map camera, refreshed at the start of
 * each drawLayer, and selectSegmentAt picks the nearest enabled segment among those drawn.
 * Painters whose line info no longer has segments are removed during drawing, not in removeItem.
 */
package com.sysazo.components.map3.render.layer.geojsonfigure;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;
import com.sysazo.components.map3.render.manager.geojsonfigure.type.NTGeoJsonFigureItem;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

public class NTGeoJsonFigureLayer extends NTMapLayer {

    private final Set<NTGeoJsonFigureItem> items;
    /**
     * Insertion order of line infos is kept, and the stable sort in drawLayer preserves it among
     * equal priorities.
     */
    private final Map<NTGeoJsonFigureLineInfo, NTGeoJsonFigurePainter> painters;

    private final List<NTGeoJsonFigureLineInfo> visibleLineInfos;
    private final List<NTGeoJsonFigureMultiSegment> lineSegments;
    /**
     * Segments drawn in the last frame; the touch handler searches only these, so taps never hit
     * lines that were not drawn.
     */
    private final List<NTGeoJsonFigureMultiSegment> drawnSegments;

    private NTNvCamera camera;
    private Context context;
    private int touchSize;

    public NTGeoJsonFigureLayer(Context context, INTMapEnvironment mapEnvironment) {
        super(mapEnvironment);
        this.context = context;

        items = new HashSet<NTGeoJsonFigureItem>();
        painters = new LinkedHashMap<NTGeoJsonFigureLineInfo, NTGeoJsonFigurePainter>();
        visibleLineInfos = new ArrayList<NTGeoJsonFigureLineInfo>();
        lineSegments = new ArrayList<NTGeoJsonFigureMultiSegment>();
        drawnSegments = new ArrayList<NTGeoJsonFigureMultiSegment>();

        // Touch target of 28 density-independent pixels converted to pixels, for example 56 at
        // density 2.
        touchSize = (int) (28f * context.getResources().getDisplayMetrics().density);
        camera = new NTNvCamera();
    }

    @Override
    public synchronized void load() {
        for (NTGeoJsonFigurePainter painter : painters.values()) {
            painter.unload();
        }
    }

    @Override
    public void unload() {
        for (NTGeoJsonFigurePainter painter : painters.values()) {
            painter.destroy(null);
        }

        camera.destroy();
    }

    @Override
    public void prepare(GL11 gl) {

    }

    public synchronized void addItem(NTGeoJsonFigureItem item) {
        items.add(item);
        for (NTGeoJsonFigureLineInfo info : item.getLineInfoList()) {
            // Line infos shared by several items get one painter, created by the first item that
            // uses them.
            if (!painters.containsKey(info)) {
                painters.put(info, NTGeoJsonFigurePainter.create(info));
            }
        }
    }

    public synchronized void removeItem(NTGeoJsonFigureItem item) {
        // The item's painters stay; drawLayer removes a painter once no remaining item offers
        // segments for its line info.
        items.remove(item);
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment env) {
        // The native camera copy is refreshed before any early return so touch conversions match
        // the frame just shown.
        updateCamera(env);
        NTMapGLCamera camera = env.getMapGLCamera();
        camera.setProjectionPerspective();
        if (items.isEmpty() && painters.isEmpty()) {
            return;
        }

        visibleLineInfos.clear();
        visibleLineInfos.addAll(painters.keySet());

        drawnSegments.clear();

        for (Iterator<NTGeoJsonFigureLineInfo> iterator = visibleLineInfos.iterator(); iterator.hasNext(); ) {
            NTGeoJsonFigureLineInfo info = iterator.next();
            // Hidden line infos are dropped here, so their painters are neither drawn nor removed
            // this frame.
            if (!info.isVisible()) {
                iterator.remove();
            }
        }

        try {
            Collections.sort(visibleLineInfos, lineInfoComparator);
        } catch (IllegalArgumentException exception) {
            // a failed sort is ignored and the lines are drawn in their current order
        }

        for (NTGeoJsonFigureLineInfo info : visibleLineInfos) {
            lineSegments.clear();
            // Every item is asked for its segments of this line info; a null answer means the item
            // does not use it.
            for (NTGeoJsonFigureItem item : items) {
                NTGeoJsonFigureMultiSegment multiSegment = item.getMultiSegment(info);
                if (multiSegment != null) {
                    lineSegments.add(multiSegment);
                }
            }

            if (lineSegments.isEmpty()) {
                // No item uses this line info any more, so its painter leaves the map and its
                // stroke painters release their resources with the current gl.
                NTGeoJsonFigurePainter painter = painters.remove(info);
                List<INTNvGLStrokePainter> strokePainters = painter.getStrokePainters();
                for (INTNvGLStrokePainter strokePainter : strokePainters) {
                    strokePainter.destroy(gl);
                }
            } else {
                NTGeoJsonFigurePainter painter = painters.get(info);

                // A tag differing from the line info's current one means the painter was built
                // from other styles, so it is destroyed and recreated from the info.
                if (!painter.getStrokeStyleTag().equals(info.getStrokeStyleTag())) {
                    painter.destroy(gl);
                    painter = NTGeoJsonFigurePainter.create(info);
                    painters.put(info, painter);
                }

                if (drawSegments(camera, lineSegments, painter.getStrokePainters())) {
                    // Only segments that were actually rendered become touch targets.
                    drawnSegments.addAll(lineSegments);
                }
            }
            lineSegments.clear();
        }
    }

    private boolean drawSegments(NTMapGLCamera camera, List<NTGeoJsonFigureMultiSegment> multiSegments, List<INTNvGLStrokePainter> strokePainters) {
        if (strokePainters == null || strokePainters.isEmpty() || multiSegments.isEmpty()) {
            return false;
        }

        // Stroke painters form the outer loop, so every segment gets the first stroke before any
        // gets the second; two strokes over three segments make six render calls in stroke order.
        for (INTNvGLStrokePainter strokePainter : strokePainters) {
            for (NTGeoJsonFigureMultiSegment segment : multiSegments) {
                segment.render(camera, strokePainter);
            }
        }

        return true;
    }

    @Override
    protected synchronized boolean handleTouch(NTTouchEvent event) {
        if (!isEnabled()) {
            return false;
        } else if (event.getType() != NTTouchEvent.NTTouchType.TOUCH_UP) {
            return false;
        }

        // Taps inside the camera's sky rectangle are not handled and return false.
        if (camera.getSkyRect().contains(event.getPosition().x, event.getPosition().y)) {
            return false;
        } else if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_UP) {
            PointF touchPoint = event.getPosition();
            NTGeoLocation touchLoc = camera.clientToWorld(touchPoint.x, touchPoint.y);
            return selectSegmentAt(touchLoc);
        }

        return false;
    }

    private boolean selectSegmentAt(NTGeoLocation loc) {
        NTGeoJsonFigureSegment nearestSegment = null;
        // The search keeps the hit whose position lies nearest the tap, comparing squared ground
        // distances.
        float minDistance = Float.MAX_VALUE;
        PointF drawPos = new PointF();
        PointF nearestPos = null;
        RectF rect = createTouchRect(loc);
        PointF groundPoint = camera.worldToGround(loc.getLatitudeMillSec(), loc.getLongitudeMillSec());
        for (NTGeoJsonFigureMultiSegment segment : drawnSegments) {
            if (!segment.isEnabled()) {
                continue;
            }

            // drawPos receives the hit point, which is then compared with the tap's ground point.
            NTGeoJsonFigureSegment match = segment.findSegmentAt(camera, rect, 0, drawPos);
            if (match == null) {
                continue;
            }

            float dx = groundPoint.x - drawPos.x;
            float dy = groundPoint.y - drawPos.y;
            // Squared distance avoids a square root; hits at offsets (3, 4) and (1, 1) score 25
            // and 2, so the second wins.
            float distance = dx * dx + dy * dy;
            if (distance < minDistance) {
                nearestSegment = match;
                // copy, since drawPos is overwritten by later hit tests
                nearestPos = new PointF(drawPos.x, drawPos.y);
                minDistance = distance;
            }
        }

        if (nearestSegment == null) {
            return false;
        }

        if (nearestPos != null) {
            // The hit point is truncated to int before conversion back to a world location for the
            // click.
            NTGeoLocation hitLoc = camera.groundToWorld((int) nearestPos.x, (int) nearestPos.y);
            nearestSegment.onClick(hitLoc);
        }

        return true;
    }

    private RectF createTouchRect(NTGeoLocation loc) {
        // The value is scaled by tile size over 256, so a tile size of 512 passes a factor of 2.
        double secs = NTMapUtils.getDegreesPerPixel(loc, camera.getTileZoomLevel(), camera.getTileSize() / 256f);
        // Half the touch size on each side of the tap: touchSize 56 at 0.0001 per pixel gives a
        // margin of 0.0028.
        double margin = touchSize * secs / 2;
        NTGeoLocation leftBottom = new NTGeoLocation(loc.getLatitude() - margin, loc.getLongitude() - margin);
        NTGeoLocation rightTop = new NTGeoLocation(loc.getLatitude() + margin, loc.getLongitude() + margin);
        PointF leftBottomPoint = camera.worldToGround(leftBottom);
        PointF rightTopPoint = camera.worldToGround(rightTop);
        // Taking min and max keeps the rectangle well-formed whichever way the ground axes run.
        return new RectF(Math.min(leftBottomPoint.x, rightTopPoint.x), Math.min(leftBottomPoint.y, rightTopPoint.y), Math.max(leftBottomPoint.x, rightTopPoint.x), Math.max(leftBottomPoint.y, rightTopPoint.y));
    }

    private final Comparator<NTGeoJsonFigureLineInfo> lineInfoComparator = new Comparator<NTGeoJsonFigureLineInfo>() {
        @Override
        public int compare(NTGeoJsonFigureLineInfo lhs, NTGeoJsonFigureLineInfo rhs) {
            return compareLineInfo(lhs, rhs);
        }

        public int compareLineInfo(NTGeoJsonFigureLineInfo lhs, NTGeoJsonFigureLineInfo rhs) {
            // Ascending priority, so lower-priority line infos are drawn first.
            return lhs.getPriority() - rhs.getPriority();
        }
    };

    private void updateCamera(INTMapEnvironment env) {
        camera.set(env.getMapGLCamera());
    }
}
