/*
 * Wraps a single VICS fine segment group so its owner can fetch it for drawing and release it
 * through destroy, which tolerates a null group.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.sysazo.components.map3.render.layer.trafficinfo.fine.NTTrafficFineSegmentGroup;

public class NTTrafficFineItem {

    private NTTrafficFineSegmentGroup mVicsFineSegmentGroup;

    public NTTrafficFineItem(NTTrafficFineSegmentGroup vicsFineSegmentGroup) {
        mVicsFineSegmentGroup = vicsFineSegmentGroup;
    }

    public NTTrafficFineSegmentGroup getVicsFineSegmentGroup() {
        return mVicsFineSegmentGroup;
    }

    public void destroy() {
        if (mVicsFineSegmentGroup != null) {
            mVicsFineSegmentGroup.destroy();
        }
    }

}
