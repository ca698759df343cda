/*
 * Stores a start and an end date string exactly as given, with no parsing, no checking and no
 * getters.
 */
package com.sysazo.components.map3.type;

/**
 * 日付範囲を示す情報です。<br>
 *
 */
public class NTMapDateRange {

    private String startDate;
    private String endDate;

    public NTMapDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

}
