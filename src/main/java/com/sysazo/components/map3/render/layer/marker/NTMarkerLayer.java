/*
 * Keeps the map's markers and, once per frame, picks the ones to show, orders them and draws them,
 * then passes touches to them from the topmost down. Callers add and remove markers under the
 * layer's lock. Removals are only queued: drawLayer deletes their textures using the GL object,
 * then drawVisibleMarkers collects, sorts and draws the rest. The visible list is rebuilt every
 * frame and is the one handleTouch walks, so touch results follow the most recent draw. The
 * user-location marker is an ordinary marker, also kept in its own field so it can be swapped,
 * moved or rotated.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.helper.NTMapStatusHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.util.NTMapRectRedactor;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTMarkerLayer extends NTMapLayer {

    /**
     * Shared fallback used whenever the environment reports no floor data, so the comparators
     * never read a null floor.
     */
    private static final NTFloorData DEFAULT_FLOOR_DATA = new NTFloorData();

    private Context mContext;

    /**
     * All live markers. A removed marker moves to mRemovedMarkers until the next draw, which
     * deletes its textures while the GL object is at hand.
     */
    private List<NTAbstractMarker> mMarkers;
    private List<NTAbstractMarker> mRemovedMarkers;

    private NTUserLocation mUserLocation;

    private final NTMapStatusHelper mMapStatusHelper;
    private final NTMapGLRendererHelper mGLRendererHelper;

    /**
     * Markers that passed the filters in the last draw, left in painting order by the second sort;
     * handleTouch reads it from back to front.
     */
    private List<NTAbstractMarker> mVisibleMarkers;
    /**
     * Copy of the map camera with an enlarged client size, used only for the in-view test;
     * mGroundCamera is a plain copy used to turn ground positions into screen positions.
     */
    private NTNvCamera mMarkerCamera;
    private NTNvCamera mGroundCamera;
    private NTFloorData mFloorData;
    /**
     * Collects the callout bounds of the markers drawn this frame; it is cleared at the start of
     * every draw.
     */
    private NTMapRectRedactor mCollisionRedactor;

    /**
     * Priority order, highest first: a touching marker, then higher z-index, then visible on the
     * current floor, then callout shown. Example: with neither marker touching, z-index 5 sorts
     * before 3. Callers of this sort catch IllegalArgumentException.
     */
    private final Comparator<NTAbstractMarker> mPriorityComparator = new Comparator<NTAbstractMarker>() {
        @Override
        public int compare(NTAbstractMarker marker0, NTAbstractMarker marker1) {
            if (marker0.isTouching()) {
                return -1;
            }
            if (marker1.isTouching()) {
                return 1;
            }

            if (marker0.getZIndex() > marker1.getZIndex()) {
                return -1;
            }
            if (marker0.getZIndex() < marker1.getZIndex()) {
                return 1;
            }

            if (marker0.isVisibleOnFloor(mFloorData) && !marker1.isVisibleOnFloor(mFloorData)) {
                return -1;
            }
            if (!marker0.isVisibleOnFloor(mFloorData) && marker1.isVisibleOnFloor(mFloorData)) {
                return 1;
            }

            if (!marker0.isCalloutHidden() && marker1.isCalloutHidden()) {
                return -1;
            }
            if (marker0.isCalloutHidden() && !marker1.isCalloutHidden()) {
                return 1;
            }

            return 0;
        }
    };

    /**
     * Painting order, ascending, so later entries are painted over earlier ones: touching last,
     * then higher z-index, then visible on the floor, then larger screen y. Example: with equal
     * flags, a marker at y 300 paints after one at y 120 and overlaps it.
     */
    private final Comparator<NTAbstractMarker> mScreenPositionComparator = new Comparator<NTAbstractMarker>() {
        @Override
        public int compare(NTAbstractMarker marker0, NTAbstractMarker marker1) {
            if (marker0.isTouching()) {
                return 1;
            }
            if (marker1.isTouching()) {
                return -1;
            }

            if (marker0.getZIndex() > marker1.getZIndex()) {
                return 1;
            }
            if (marker0.getZIndex() < marker1.getZIndex()) {
                return -1;
            }

            if (marker0.isVisibleOnFloor(mFloorData) && !marker1.isVisibleOnFloor(mFloorData)) {
                return 1;
            }
            if (!marker0.isVisibleOnFloor(mFloorData) && marker1.isVisibleOnFloor(mFloorData)) {
                return -1;
            }

            float zPos0;
            float zPos1;

            // Flat markers hold ground coordinates and upright ones hold client coordinates, so
            // raw y is only compared when both are the same kind; otherwise both are projected to
            // the screen.
            if (marker0.isFlat() == marker1.isFlat()) {
                zPos0 = marker0.getPosition().y;
                zPos1 = marker1.getPosition().y;
            } else {
                zPos0 = toScreenPosition(marker0).y;
                zPos1 = toScreenPosition(marker1).y;
            }

            if (zPos0 > zPos1) {
                return 1;
            }
            if (zPos0 == zPos1) {
                return 0;
            }
            return -1;
        }

        // Relies on mGroundCamera having been set from the map camera at the start of
        // drawVisibleMarkers.
        private NTVector2 toScreenPosition(NTAbstractMarker marker) {
            if (marker.isFlat()) {
                PointF point = mGroundCamera.groundToClient(marker.getPosition());
                return new NTVector2(point.x, point.y);
            } else {
                return marker.getPosition();
            }
        }
    };

    public NTMarkerLayer(Context context, INTMapEnvironment handler) {
        super(handler);
        mContext = context;
        mMapStatusHelper = handler.getMapStatusHelper();
        mGLRendererHelper = handler.getMapGLRendererHelper();
        mMarkerCamera = new NTNvCamera();
        mGroundCamera = new NTNvCamera();

        mFloorData = DEFAULT_FLOOR_DATA;

        // Each access to the two marker lists is synchronized on its own; mVisibleMarkers is only
        // touched from this layer's synchronized methods.
        mMarkers = Collections.synchronizedList(new LinkedList<NTAbstractMarker>());
        mRemovedMarkers = Collections.synchronizedList(new LinkedList<NTAbstractMarker>());
        mVisibleMarkers = new LinkedList<NTAbstractMarker>();
        mCollisionRedactor = new NTMapRectRedactor(256);
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    public synchronized void load() {
        for (NTAbstractMarker marker : mMarkers) {
            marker.release();
        }
        for (NTAbstractMarker marker : mRemovedMarkers) {
            marker.release();
        }
    }

    @Override
    public void unload() {
        // Frees only the two helper cameras; the markers are left as they are.
        mMarkerCamera.destroy();
        mGroundCamera.destroy();
    }

    /**
     * A null marker is ignored. The listener ties the marker to the map: status changes trigger a
     * redraw, and coordinate conversions, visibility checks and animations go through the map
     * status helper. Adding a marker that is already present puts it in the list a second time and
     * replaces its listener.
     */
    public synchronized void addMarker(NTAbstractMarker marker) {
        if (marker == null) {
            return;
        }
        marker.setStatusListener(new NTAbstractMarker.NTOnMarkerStatusListener() {

            @Override
            public void onStatusChanged() {
                requestRedraw();
            }

            @Override
            public boolean hitTest(float screenX, float screenY) {
                return mMapStatusHelper.isScreenPointVisible(screenX, screenY);
            }

            @Override
            public NTGeoLocation toGeoLocation(PointF pixel) {
                return mMapStatusHelper.toGeoLocation(pixel);
            }

            @Override
            public PointF toScreenPoint(NTGeoLocation location) {
                return mMapStatusHelper.toScreenPoint(location);
            }

            @Override
            public float getMaxZoom() {
                return mMapStatusHelper.getZoomLevel();
            }

            @Override
            public float getMinZoom() {
                return mMapStatusHelper.getTilt();
            }

            @Override
            public void onAnimationRequested(NTAnimation animation) {
                mMapStatusHelper.startAnimation(animation);
            }

            @Override
            public boolean isMarkerSelected(NTAbstractMarker marker) {
                return !mCollisionRedactor.hasTag(marker);
            }
        });
        mMarkers.add(marker);
        super.requestRedraw();
    }

    /**
     * Acts only on markers currently in the list: it detaches the listener and queues the marker
     * so the next drawLayer deletes its textures.
     */
    public synchronized void removeMarker(NTAbstractMarker marker) {
        if (!mMarkers.remove(marker)) {
            return;
        }
        marker.setStatusListener(null);
        mRemovedMarkers.add(marker);
        requestRedraw();
    }

    /**
     * Removes the previous user marker before storing the new one; passing null just clears it.
     */
    public void setUserLocation(NTUserLocation userLocation) {
        if (mUserLocation != null) {
            removeMarker(mUserLocation);
        }
        mUserLocation = userLocation;
        if (userLocation == null) {
            return;
        }
        addMarker(userLocation);
    }

    public void setUserLocationPosition(NTGeoLocation location) {
        if (mUserLocation != null) {
            mUserLocation.updateLocation(location);
        }
    }

    public void setUserLocationHeading(float heading) {
        if (mUserLocation != null) {
            mUserLocation.setRotation(heading);
        }
    }

    public NTUserLocation getUserLocation() {
        return mUserLocation;
    }

    /**
     * Returns null when no user marker is set.
     */
    public NTGeoLocation getUserGeoLocation() {
        return (mUserLocation == null) ? null : mUserLocation.getLocation();
    }

    /**
     * Runs with the layer locked, so marker adds, removes and touches wait until the frame is
     * finished.
     */
    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment handler) {
        NTMapGLCamera camera = handler.getMapGLCamera();

        // Cleared first so that callout bounds from the previous frame do not carry over.
        mCollisionRedactor.clear();

        // マーカ削除.
        for (NTAbstractMarker marker : mRemovedMarkers) {
            // Textures of removed markers are deleted here because the GL object is only passed in
            // while drawing.
            marker.deleteTextures(gl);
        }
        mRemovedMarkers.clear();

        // With no markers, the visible list is emptied so that touches hit nothing.
        if (mMarkers.isEmpty()) {
            mVisibleMarkers.clear();
            return;
        }

        // Markers are drawn with an orthographic 2D projection; the perspective projection is set
        // back after drawing.
        camera.setProjectionOrtho2D();
        float width = camera.getClientWidth();
        float height = camera.getClientHeight();
        mMarkerCamera.set(camera);
        // The in-view test uses a client area 1.2 times the screen size, e.g. 1080x1920 becomes
        // 1296x2304, so markers near the edges are still considered.
        mMarkerCamera.setClientSize(width * 1.2f, height * 1.2f);

        drawVisibleMarkers(gl, handler);
        camera.setProjectionPerspective();
    }

    private void drawVisibleMarkers(GL11 gl, INTMapEnvironment handler) {
        NTMapGLCamera camera = handler.getMapGLCamera();
        mGroundCamera.set(camera);
        float zoomLevel = camera.getTileZoomLevel();
        // Stored in a field because both comparators read it during the sorts below.
        mFloorData = handler.getFloorData();
        if (mFloorData == null) {
            mFloorData = DEFAULT_FLOOR_DATA;
        }

        mVisibleMarkers.clear();

        NTVector2 position = new NTVector2();
        int latitudeE, longitudeE;
        for (NTAbstractMarker marker : mMarkers) {
            latitudeE = marker.getLatitudeMillis();
            longitudeE = marker.getLongitudeMillis();
            // Integer.MIN_VALUE in either coordinate marks a marker with no location, so it is
            // skipped.
            if (latitudeE == Integer.MIN_VALUE || longitudeE == Integer.MIN_VALUE) {
                continue;
            }
            // A marker being touched is always kept, skipping the view, zoom and floor checks, and
            // its position is not updated this frame.
            if (marker.isTouching()) {
                mVisibleMarkers.add(marker);
                continue;
            }

            // Dropped if it is outside the enlarged view, outside its zoom range, or both hidden
            // on this floor and set to INVISIBLE; an off-floor marker with any other display type
            // still draws.
            if (!mMarkerCamera.isLocationInView(latitudeE, longitudeE)
                    || !marker.isInZoomRange(zoomLevel)
                    || (!marker.isVisibleOnFloor(handler.getFloorData())
                    && marker.getFloorDisplayType() == NTMapDataType.NTFloorDisplayType.INVISIBLE)) {
                continue;
            }

            // Flat markers get ground coordinates and the others get client coordinates; the same
            // NTVector2 instance is reused for every marker.
            if (marker.isFlat()) {
                camera.worldToGround(latitudeE, longitudeE, position);
            } else {
                camera.worldToClient(latitudeE, longitudeE, position);
            }

            marker.setPosition(position);

            mVisibleMarkers.add(marker);
        }

        try {
            // Priority order decides which callout bounds are registered first in the collision
            // redactor.
            Collections.sort(mVisibleMarkers, mPriorityComparator);
        } catch (IllegalArgumentException e) {
            // ソート失敗すれば優先度関係なく描画する
        }

        // Sprites are drawn in priority order. Interactive markers with callouts add their bounds
        // to the redactor that isMarkerSelected consults.
        for (NTAbstractMarker marker : mVisibleMarkers) {
            marker.drawSprite(gl, handler);

            if (marker.isCalloutEnabled() && marker.isInteractive()) {
                RectF calloutBounds = marker.getCalloutBounds();
                mCollisionRedactor.addRect(calloutBounds, marker);
            }
        }

        try {
            // Re-sorted for painting so that touching markers, higher z-index markers and markers
            // lower on the screen end up on top.
            Collections.sort(mVisibleMarkers, mScreenPositionComparator);
        } catch (IllegalArgumentException e) {
            // ソート失敗すれば優先度関係なく描画する
        }

        // Marker bodies use straight-alpha blending, then the premultiplied-alpha blend function
        // is set back.
        gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

        for (NTAbstractMarker marker : mVisibleMarkers) {
            marker.draw(gl, handler);
        }

        gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Walks the visible markers from the last one drawn to the first, so the topmost marker gets
     * the touch first. Each marker receives the raw event and a copy in converted coordinates, and
     * the first marker to consume it ends the search.
     */
    @Override
    protected synchronized boolean handleTouch(NTTouchEvent event) {
        PointF point = mMapStatusHelper.convertPoint(event.getPosition());
        NTTouchEvent eventUnder = new NTTouchEvent(new NTVector2(point.x, point.y), event.getType());
        ListIterator<NTAbstractMarker> iterator = mVisibleMarkers.listIterator(mVisibleMarkers.size());
        while (iterator.hasPrevious()) {
            NTAbstractMarker marker = iterator.previous();
            if (marker.handleTouchEvent(event, eventUnder)) {
                return true;
            }
            // If the marker body does not take the touch, its callout gets a chance before the
            // marker below is tried.
            if (marker.handleCalloutTouch(event)) {
                return true;
            }
        }

        return false;
    }

}
