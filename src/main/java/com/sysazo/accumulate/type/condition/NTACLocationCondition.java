/*
 * Holds a named location condition with a priority, a sample count and a sample interval, kept as
 * a Serializable value object. Callers set the two numbers after construction, while the enabled
 * and completed flags keep the values the constructor gives them.
 */
package com.sysazo.accumulate.type.condition;

import com.sysazo.accumulate.config.NTACDataType;

import java.io.Serializable;

public class NTACLocationCondition implements Serializable {

    private String mName;
    private NTACDataType.NTACPriorityType mPriority;
    private int mSampleCount;
    private int mSampleInterval;
    private boolean mEnabled;
    private boolean mCompleted;

    /**
     * Both numbers start at zero, enabled starts true and completed starts false; no method here
     * changes the two flags afterwards.
     */
    public NTACLocationCondition(String name, NTACDataType.NTACPriorityType priority) {
        mName = name;
        mPriority = priority;
        mSampleCount = 0;
        mSampleInterval = 0;
        mEnabled = true;
        mCompleted = false;
    }

    public String getName() {
        return mName;
    }

    public NTACDataType.NTACPriorityType getPriority() {
        return mPriority;
    }

    /**
     * The value is stored as given with no range check, so zero or negative values come back
     * unchanged from getSampleCount.
     */
    public void setSampleCount(int millis) {
        mSampleCount = millis;
    }

    public int getSampleCount() {
        return mSampleCount;
    }

    public void setSampleInterval(int meters) {
        mSampleInterval = meters;
    }

    public int getSampleInterval() {
        return mSampleInterval;
    }

    public boolean getEnabled() {
        return mEnabled;
    }

    public boolean getCompleted() {
        return mCompleted;
    }

}
