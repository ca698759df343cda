/*
 * Touch input arriving on the UI thread is stored as pending state: layer events in order, scroll
 * summed, scale multiplied, rotation summed, and the latest pinch midpoint. onTick applies that
 * state through the controller and renderer and resets it. onTouchEvent, onTick and resetTouch all
 * lock this object, so a tick applies each event's whole effect or none of it. setController must
 * be called before the first touch or tick.
 */
package com.sysazo.components.map3.view;

import android.view.MotionEvent;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.NTMapController;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.NTMapGLRenderer;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.type.NTTouchCenterInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地図のタッチ操作. Touch events arrive on the UI thread and are collected here; onTick applies
 * them to the map on the render side, so a frame sees a whole gesture step at once.
 * <ul>
 * <li>one finger drags the map, two fingers zoom and rotate it around their midpoint;</li>
 * <li>presses and releases go to the layers (marker clicks);</li>
 * <li>the touch listener sees each step first and consumes it by returning true.</li>
 * </ul>
 */
public class NTViewSettings implements INTViewSettings {

    /** Moves shorter than this (pixels) still count as a tap. */
    private static final float TAP_SLOP = 10f;

    private final NTMapGLRenderer renderer;
    private final boolean touchEnabled;
    private final boolean directionEnabled;
    private NTMapController controller;
    private NTMap.NTOnMapTouchListener touchListener;

    /**
     * Press, release and clear events for the layers; onTick sends them in arrival order and
     * empties the list.
     */
    private final List<NTTouchEvent> pendingEvents = new ArrayList<>();
    /**
     * Pending since the last tick: scroll and rotation (in degrees) are summed, and scale is
     * multiplied, with 1 meaning no change.
     */
    private float pendingScrollX;
    private float pendingScrollY;
    private float pendingScale = 1f;
    private float pendingRotation;
    /**
     * Midpoint of the latest pinch step in view pixels; zoom and rotation turn around the map
     * point under it.
     */
    private float focusX;
    private float focusY;

    /**
     * Position, or two-finger midpoint, at the previous step; each move is measured from it.
     */
    private float lastX;
    private float lastY;
    /**
     * Where the finger went down, used for the tap-slop check.
     */
    private float downX;
    private float downY;
    /**
     * Finger distance and angle in degrees at the previous two-finger step.
     */
    private float lastSpan;
    private float lastAngle;
    /**
     * Set once the touch moves beyond a tap or pinches. ACTION_UP then sends CLEAR instead of
     * TOUCH_UP.
     */
    private boolean dragging;

    public NTViewSettings(NTMapGLRenderer renderer, NTMapOptions options) {
        this.renderer = renderer;
        this.touchEnabled = options.isTouchEnabled();
        this.directionEnabled = options.isTouchDirectionEnabled();
    }

    public void setController(NTMapController controller) {
        this.controller = controller;
    }

    @Override
    public void setOnMapTouchListener(NTMap.NTOnMapTouchListener listener) {
        touchListener = listener;
    }

