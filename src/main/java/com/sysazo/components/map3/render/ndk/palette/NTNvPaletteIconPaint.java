/*
 * Read-only view over a native icon style handle: each getter passes the stored handle to a native
 * accessor and returns the current value, wrapping the offset as a PointF and the icon position as
 * an integer Point. isValid only checks that the handle is non-zero, and the getters do not check
 * it themselves.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Point;
import android.graphics.PointF;

public class NTNvPaletteIconPaint {

    private long mInstance;

    public NTNvPaletteIconPaint(final long instance) {
        mInstance = instance;
    }

    public boolean isValid() {
        return (0 != mInstance);
    }

    public PointF getOffset() {
        return new PointF(ndkGetOffsetX(mInstance), ndkGetOffsetY(mInstance));
    }

    public Point getIconPos() {
        return new Point(ndkGetIconPosX(mInstance), ndkGetIconPosY(mInstance));
    }

    public float getScale() {
        return ndkGetScale(mInstance);
    }

    private native float ndkGetOffsetX(final long instance);
    private native float ndkGetOffsetY(final long instance);
    private native int ndkGetIconPosX(final long instance);
    private native int ndkGetIconPosY(final long instance);
    private native float ndkGetScale(final long instance);
}
