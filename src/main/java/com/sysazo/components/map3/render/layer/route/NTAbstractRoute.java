/*
 * Base for map routes that wrap a native route, draw themselves with stroke painters, and react to
 * touch. draw rebuilds the painters whenever the paint-creator list reference differs from the one
 * last applied, then renders unless the floor is indoor or the zoom is out of range. Touch runs a
 * two-state machine: a hit TOUCH_DOWN moves NORMAL to PRESSED, TOUCH_UP or a long press returns it
 * to NORMAL and fires the click listener, and CLEAR or a drag cancels. Every state change notifies
 * the route listener.
 */
package com.sysazo.components.map3.render.layer.route;

import android.content.Context;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoute;
import com.sysazo.components.map3.render.ndk.gl.route.NTNvRoutePaintCreator;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractRoute {

    private final NTNvRoute route;
    private NTRouteListener routeListener;
    private NTOnRouteClickListener clickListener;
    private NTZoomRange zoomRange;
    private List<NTNvRoutePaintCreator> paintCreators;

    /**
     * Painters built by draw are added both here and to the native route. destroy frees them and
     * empties this list.
     */
    private final List<INTNvGLStrokePainter> painters = new LinkedList<>();

    private boolean touchEnabled = false;
    private boolean clickEnabled = true;
    private NTTouchState touchState;
    /**
     * Three times the screen density; a density of 2.0 gives 6.
     */
    private float manhattanReduction;

    public enum NTTouchState {
        NORMAL,
        PRESSED
    }

    public interface NTOnRouteClickListener {
        void onRouteClick(final NTAbstractRoute route, final float x, final float y);

        void onRouteLongPress(final NTAbstractRoute route, final float x, final float y);
    }

    public NTAbstractRoute(final Context context,
                           final NTNvRoute routeBase,
                           final List<NTNvRoutePaintCreator> paintCreators) {
        this.route = routeBase;
        this.paintCreators = paintCreators;
        this.manhattanReduction = 3 * context.getResources().getDisplayMetrics().density;
        this.route.setManhattanReduction(manhattanReduction);
        setNormalState();
    }

    protected NTNvRoute getRoute() {
        return route;
    }

    public int getPriority() {
        return route.getPriority();
    }

    public boolean isVisible() {
        return route.isVisible();
    }

    protected void setRouteListener(final NTRouteListener routeListener) {
        this.routeListener = routeListener;
    }

    /**
     * Does nothing before the first draw, while appliedCreators is null. Unlike destroy, it keeps
     * the painters for reuse.
     */
    protected void unloadPainters() {
        if (appliedCreators == null) {
            return;
        }
        for (final INTNvGLStrokePainter p : painters) {
            p.onUnload();
        }
    }

    /**
     * Resets appliedCreators to null, so the next draw with a non-null creator list builds fresh
     * painters.
     */
    public synchronized void destroy(final GL11 gl) {
        if (appliedCreators == null) {
            return;
        }
        for (final INTNvGLStrokePainter p : painters) {
            p.destroy(gl);
        }
        painters.clear();
        appliedCreators = null;
    }

    public interface NTRouteListener {
        void onChanged();
    }

    final boolean isInZoomRange(final float zoom) {
        if (zoomRange == null) {
            return true;
        }
        return zoomRange.contains(zoom);
    }

    /**
     * Compared by reference: a new list with the same creators still triggers a rebuild, but
     * editing the same list in place does not.
     */
    private List<NTNvRoutePaintCreator> appliedCreators;

    protected synchronized void draw(final GL11 gl,
                                     final NTNvCamera camera,
                                     final NTFloorData floorData) {
        // ペイントクリエイターが差し替えられた場合はペインターを作り直す.
        if (appliedCreators != paintCreators) {
            // The native route drops its painters before they are destroyed, so it never holds
            // freed ones.
            route.clearPainter();
            destroy(gl);
            // Assigned after destroy because destroy skips its work when appliedCreators is null.
            // Assigning first with a null list would leave the old painters alive.
            appliedCreators = paintCreators;
            if (appliedCreators != null) {
                for (final NTNvRoutePaintCreator creator : appliedCreators) {
                    final INTNvGLStrokePainter painter = creator.create();
                    painters.add(painter);
                    route.addPainter(painter);
                }
            }
        }
        // Painters are still rebuilt when indoor or out of zoom range; only rendering is skipped.
        if (floorData.isIndoor()) {
            return;
        }
        if (!isInZoomRange(camera.getTileZoomLevel())) {
            return;
        }
        route.render(camera);
    }

    protected void notifyRouteListener() {
        if (routeListener != null) {
            routeListener.onChanged();
        }
    }

    /**
     * A null range never counts as a hit.
     */
    protected synchronized boolean touch(final NTLocationRange range) {
        if (range == null) {
            return false;
        }
        return route.touch(range);
    }

    /**
     * Returns true when the route consumes the event. CLEAR is handled before the visibility and
     * touch checks, so a pressed state is reset even for a hidden route. A hit with clicks
     * disabled is consumed without changing state.
     */
    protected boolean handleTouch(final NTTouchEvent event,
                                  final NTLocationRange range) {
        if (event.getType() == NTTouchEvent.NTTouchType.CLEAR) {
            cancelTouch();
            return false;
        }
        // touchEnabled starts false, so a route ignores touches until it is turned on.
        if (!isVisible() || !touchEnabled) {
            return false;
        }
        if (!touch(range)) {
            return false;
        }
        if (!clickEnabled) {
            return true;
        }
        if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_DOWN) {
            return onTouchDown(event);
        } else if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_LONG_PRESS) {
            return onLongPress(event);
        } else if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_UP) {
            return onTouchUp(event);
        } else if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_DRAG) {
            cancelTouch();
            return false;
        }
        return false;
    }

    /**
     * A down event is accepted only from NORMAL, so a second down while pressed returns false.
     */
    private boolean onTouchDown(final NTTouchEvent event) {
        if (!touchEnabled || touchState != NTTouchState.NORMAL) {
            return false;
        }
        touchState = NTTouchState.PRESSED;
        notifyRouteListener();
        onPressed();
        return true;
    }

    /**
     * A long press ends the press. For example, down, then long press, then up fires only
     * onRouteLongPress, because the up finds the state already NORMAL.
     */
    private boolean onLongPress(final NTTouchEvent event) {
        if (touchState != NTTouchState.PRESSED) {
            return false;
        }
        touchState = NTTouchState.NORMAL;
        notifyRouteListener();
        notifyRouteLongPress(event.getPosition());
        return true;
    }

    private boolean onTouchUp(final NTTouchEvent event) {
        if (touchState != NTTouchState.PRESSED) {
            return false;
        }
        touchState = NTTouchState.NORMAL;
        notifyRouteListener();
        notifyRouteClick(event.getPosition());
        return true;
    }

    /**
     * The listener is notified only when a press was actually in progress.
     */
    private void cancelTouch() {
        if (touchState != NTTouchState.NORMAL) {
            setNormalState();
            notifyRouteListener();
        }
    }

    private void setNormalState() {
        touchState = NTTouchState.NORMAL;
    }

    private void notifyRouteLongPress(final NTVector2 position) {
        if (clickListener != null) {
            clickListener.onRouteLongPress(this, position.x, position.y);
        }
    }

    private void notifyRouteClick(final NTVector2 position) {
        if (clickListener != null) {
            clickListener.onRouteClick(this, position.x, position.y);
        }
    }

    private void onPressed() {
    }

    /**
     * The default returns no preload task.
     */
    NTAbstractPreloadTask createPreloadTask() {
        return null;
    }
}
