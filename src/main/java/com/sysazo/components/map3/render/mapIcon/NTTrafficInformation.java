/*
 * Holds one mesh's traffic spots and two byte payloads, each stamped with the request parameter it
 * was fetched with, and tracks the latest parameter given to any setter. Each prepare method
 * clears its data when its stamp differs from the latest.
 */
package com.sysazo.components.map3.render.mapIcon;

import java.util.List;

/**
 * 1メッシュ分の交通情報(交通アイコンとVICS/PROBEの渋滞データ)を保持します。
 */
public class NTTrafficInformation {

    private List<NTTrafficSpot> spots;
    private byte[] vicsData;
    private byte[] probeData;
    /** 各データを取得した際のリクエストパラメータ */
    private String spotParam;
    private String vicsParam;
    private String probeParam;
    /** 最新のリクエストパラメータ */
    private String requestParam;

    public List<NTTrafficSpot> getSpots() {
        return spots;
    }

    /**
     * Every setter also moves requestParam, so storing one kind of data under a new parameter
     * makes the other two stale. For example, spots set with "p1" and then VICS data set with "p2"
     * lead prepareSpotData to clear the spots.
     */
    public void setSpots(List<NTTrafficSpot> spots, String requestParam) {
        this.spots = spots;
        this.spotParam = requestParam;
        this.requestParam = requestParam;
    }

    public void setVicsData(byte[] vicsData, String requestParam) {
        this.vicsData = vicsData;
        this.vicsParam = requestParam;
        this.requestParam = requestParam;
    }

    public void setProbeData(byte[] probeData, String requestParam) {
        this.probeData = probeData;
        this.probeParam = requestParam;
        this.requestParam = requestParam;
    }

    /**
     * Drops spots fetched with an older request parameter than the latest one.
     */
    public void prepareSpotData() {
        if (!equalsParam(spotParam, requestParam)) {
            spots = null;
        }
    }

    public void prepareVicsData() {
        if (!equalsParam(vicsParam, requestParam)) {
            vicsData = null;
        }
    }

    public void prepareProbeData() {
        if (!equalsParam(probeParam, requestParam)) {
            probeData = null;
        }
    }

    private static boolean equalsParam(String param, String other) {
        // Null-safe: two nulls match, so data set with a null parameter is kept when the latest
        // parameter is null too.
        return param == null ? other == null : param.equals(other);
    }
}
