/*
 * Stand-in for Play services activity recognition (stubs/): see LocalActivityRecognition.
 */
package com.google.android.gms.location;

public class DetectedActivity {

    private final int type;
    private final int confidence;

    public DetectedActivity(int type, int confidence) {
        this.type = type;
        this.confidence = confidence;
    }

    public int getType() {
        return type;
    }

    public int getConfidence() {
        return confidence;
    }
}
