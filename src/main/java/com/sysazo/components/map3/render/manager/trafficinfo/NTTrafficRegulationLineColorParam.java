/*
 * Two final colour ints, base then background. Swapping the constructor arguments still compiles,
 * since both are ints.
 */
package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * 交通規制情報の線の色 (RGB).
 */
public class NTTrafficRegulationLineColorParam {

    public final int baseColor;
    public final int backgroundColor;

    public NTTrafficRegulationLineColorParam(int baseColor, int backgroundColor) {
        this.baseColor = baseColor;
        this.backgroundColor = backgroundColor;
    }
}
