package com.sysazo.components.map3.type;

/**
 * 時間範囲を示す情報です。<br>
 *
 */
public class NTMapTimeRange {

    private String startTime;
    private String endTime;

    public NTMapTimeRange(String startTime, String endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

}
