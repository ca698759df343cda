package com.sysazo.components.map3.net;

/**
 * A request that {@link NTMapRequestHandler} queues by priority and cancels by tag.
 */
public interface INTMapRequest {

    NTMapRequestPriority getMapRequestPriority();

    Object getTag();

    void cancel();

    /**
     * Told when the request is cancelled before it ends.
     */
    interface NTOnCancelListener {
        void onCancel();
    }
}
