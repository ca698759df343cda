/*
 * Read-only view over a native mark style handle: each getter passes the stored handle to a native
 * accessor and returns the current value, with the offset as a PointF and the icon position as an
 * integer Point. isValid only checks for a non-zero handle.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Point;
import android.graphics.PointF;

public class NTNvPaletteMarkPaint {

    private long mInstance;

    public NTNvPaletteMarkPaint(final long instance) {
        mInstance = instance;
    }

    public boolean isValid() {
        return (0 != mInstance);
    }

    /**
     * The native int size is returned without any ratio scaling.
     */
    public float getFontSize() {
        return ndkGetFontSize(mInstance);
    }

    public PointF getOffset() {
        return new PointF(ndkGetOffsetX(mInstance), ndkGetOffsetY(mInstance));
    }

    public int getColor() {
        return ndkGetColor(mInstance);
    }

    public Point getIconPos() {
        return new Point(ndkGetIconPosX(mInstance), ndkGetIconPosY(mInstance));
    }

    public float getScale() {
        return ndkGetScale(mInstance);
    }

    private native float ndkGetOffsetX(final long instance);
    private native float ndkGetOffsetY(final long instance);
    private native int ndkGetFontSize(final long instance);
    private native int ndkGetColor(final long instance);
    private native int ndkGetIconPosX(final long instance);
    private native int ndkGetIconPosY(final long instance);
    private native float ndkGetScale(final long instance);
}
