/*
 * Mutable pair of regulation line widths after density scaling, filled by
 * NTTrafficRegulationPainterCreator.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * 交通規制情報の線のサイズ.
 */
class NTTrafficRegulationLineSizeParam {

    public float inWidth;
    public float outWidth;
}
