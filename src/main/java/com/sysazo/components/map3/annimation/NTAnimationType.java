/*
 * Kinds of animation, covering map location, direction, zoom, tilt and polar changes, plus center
 * offset and user-location ones.
 */
package com.sysazo.components.map3.annimation;

/**
 * アニメーションタイプです。同じタイプのアニメーションは後から追加したものが優先されます。
 */
public enum NTAnimationType {
    DEFAULT,
    MAP_LOCATION,
    MAP_DIRECTION,
    MAP_ZOOM,
    MAP_TILT,
    MAP_POLAR,
    NORMAL_CENTER_OFFSET,
    NORMAL_MAX_TILT,
    NORMAL_USERLOCATION,
    USER_USERLOCATION
}
