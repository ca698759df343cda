/*
 * Java handle for a native RS6 route; the constructor creates the native route and binds it to an
 * existing RS6 route data pointer. Paint selectors for route categories, traffic and road alerts
 * are attached by their native handles. Asking a selector for its handle is what creates its
 * native instance and subclass painters, so the add methods trigger that setup. The target
 * position, floor data, traffic and road-alert switches and the alert type mask are forwarded to
 * the native route.
 */
package com.sysazo.components.map3.render.ndk.gl.route;

import com.sysazo.components.common.location.NTFloorData;

public class NTNvRs6Route extends NTNvRoute {

    //-------------------------------------------------------------
    // NDKメソッド
    //-------------------------------------------------------------

    private static native long ndkCreate();

    private native boolean ndkSetRoute(long instance, long theRs6Route);

    private native boolean ndkSetTarget(long instance, int km, int meter);

    private native long ndkGetRoutePointer(long instance);

    private native long ndkGetTheRs6Route(long instance);

    private native boolean ndkAddRoutePaintSelector(long instance, long painterSelector);

    private native boolean ndkClearRoutePaintSelector(long instance);

    private native boolean ndkAddTrafficPaintSelector(long instance, long painterSelector);

    private native boolean ndkClearTrafficPaintSelector(long instance);

    private native boolean ndkAddRoadAlertPaintSelector(long instance, long painterSelector);

    private native boolean ndkClearRoadAlertPaintSelector(long instance);

    private native boolean ndkSetFloorData(long instance, int areaId, int buildingId, int floorId);

    private native boolean ndkClearFloorData(long instance);

    private native boolean ndkGetTrafficEnabled(long instance);

    private native boolean ndkSetTrafficEnabled(long instance, boolean enabled);

    private native boolean ndkSetRoadAlertTypeMask(long instance, int mask);

    private native boolean ndkGetRoadAlertEnabled(long instance);

    private native boolean ndkSetRoadAlertEnabled(long instance, boolean enabled);

    /**
     * RS6ルートデータを生成．
     * @param theRs6RoutePtr RS6ルートデータポインタ
     */
    public NTNvRs6Route(long theRs6RoutePtr) {
        // The native route must exist before ndkSetRoute can bind the data pointer, so creation
        // through super comes first.
        super(ndkCreate());
        ndkSetRoute(getNative(), theRs6RoutePtr);
    }

    /**
     * The target is given as separate km and meter values, passed to native unchanged.
     */
    public void setTarget(int km, int meter) {
        ndkSetTarget(getNative(), km, meter);
    }

    /**
     * @return ルートデータポインタ
     */
    public long getRoutePointer() {
        // Returns the native route's own route pointer, which is distinct from the RS6 data
        // pointer returned by getRs6RoutePointer.
        return ndkGetRoutePointer(getNative());
    }

    /**
     * @return RS6ルートデータポインタ
     */
    @Override
    public long getRs6RoutePointer() {
        // Replaces the base value of -1 with the RS6 data pointer held by the native route.
        return ndkGetTheRs6Route(getNative());
    }

    /**
     * Null selectors are ignored. Otherwise getNative may create the selector's native instance
     * and its painters at this point.
     */
    public void addRoutePaintSelector(NTNvRs6RoutePaintSelector routePaintSelector) {
        if (null == routePaintSelector) {
            return;
        }
        ndkAddRoutePaintSelector(getNative(), routePaintSelector.getNative());
    }

    /**
     * Detaches the selectors natively only; the selectors and their painters are not destroyed
     * here.
     */
    public void clearRoutePaintSelector() {
        ndkClearRoutePaintSelector(getNative());
    }

    public void addTrafficPaintSelector(NTNvRs6TrafficPaintSelector trafficPaintSelector) {
        if (null == trafficPaintSelector) {
            return;
        }
        ndkAddTrafficPaintSelector(getNative(), trafficPaintSelector.getNative());
    }

    public void clearTrafficPaintSelector() {
        ndkClearTrafficPaintSelector(getNative());
    }

    public void addRoadAlertPaintSelector(NTNvRs6RoadAlertPaintSelector roadAlertPaintSelector) {
        if (null == roadAlertPaintSelector) {
            return;
        }
        ndkAddRoadAlertPaintSelector(getNative(), roadAlertPaintSelector.getNative());
    }

    public void clearRoadAlertPaintSelector() {
        ndkClearRoadAlertPaintSelector(getNative());
    }

    /**
     * A null floorData returns without a native call, so any earlier floor data stays set;
     * clearFloorData removes it.
     */
    public void setFloorData(NTFloorData floorData) {
        if (null == floorData) {
            return;
        }
        ndkSetFloorData(getNative(), floorData.getAreaID(), floorData.getBuildingID(), floorData.getFloorID());
    }

    public void clearFloorData() {
        ndkClearFloorData(getNative());
    }

    public boolean isTrafficEnabled() {
        return ndkGetTrafficEnabled(getNative());
    }

    public void setTrafficEnabled(boolean enabled) {
        ndkSetTrafficEnabled(getNative(), enabled);
    }

    public void setRoadAlertTypeMask(int mask) {
        ndkSetRoadAlertTypeMask(getNative(), mask);
    }

    public boolean isRoadAlertEnabled() {
        return ndkGetRoadAlertEnabled(getNative());
    }

    public void setRoadAlertEnabled(boolean enabled) {
        ndkSetRoadAlertEnabled(getNative(), enabled);
    }
}
