/*
 * Groups fine traffic segments by detail road type, with one multi-segment per type created on
 * first use. The fine layer asks each group for the multi-segment of one type in each draw pass,
 * and destroy releases them all and empties the map.
 */
package com.sysazo.components.map3.render.layer.trafficinfo.fine;

import com.sysazo.components.map3.config.NTMapDataType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class NTTrafficFineSegmentGroup {

    /**
     * HashMap allows a null key, so segments that report no detail road type collect under null.
     */
    private Map<NTMapDataType.NTTrafficDetailRoadType, NTTrafficFineMultiSegment> multiSegments = new HashMap<>();

    public void destroy() {
        Iterator itr = multiSegments.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry entry = (Map.Entry) itr.next();
            NTTrafficFineMultiSegment segment = (NTTrafficFineMultiSegment) entry.getValue();
            segment.destroy();
        }
        multiSegments.clear();
    }

    public boolean hasSegments() {
        return !multiSegments.isEmpty();
    }

    /**
     * Example: adding two NATIONAL segments creates one multi-segment on the first call and
     * appends to it on the second; a null segment throws NullPointerException.
     */
    public void addSegment(NTTrafficFineSegment segment) {
        if (multiSegments.containsKey(segment.getDetailRoadType())) {
            multiSegments.get(segment.getDetailRoadType()).addSegment(segment);
        } else {
            NTTrafficFineMultiSegment multiSegment = new NTTrafficFineMultiSegment();
            multiSegment.addSegment(segment);
            multiSegments.put(segment.getDetailRoadType(), multiSegment);
        }
    }

    /**
     * Returns null when no segment of that type was added; drawRoadType skips such groups.
     */
    public NTTrafficFineMultiSegment getMultiSegment(NTMapDataType.NTTrafficDetailRoadType type) {
        return multiSegments.get(type);
    }
}
