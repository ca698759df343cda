/*
 * Draws user-supplied route segments with a list of stroke painters and reports taps on them.
 * Segments and painters live in lists changed through synchronized methods. drawLayer renders
 * every segment once per painter and hands the map camera to the layer's own camera. handleTouch
 * uses that layer camera to turn a tap into a world location, builds a square hit box sized from
 * the route width, and passes the nearest intersecting segment to the click listener.
 */
package com.sysazo.components.map3.render.layer.customizedroute;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * カスタマイズされたルートの描画レイヤ<br>
 */
public class NTCustomizedRouteLayer extends NTMapLayer {

    private Context context;
    private NTNvCamera camera;
    private NTNvMultiSegment multiSegment;
    private List<NTCustomizedRouteSegment> segments;
    private List<INTNvGLStrokePainter> painters;
    private NTMap.NTOnCustomizedRouteClickListener clickListener;

    private int routeWidth;

    public NTCustomizedRouteLayer(final Context context, final INTMapEnvironment environment) {
        super(environment);
        this.context = context;
        // Scales 28 by the display density and truncates: density 2.0 gives 56, density 1.5 gives
        // 42.
        this.routeWidth = (int) (context.getResources().getDisplayMetrics().density * 28.0f);
        camera = new NTNvCamera();
        multiSegment = new NTNvMultiSegment();
        segments = new ArrayList<>();
        painters = new ArrayList<>();
    }

    @Override
    public synchronized void load() {
        // Do nothing.
    }

    @Override
    public void prepare(final GL11 gl) {
        // Do nothing.
    }

    @Override
    public void unload() {
        camera.destroy();
    }

    public void onCleared() {
        // Do nothing.
    }

    /**
     * 描画に用いるペインタを設定する。
     *
     * @param painters 描画に用いるペインタ
     */
    public synchronized void setPainters(final List<INTNvGLStrokePainter> painters) {
        // Copies the given painters into the layer's own list, so later edits to the caller's list
        // have no effect. A null list throws after the current painters have been cleared.
        this.painters.clear();
        this.painters.addAll(painters);
    }

    /**
     * 描画に用いるペインタを消去する。
     */
    public synchronized void clearPainters() {
        this.painters.clear();
    }

    /**
     * ルートを追加する。
     *
     * @param routeSegment 追加するルートセグメント
     */
    public synchronized void addSegment(NTCustomizedRouteSegment routeSegment) {
        // Duplicates are allowed: a segment added twice is drawn twice and needs two removeSegment
        // calls to go away.
        segments.add(routeSegment);
    }

    /**
     * 指定したルートを削除する。
     *
     * @param routeSegment 削除するルートセグメント
     */
    public synchronized void removeSegment(NTCustomizedRouteSegment routeSegment) {
        segments.remove(routeSegment);
    }

    public synchronized void setOnCustomizedRouteClickListener(NTMap.NTOnCustomizedRouteClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    protected synchronized void drawLayer(final GL11 gl, final INTMapEnvironment env) {
        // Keeps the layer camera in step with the camera being drawn, so taps handled later are
        // resolved against the last drawn view. This and the projection reset run even when there
        // are no segments.
        camera.set(env.getMapGLCamera());
        env.getMapGLCamera().setProjectionPerspective();
        if (segments.isEmpty()) {
            return;
        }
        // レンダリングする
        for (INTNvGLStrokePainter painter : painters) {
            // The multi-segment is refilled for every painter, so each painter draws all segments,
            // and both painters and segments are taken in list order.
            multiSegment.clear();
            for (NTCustomizedRouteSegment segment : segments) {
                multiSegment.addSegment(segment);
            }
            multiSegment.render(env.getMapGLCamera(), painter);
        }
        multiSegment.clear();
    }

    @Override
    protected synchronized boolean handleTouch(final NTTouchEvent event) {
        // Only a TOUCH_UP outside the sky area, with a listener set and at least one segment, is
        // checked for a hit. Every other case returns false, so the event is not consumed.
        if (clickListener == null) {
            return false;
        }
        if (segments.isEmpty()) {
            return false;
        }
        if (event.getType() != NTTouchEvent.NTTouchType.TOUCH_UP) {
            return false;
        }
        if (camera.getSkyRect().contains(event.getPosition().x, event.getPosition().y)) {
            return false;
        }
        if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_UP) {
            NTGeoLocation geoLocation = camera.clientToWorld(event.getPosition().x, event.getPosition().y);
            if (handleClick(geoLocation, createHitRange(geoLocation))) {
                return true;
            }
        }
        return false;
    }

    /**
     * ヒット範囲を生成する。
     * @param geoLocation タップされた座標
     * @return ヒット範囲
     */
    private NTLocationRange createHitRange(final NTGeoLocation geoLocation) {
        // Example: routeWidth 56 and 0.00001 degrees per pixel give a range of 0.00056 and a
        // halfRange of 0.00028, so the box reaches 0.00028 on each side of the tap in both
        // latitude and longitude.
        final double degreesPerPixel = NTMapUtils.getDegreesPerPixel(geoLocation, camera.getTileZoomLevel(), camera.getTileSize());
        final double range = routeWidth * degreesPerPixel;
        final double halfRange = range / 2.0;
        NTGeoLocation first = new NTGeoLocation(geoLocation.getLatitude() - halfRange, geoLocation.getLongitude() - halfRange);
        NTGeoLocation second = new NTGeoLocation(geoLocation.getLatitude() + halfRange, geoLocation.getLongitude() + halfRange);
        return new NTLocationRange(first, second);
    }

    /**
     * タップされた座標付近をチェックする。
     * @param geoLocation タップされた座標
     * @param hitRange ヒット範囲
     * @return ルートがヒットした場合true
     */
    private boolean handleClick(final NTGeoLocation geoLocation, final NTLocationRange hitRange) {
        NTCustomizedRouteSegment nearestSegment = null;
        NTGeoLocation nearestLocation = null;
        // Starts at Integer.MAX_VALUE so that the first intersecting segment with a smaller
        // distance takes the slot.
        int nearestDistance = Integer.MAX_VALUE;
        // 最近傍のルートセグメントとタップ座標との距離を導出する。
        for (NTCustomizedRouteSegment segment : segments) {
            // The hit box filters segments first; only segments that intersect it are measured.
            if (!segment.intersects(hitRange)) {
                continue;
            }
            final NTGeoLocation routeNearestPoint = segment.getNearestPoint(geoLocation);
            final int distance = NTLocationUtil.calcDistance(geoLocation, routeNearestPoint);
            // Strict less-than keeps the earlier segment in list order when two segments are
            // equally near.
            if (distance < nearestDistance) {
                nearestSegment = segment;
                nearestLocation = routeNearestPoint;
                nearestDistance = distance;
            }
        }
        // クリックイベントを発火する。
        if (nearestSegment == null || nearestLocation == null) {
            return false;
        }
        // The listener receives the segment's route name and geo rect, and true is returned
        // whether or not the listener is set.
        if (clickListener != null) {
            clickListener.onClick(nearestSegment.getRouteName(), nearestSegment.getGeoRect());
        }
        return true;
    }
}
