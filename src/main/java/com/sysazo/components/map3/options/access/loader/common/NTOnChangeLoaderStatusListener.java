package com.sysazo.components.map3.options.access.loader.common;

/**
 * Told by a loader when the data it holds has changed.
 */
public interface NTOnChangeLoaderStatusListener {
    void onChangeStatus();
}
