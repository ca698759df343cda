/*
 * Holds the left, top, right and bottom padding of the map display area in pixels. All four are
 * final and set once in the constructor, so a different padding needs a new object.
 */
package com.sysazo.components.map3.type;

/**
 * 地図表示領域のパディングを示す情報です。<br>
 * 単位はピクセルです。
 */
public class NTPadding {

    private final float left;
    private final float top;
    private final float right;
    private final float bottom;

    public NTPadding(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getRight() {
        return right;
    }

    public float getBottom() {
        return bottom;
    }
}
