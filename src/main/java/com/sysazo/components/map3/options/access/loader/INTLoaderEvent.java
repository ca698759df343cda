package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;

/**
 * Life-cycle events that {@code NTMapGLLoaderGroup} hands to each data loader around every
 * map update.
 */
public interface INTLoaderEvent {

    /**
     * Called before an update queues its requests.
     */
    void onPreUpdate();

    /**
     * Called after an update; the loader fetches what was queued.
     */
    void onPostUpdate();

    void onPause();

    void onDestroy();

    /**
     * The listener is told whenever loaded data changes, so the map can draw again.
     */
    void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener);
}
