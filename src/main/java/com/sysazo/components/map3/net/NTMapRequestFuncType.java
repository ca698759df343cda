package com.sysazo.components.map3.net;

/**
 * Kind of {@link NTMapRequestHandler}: MAIN keeps one waiting request, SUB keeps twenty.
 */
public enum NTMapRequestFuncType {
    MAIN,
    SUB
}
