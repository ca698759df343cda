package com.sysazo.components.map3.render.manager.trafficinfo.tool;

/**
 * 渋滞情報の線のサイズ.
 */
class NTTrafficCongestionLineSizeParam {

    /**
     * The creator stores sizes here already multiplied by display density.
     */
    public float ordinaryInWidth;
    public float ordinaryOutWidth;
    public float expressInWidth;
    public float expressOutWidth;
    public float ordinaryOffset;
    public float ordinaryVariation;
    public float expressOffset;
    public float expressVariation;
    public float[] dashIntervals;
}