    /**
     * 地図Viewのタッチイベントを受け取ります.
     *
     * @return 処理した場合true
     */
    public synchronized boolean onTouchEvent(MotionEvent event) {
        // With touch disabled, nothing is consumed and markDirty is not called.
        if (!touchEnabled) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragging = false;
                // The listener may consume the press, in which case the layers get no TOUCH_DOWN.
                if (touchListener == null || !touchListener.onTouchDown()) {
                    postEvent(event.getX(), event.getY(), NTTouchEvent.NTTouchType.TOUCH_DOWN);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // A change in finger count resets the reference values; see startStep.
                startStep(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onMove(event);
                break;
            case MotionEvent.ACTION_UP:
                // A release after a drag sends CLEAR, so no layer treats it as a click. A release
                // that never left the tap slop sends TOUCH_UP.
                if (touchListener == null || !touchListener.onTouchUp()) {
                    postEvent(event.getX(), event.getY(),
                            dragging ? NTTouchEvent.NTTouchType.CLEAR : NTTouchEvent.NTTouchType.TOUCH_UP);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the layers' press without asking the listener.
                postEvent(event.getX(), event.getY(), NTTouchEvent.NTTouchType.CLEAR);
                break;
            default:
                // Other actions are not consumed and do not mark the map dirty.
                return false;
        }
        // Every handled action reaches this call, including one the listener consumed.
        controller.markDirty();
        return true;
    }

    /**
     * Starts a new step from the current pointers, so adding or lifting a finger causes no jump.
     */
    private void startStep(MotionEvent event) {
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so it is not counted and
        // its index is skipped.
        int remaining = event.getPointerCount();
        int skip = -1;
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            remaining--;
            skip = event.getActionIndex();
        }
        // The first pointer kept is index 0, unless index 0 is the one lifting.
        int first = skip == 0 ? 1 : 0;
        lastX = event.getX(first);
        lastY = event.getY(first);
        // With one finger left, only the position is reset, so the drag continues from there
        // without a jump; span and angle keep their old values until two fingers are down again.
        if (remaining >= 2) {
            // The second pointer is index 1, or index 2 when index 0 or 1 lifts. For example, with
            // three fingers where index 1 lifts, remaining is 2, first is 0 and second is 2.
            int second = (skip == 0 || skip == 1) ? 2 : 1;
            lastX = (event.getX(first) + event.getX(second)) / 2f;
            lastY = (event.getY(first) + event.getY(second)) / 2f;
            lastSpan = span(event, first, second);
            lastAngle = angle(event, first, second);
        }
    }

    private void onMove(MotionEvent event) {
        // Only pointers 0 and 1 are used. After a lift, the remaining pointers are renumbered from
        // 0, which is why startStep skipped the lifting one.
        if (event.getPointerCount() >= 2) {
            float x = (event.getX(0) + event.getX(1)) / 2f;
            float y = (event.getY(0) + event.getY(1)) / 2f;
            float span = span(event, 0, 1);
            float angle = angle(event, 0, 1);
            // For example, a span of 300 after 200 gives a ratio of 1.5, a zoom in. A previous
            // span of 0 gives 1, so there is no division by zero.
            float ratio = lastSpan > 0 ? span / lastSpan : 1f;
            float degree = angle - lastAngle;
            // If the listener consumes the pinch, no scale, rotation, focus or scroll is stored.
            // The reference values below are still updated, so the next step is measured from this
            // one.
            if (touchListener == null || !touchListener.onTouchMove(ratio, degree)) {
                pendingScale *= ratio;
                // Rotation is collected only when direction changes are enabled; scale is
                // collected in both cases.
                if (directionEnabled) {
                    pendingRotation += degree;
                }
                focusX = x;
                focusY = y;
                // Moving the midpoint pans the map. For example, a midpoint going from (100,100)
                // to (110,95) adds a scroll of (10,-5).
                scroll(x - lastX, y - lastY);
            }
            lastSpan = span;
            lastAngle = angle;
            lastX = x;
            lastY = y;
            dragging = true;
            return;
        }
        float x = event.getX();
        float y = event.getY();
        // Within 10 px of the press on both axes the touch is still a tap and nothing scrolls. A
        // move from (100,100) to (108,95) is ignored, while (112,100) starts the drag, and its
        // first scroll covers the full 12 px because lastX is still the press position.
        if (!dragging && Math.abs(x - downX) < TAP_SLOP && Math.abs(y - downY) < TAP_SLOP) {
            return;
        }
        if (!dragging) {
            dragging = true;
            // The CLEAR tells the layers that the press has become a drag.
            postEvent(x, y, NTTouchEvent.NTTouchType.CLEAR);
        }
        scroll(x - lastX, y - lastY);
        lastX = x;
        lastY = y;
    }

    private void scroll(float dx, float dy) {
        // A scroll the listener consumes is dropped. The listener sees each step's delta in
        // pixels.
        if (touchListener == null || !touchListener.onTouchScroll(dx, dy)) {
            pendingScrollX += dx;
            pendingScrollY += dy;
        }
    }

    private void postEvent(float x, float y, NTTouchEvent.NTTouchType type) {
        pendingEvents.add(new NTTouchEvent(new NTVector2(x, y), type));
    }

    private static float span(MotionEvent event, int first, int second) {
        return (float) Math.hypot(event.getX(second) - event.getX(first), event.getY(second) - event.getY(first));
    }

    /**
     * Angle in degrees, between -180 and 180, of the line from the first pointer to the second,
     * with y growing downward as in view coordinates.
     */
    private static float angle(MotionEvent event, int first, int second) {
        return (float) Math.toDegrees(Math.atan2(event.getY(second) - event.getY(first), event.getX(second) - event.getX(first)));
    }

    @Override
    public synchronized void resetTouch() {
        // Drops all input not yet applied and ends any drag, without sending the layers an event.
        pendingEvents.clear();
        pendingScrollX = 0f;
        pendingScrollY = 0f;
        pendingScale = 1f;
        pendingRotation = 0f;
        dragging = false;
    }

    @Override
    public synchronized void onTick(long currentTimeMillis) {
        // Layer events reach the renderer before any camera change from the same tick.
        for (NTTouchEvent event : pendingEvents) {
            renderer.dispatchTouchEvent(event);
        }
        pendingEvents.clear();
        // With no motion pending, tracking and the camera are left as they are, so taps alone do
        // not stop tracking.
        if (pendingScrollX == 0f && pendingScrollY == 0f && pendingScale == 1f && pendingRotation == 0f) {
            return;
        }
        // A drag or pinch by hand stops following the user location.
        controller.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
        // The map follows the finger, so the view centre moves the opposite way.
        controller.setCenterPixel(-pendingScrollX, -pendingScrollY, false, null);
        // The touch point is converted after the scroll is applied, so the zoom and rotation turn
        // around the point now under the fingers. The value is used only when scale or rotation
        // changed, and only a pinch changes them.
        NTTouchCenterInfo info = new NTTouchCenterInfo(controller.clientToWorld(focusX, focusY));
        if (pendingScale != 1f) {
            controller.zoomByScaleAt(info, pendingScale);
        }
        if (pendingRotation != 0f) {
            controller.rotateBy(info, pendingRotation);
        }
        // Reset after applying, so the same input is not applied on a later tick.
        pendingScrollX = 0f;
        pendingScrollY = 0f;
        pendingScale = 1f;
        pendingRotation = 0f;
    }
}
