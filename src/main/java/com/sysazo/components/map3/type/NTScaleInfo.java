/*
 * Pairs the distance a scale bar shows with the bar's length. Both are final and set only in the
 * constructor.
 */
package com.sysazo.components.map3.type;

/**
 * スケールバーに表示する距離とバーの長さを示す情報です。<br>
 */
public class NTScaleInfo {

    private final NTDistance distance;
    private final float barWidth;

    public NTScaleInfo(NTDistance distance, float barWidth) {
        this.distance = distance;
        this.barWidth = barWidth;
    }

    public NTDistance getDistance() {
        return distance;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
