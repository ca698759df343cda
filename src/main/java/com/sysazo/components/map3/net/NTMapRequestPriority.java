package com.sysazo.components.map3.net;

/**
 * Ranks map requests by an integer level, with FORCE highest and MIN lowest, for the handler's
 * ordering and trimming.
 */
public enum NTMapRequestPriority {
    FORCE(Integer.MAX_VALUE),
    MAX(100),
    HIGH(10),
    NORMAL(0),
    LOW(-10),
    MIN(-100);

    public final int priorityValue;

    NTMapRequestPriority(int value) {
        priorityValue = value;
    }

    public int compareLevel(NTMapRequestPriority otherMapRequestPriority) {
        int otherPriority = otherMapRequestPriority.priorityValue;
        if (priorityValue == otherPriority) {
            return 0;
        }
        // Comparing instead of subtracting avoids int overflow with FORCE's Integer.MAX_VALUE.
        return priorityValue > otherPriority ? 1 : -1;
    }

}
