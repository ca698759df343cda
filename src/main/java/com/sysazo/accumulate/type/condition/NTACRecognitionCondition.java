/*
 * Serializable holder of a recognition condition's name and detection interval. Recording starts
 * enabled and saving disabled, and since the class has no setters, both flags keep those values
 * for the object's life.
 */
package com.sysazo.accumulate.type.condition;

import java.io.Serializable;

public class NTACRecognitionCondition implements Serializable {

    private String mName;
    private long mDetectionInterval;
    private boolean mRecordEnabled;
    private boolean mSaveEnabled;

    public NTACRecognitionCondition(String name, long detectionInterval) {
        mName = name;
        mDetectionInterval = detectionInterval;
        mRecordEnabled = true;
        mSaveEnabled = false;
    }

    public String getName() {
        return mName;
    }

    public long getDetectionInterval() {
        return mDetectionInterval;
    }

    public boolean isRecordEnabled() {
        return mRecordEnabled;
    }

    public boolean isSaveEnabled() {
        return mSaveEnabled;
    }

}
