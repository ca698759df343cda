/*
 * Holds exactly one regulation multi-segment, created in the constructor so getMultiSegment never
 * returns null, and forwards addSegment and destroy to it.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.regulation;

public class NTTrafficRegulationSegmentGroup {

    private NTTrafficRegulationMultiSegment multiSegment;

    public NTTrafficRegulationSegmentGroup() {
        multiSegment = new NTTrafficRegulationMultiSegment();
    }

    public void destroy() {
        multiSegment.destroy();
    }

    public void addSegment(NTTrafficRegulationSegment segment) {
        multiSegment.addSegment(segment);
    }

    public NTTrafficRegulationMultiSegment getMultiSegment() {
        return multiSegment;
    }
}
