/*
 * Holds one replaceable callback in a process-wide singleton and runs it on demand. Setting and
 * notifying share the instance lock, so onTracked runs while that lock is held and a concurrent
 * setCallback waits for it to return.
 */
package com.sysazo.components.common.net;

public class NTWebRequestTracker {

    private static final NTWebRequestTracker instance = new NTWebRequestTracker();

    private NTWebRequestTrackerCallback callback;

    public interface NTWebRequestTrackerCallback {
        void onTracked();
    }

    public static NTWebRequestTracker getInstance() {
        return instance;
    }

    public synchronized void setCallback(NTWebRequestTrackerCallback callback) {
        this.callback = callback;
    }

    public synchronized void notifyCallback() {
        if (callback != null) {
            callback.onTracked();
        }
    }

}
