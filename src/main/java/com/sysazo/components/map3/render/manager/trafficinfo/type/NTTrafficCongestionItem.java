/*
 * Pairs the VICS and probe congestion segment groups behind one handle so callers can toggle and
 * release them together; either group may be null, and each operation skips a missing one.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.type;

import com.sysazo.components.map3.render.layer.trafficinfo.congestion.NTTrafficCongestionSegmentGroup;

public class NTTrafficCongestionItem {

    private NTTrafficCongestionSegmentGroup mVicsSegmentGroup;
    private NTTrafficCongestionSegmentGroup mProbeSegmentGroup;

    public NTTrafficCongestionItem(NTTrafficCongestionSegmentGroup vicsSegmentGroup,
                                   NTTrafficCongestionSegmentGroup probeSegmentGroup) {
        mVicsSegmentGroup = vicsSegmentGroup;
        mProbeSegmentGroup = probeSegmentGroup;
    }

    /**
     * The same enabled flag goes to both groups, so the two sources cannot be switched separately
     * through this item.
     */
    public void setClickable(boolean clickable) {
        if (mVicsSegmentGroup != null) {
            mVicsSegmentGroup.setEnabled(clickable);
        }
        if (mProbeSegmentGroup != null) {
            mProbeSegmentGroup.setEnabled(clickable);
        }
    }

    public NTTrafficCongestionSegmentGroup getVicsCongestionSegmentGroup() {
        return mVicsSegmentGroup;
    }

    public NTTrafficCongestionSegmentGroup getProbeCongestionSegmentGroup() {
        return mProbeSegmentGroup;
    }

    /**
     * The item keeps its references after destroy, so the getters still return the destroyed
     * groups.
     */
    public void destroy() {
        if (mVicsSegmentGroup != null) {
            mVicsSegmentGroup.destroy();
        }
        if (mProbeSegmentGroup != null) {
            mProbeSegmentGroup.destroy();
        }
    }
}
