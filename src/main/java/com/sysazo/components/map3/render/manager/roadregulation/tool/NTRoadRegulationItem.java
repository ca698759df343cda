/*
 * Groups the image labels and the single line segment that make up one road regulation entry, and
 * releases both in destroy(). Label list access and destroy() are synchronized on the instance;
 * the segment setter and getter are not.
 */
package com.sysazo.components.map3.render.manager.roadregulation.tool;

import com.sysazo.components.map3.render.layer.imagelabel.NTRoadRegulationLabel;
import com.sysazo.components.map3.render.layer.roadregulation.NTRoadRegulationSegment;

import java.util.ArrayList;
import java.util.List;

public class NTRoadRegulationItem {

    private List<NTRoadRegulationLabel> mRoadRegulatioLabelList
            = new ArrayList<NTRoadRegulationLabel>();
    private NTRoadRegulationSegment mRoadRegulationSegment;

    public synchronized void addRoadRegulationLabel(NTRoadRegulationLabel roadRegulationLabel) {
        mRoadRegulatioLabelList.add(roadRegulationLabel);
    }

    public synchronized void addRoadRegulationLabelList(List<NTRoadRegulationLabel> roadRegulationLabelList) {
        mRoadRegulatioLabelList.addAll(roadRegulationLabelList);
    }

    /**
     * Returns the internal list itself, so a caller iterating it without holding this object's
     * lock can run alongside add calls or the clear() in destroy().
     */
    public synchronized List<NTRoadRegulationLabel> getRoadRegulatioLabelList() {
        return mRoadRegulatioLabelList;
    }

    public void setRoadRegulationSegment(NTRoadRegulationSegment roadRegulationSegment) {
        mRoadRegulationSegment = roadRegulationSegment;
    }

    public NTRoadRegulationSegment getRoadRegulationSegment() {
        return mRoadRegulationSegment;
    }

    /**
     * Labels are only removed from the list, while the segment is destroyed. Nulling the segment
     * makes a second destroy() leave it alone.
     */
    public synchronized void destroy() {
        mRoadRegulatioLabelList.clear();

        if (mRoadRegulationSegment != null) {
            mRoadRegulationSegment.destroy();
            mRoadRegulationSegment = null;
        }
    }

}
