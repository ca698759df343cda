/*
 * Five final colour ints, one per congestion level plus a background, set in the order
 * super-congestion, congestion, jam, fine, background. Every argument is a plain int, so arguments
 * passed in the wrong order still compile.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * 渋滞情報の線の色 (RGB).
 */
public class NTTrafficCongestionLineColorParam {

    public final int superCongestionColor;
    public final int congestionColor;
    public final int jamColor;
    public final int fineColor;
    public final int backgroundColor;

    public NTTrafficCongestionLineColorParam(int superCongestionColor, int congestionColor, int jamColor,
                                             int fineColor, int backgroundColor) {
        this.superCongestionColor = superCongestionColor;
        this.congestionColor = congestionColor;
        this.jamColor = jamColor;
        this.fineColor = fineColor;
        this.backgroundColor = backgroundColor;
    }
}
