package com.sysazo.components.map3.options.access.loader.online;

/**
 * Told by an online loader whether each request it finished succeeded or failed.
 */
public interface NTOnMapRequestResultListener {

    void onRequestSuccess();

    void onRequestFailure();
}
