/*
 * Keeps a list of routes and draws them in perspective projection, ordered by ascending priority.
 * addRoute and removeRoute only change the lists; a removed route waits in a second list and is
 * destroyed at the start of the next drawLayer call, which has the GL handle. Each draw that has
 * routes copies the GL camera into a native camera. handleTouch later uses that camera to turn a
 * screen point into a small geographic square, which is offered to routes from highest to lowest
 * priority. After drawing, a pending preload request is consumed once, passing each route's
 * preload URLs to the renderer helper.
 */
package com.sysazo.components.map3.render.layer.route;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

import javax.microedition.khronos.opengles.GL11;

/**
 * ルート描画レイヤー.
 */
public class NTRouteLayer extends NTMapLayer {

    /**
     * Routes that are currently drawn and hit-tested, re-sorted by priority on every draw. The
     * list is synchronized, and every method of this layer that reads or changes it also holds the
     * layer's lock.
     */
    private final List<NTAbstractRoute> activeRoutes;

    /**
     * Routes taken out of activeRoutes whose resources still need releasing. drawLayer destroys
     * them and empties the list; until then, load also unloads their painters.
     */
    private final List<NTAbstractRoute> removedRoutes;

    private Context context;

    private final NTMapGLRendererHelper rendererHelper;

    /**
     * Side of the touch square in pixels: 28 dp scaled by display density, e.g. 56 px at density
     * 2.
     */
    private int touchSizePx;

    /**
     * Native copy of the map camera, refreshed by syncCamera only on draws that have at least one
     * route, so touch conversion uses the camera as of the last such frame.
     */
    private NTNvCamera nvCamera;

    /**
     * Set by setPreloadRequested and reset by preloadTiles, so each request triggers one preload
     * pass.
     */
    private boolean preloadRequested = false;

    private static final Comparator<NTAbstractRoute> routeComparator = new Comparator<NTAbstractRoute>() {
        // Orders routes by ascending priority, so lower priorities are drawn first and higher ones
        // over them; equal priorities compare as 0.
        public int compare(NTAbstractRoute route1, NTAbstractRoute route2) {

            if (route1.getPriority() > route2.getPriority()) {
                return 1;
            } else if (route1.getPriority() < route2.getPriority()) {
                return -1;
            }

            return 0;
        }
    };

    /**
     * One listener shared by every added route; any route change only requests a redraw of this
     * layer.
     */
    private final NTAbstractRoute.NTRouteListener routeListener;

    public NTRouteLayer(Context context, INTMapEnvironment ntMapEnvironment) {
        super(ntMapEnvironment);

        this.activeRoutes = Collections.synchronizedList(new LinkedList<NTAbstractRoute>());
        this.removedRoutes = Collections.synchronizedList(new LinkedList<NTAbstractRoute>());
        this.context = context;
        this.rendererHelper = ntMapEnvironment.getMapGLRendererHelper();
        this.touchSizePx = (int) (28 * context.getResources().getDisplayMetrics().density);

        routeListener = new NTAbstractRoute.NTRouteListener() {
            @Override
            public void onChanged() {
                NTRouteLayer.this.requestRedraw();
            }
        };

        nvCamera = new NTNvCamera();
    }

    public synchronized void addRoute(NTAbstractRoute route) {
        // Attaches the shared redraw listener before the route can be drawn. Adding the same route
        // twice puts it in the list twice.
        route.setRouteListener(routeListener);
        this.activeRoutes.add(route);
    }

    public synchronized void removeRoute(NTAbstractRoute route) {
        // Only a route that was actually in the active list is queued for destruction; its
        // resources are released later inside drawLayer, not here.
        if (this.activeRoutes.remove(route)) {
            this.removedRoutes.add(route);
        }
    }

