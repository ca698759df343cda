/*
 * Holds the ordered stroke styles for one route line; both constructors copy the input into a new
 * LinkedList, so the caller's list can change freely, while the getter hands out that internal
 * list itself.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import com.sysazo.components.map3.type.stroke.NTAbstractStrokeStyle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NTCustomizedRouteLineInfo {

    private List<NTAbstractStrokeStyle> mStrokeStyleList;

    public NTCustomizedRouteLineInfo(NTAbstractStrokeStyle strokeStyle) {
        this(Arrays.asList(strokeStyle));
    }

    public NTCustomizedRouteLineInfo(List<NTAbstractStrokeStyle> strokeStyleList) {
        mStrokeStyleList = new LinkedList<>(strokeStyleList);
    }

    public List<NTAbstractStrokeStyle> getStrokeStyleList() {
        return mStrokeStyleList;
    }

}
