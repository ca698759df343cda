/*
 * Pairs a touch position with a touch phase for delivery to map layers; there are no setters, so
 * both are fixed at construction.
 */
package com.sysazo.components.map3.render.internal;

import com.sysazo.components.map3.render.layer.internal.math.NTVector2;

public class NTTouchEvent {

    public enum NTTouchType {
        NONE,
        TOUCH_DOWN,
        TOUCH_LONG_PRESS,
        TOUCH_UP,
        TOUCH_DRAG,
        CLEAR
    }

    /**
     * Every event made with the no-argument constructor holds this same shared vector instance.
     */
    public static final NTVector2 EMPTY_POSITION = new NTVector2();

    private NTVector2 position;
    private NTTouchType type;

    public NTTouchEvent() {
        position = EMPTY_POSITION;
        type = NTTouchType.NONE;
    }

    /**
     * Stores the given vector reference as is.
     */
    public NTTouchEvent(final NTVector2 position, final NTTouchType type) {
        this.position = position;
        this.type = type;
    }

    public NTVector2 getPosition() {
        return position;
    }

    public NTTouchType getType() {
        return type;
    }
}