    /**
     * Returns true as soon as any visible route reports that it touches the range; invisible
     * routes are skipped, and an empty list gives false.
     */
    public synchronized boolean hasRouteInRange(NTLocationRange prismLocationRange) {
        for (NTAbstractRoute route : activeRoutes) {
            if (!route.isVisible()) {
                continue;
            }
            if (route.touch(prismLocationRange)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment ntMapEnvironment) {
        // 破棄のあるものを処理
        for (NTAbstractRoute route : removedRoutes) {
            // Destruction runs before the empty check, so removing the last route still frees its
            // resources.
            route.destroy(gl);
        }
        removedRoutes.clear();

        if (this.activeRoutes.isEmpty()) {
            return;
        }

        try {
            // Sorting on every frame lets priority changes take effect on the next draw; an
            // IllegalArgumentException from the sort does not stop drawing.
            Collections.sort(this.activeRoutes, routeComparator);
        } catch (IllegalArgumentException e) {}

        // Done before drawing, so the native camera used by handleTouch matches this frame.
        syncCamera(ntMapEnvironment);

        final NTMapGLCamera camera = ntMapEnvironment.getMapGLCamera();
        camera.setProjectionPerspective();
        for (NTAbstractRoute route : activeRoutes) {
            route.draw(gl, ntMapEnvironment.getMapGLCamera(), ntMapEnvironment.getFloorData());
        }

        // Runs after drawing with the camera just used; it returns at once unless a preload was
        // requested.
        preloadTiles(camera);
    }

    private synchronized void preloadTiles(final NTMapGLCamera camera) {
        if (!this.preloadRequested) {
            return;
        }
        // Cleared before the loop, so a request is consumed even if no route yields any URLs.
        this.preloadRequested = false;

        for (NTAbstractRoute route : this.activeRoutes) {
            final NTAbstractPreloadTask preloadTask = route.createPreloadTask();
            // Routes with no task, a disabled task, or no URLs are skipped.
            if (preloadTask == null || !preloadTask.isEnabled()) {
                continue;
            }

            final String[] preloadUrls = preloadTask.getPreloadUrls(camera);
            if (preloadUrls == null || preloadUrls.length <= 0) {
                continue;
            }

            final List<String> preloadUrlList = new ArrayList<String>(Arrays.asList(preloadUrls));
            // The set keeps the URLs in order but drops duplicates, e.g. [a, b, a] becomes [a, b].
            // setPreloadMeshNames is called once for each qualifying route.
            final LinkedHashSet<String> set = new LinkedHashSet<String>(preloadUrlList);
            this.rendererHelper.setPreloadMeshNames(set);
        }
    }

    @Override
    public void prepare(GL11 gl) { }

    @Override
    public synchronized void load() {
        // Unloads the painters of both active routes and routes waiting for removal; both lists
        // keep their routes.
        for (NTAbstractRoute route : activeRoutes) {
            route.unloadPainters();
        }

        for (NTAbstractRoute route : removedRoutes) {
            route.unloadPainters();
        }

    }

    @Override
    public void unload() { }

    private void syncCamera(INTMapEnvironment prismMapEnvironment) {
        nvCamera.set(prismMapEnvironment.getMapGLCamera());
    }

    @Override
    protected synchronized boolean handleTouch(NTTouchEvent nvTouchEvent) {

        // A CLEAR event goes to every active route with a null range and is never reported as
        // consumed.
        if (nvTouchEvent.getType() == NTTouchEvent.NTTouchType.CLEAR) {
            for (NTAbstractRoute route : this.activeRoutes) {
                route.handleTouch(nvTouchEvent, null);
            }
            return false;
        }

        // A touch inside the sky area has no ground position to convert, so it is not consumed.
        if (nvCamera.getSkyRect().contains(nvTouchEvent.getPosition().x, nvTouchEvent.getPosition().y)) {
            return false;
        }

        // タッチ位置の周辺範囲を作成する
        final NTGeoLocation touchLocation = nvCamera.clientToWorld(nvTouchEvent.getPosition().x, nvTouchEvent.getPosition().y);
        // d is the touch size converted to degrees at the touch point for the current tile zoom
        // and tile size. The range below is a d by d square centred on the touch, using the same
        // degree span for latitude and longitude.
        final double d = this.touchSizePx * NTMapUtils.getDegreesPerPixel(touchLocation, this.nvCamera.getTileZoomLevel(), this.nvCamera.getTileSize());
        final NTGeoLocation siteLocation0 = new NTGeoLocation(touchLocation.getLatitude() - d / 2.0, touchLocation.getLongitude() - d / 2.0);
        final NTGeoLocation siteLocation1 = new NTGeoLocation(touchLocation.getLatitude() + d / 2.0, touchLocation.getLongitude() + d / 2.0);
        final NTLocationRange prismLocationRange = new NTLocationRange(siteLocation0, siteLocation1);

        // Walks backwards through the priority-sorted list, so the highest-priority route gets the
        // touch first; the first route that handles it ends the search.
        final ListIterator<NTAbstractRoute> listIterator = this.activeRoutes.listIterator(this.activeRoutes.size());
        while (listIterator.hasPrevious()) {
            final NTAbstractRoute route = listIterator.previous();
            if (route.handleTouch(nvTouchEvent, prismLocationRange)) {
                return true;
            }
        }
        return false;
    }

    public void setPreloadRequested(boolean preload) {
        // Only sets the flag; the preload itself happens at the end of the next drawLayer call
        // that has at least one active route.
        this.preloadRequested = preload;
    }
}
