/*
 * Names the two handler event kinds: palette and route.
 */
package com.sysazo.components.map3.render.handler;

/**
 * ハンドライベントの種別です。
 */
public enum NTGLHandlerType {
    PALETTE,
    ROUTE
}
