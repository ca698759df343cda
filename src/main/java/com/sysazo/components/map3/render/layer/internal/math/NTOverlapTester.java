/*
 * Reports whether a point lies inside an axis-aligned rectangle; a point exactly on any edge
 * counts as inside.
 */
package com.sysazo.components.map3.render.layer.internal.math;

public class NTOverlapTester {

    public static boolean containsPoint(NTRectangle rect, NTVector2 point) {
        return rect.position.x <= point.x
                && rect.position.x + rect.width >= point.x
                && rect.position.y <= point.y
                && rect.position.y + rect.height >= point.y;
    }
}
