/*
 * Bundles the label list and segment group for one traffic regulation so they can be passed around
 * and retrieved together.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.sysazo.components.map3.render.layer.imagelabel.NTTrafficRegulationLabel;
import com.sysazo.components.map3.render.layer.trafficinfo.regulation.NTTrafficRegulationSegmentGroup;

import java.util.List;

public class NTTrafficRegulationItem {

    private List<NTTrafficRegulationLabel> mLabelList;
    private NTTrafficRegulationSegmentGroup mSegmentGroup;

    public NTTrafficRegulationItem(List<NTTrafficRegulationLabel> labelList, NTTrafficRegulationSegmentGroup segmentGroup) {
        mLabelList = labelList;
        mSegmentGroup = segmentGroup;
    }

    public List<NTTrafficRegulationLabel> getRegulationLabelList() {
        return mLabelList;
    }

    public NTTrafficRegulationSegmentGroup getSegmentGroup() {
        return mSegmentGroup;
    }

    /**
     * Only the segment group is released here and a null group is skipped; the label list is left
     * as it was.
     */
    public void destroy() {
        if (mSegmentGroup != null) {
            mSegmentGroup.destroy();
        }
    }
}
