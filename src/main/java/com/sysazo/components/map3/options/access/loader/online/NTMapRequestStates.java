package com.sysazo.components.map3.options.access.loader.online;

/**
 * State of a loader's one running request: none sent, sent and waiting, or done.
 */
public enum NTMapRequestStates {
    NONE,
    PROCESS,
    COMPLET
}
