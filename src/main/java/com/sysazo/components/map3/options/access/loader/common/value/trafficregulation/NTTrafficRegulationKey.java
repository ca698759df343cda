/*
 * Cache key for city regulation and area detour data, wrapping a request date. A null date is
 * stored as the DEFAULT_REQUEST_DATE sentinel, so the field is never null and equals and hashCode
 * compare dates directly. getRequestDate maps the sentinel back to null to mean real-time.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficregulation;

import java.util.Date;

/**
 * 市区規制・地域迂回用のKey.
 *
 */
public class NTTrafficRegulationKey {

    /**
     * 日付未指定時用. 1970/1/1、0:00:00:000.
     */
    private static final Date DEFAULT_REQUEST_DATE = new Date(0);

    /**
     * 対象となる日付.
     */
    private Date mRequestDate;

    /**
     * コンストラクタ.
     * @param date  対象となる日付.
     */
    public NTTrafficRegulationKey(Date date) {
        mRequestDate = date == null ? DEFAULT_REQUEST_DATE : date;
    }

    /**
     * 対象となる日付を取得する.
     * @return  対象となる日付. null時はリアルタイム.
     */
    public Date getRequestDate() {
        // Example: new NTTrafficRegulationKey(null) and createDefaultKey() both hold Date(0). They
        // compare equal, hash the same, and both return null here.
        if (mRequestDate.equals(DEFAULT_REQUEST_DATE)) {
            return null;
        } else {
            return mRequestDate;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof NTTrafficRegulationKey) {
            return equals((NTTrafficRegulationKey) o);
        }
        return false;
    }

    private boolean equals(NTTrafficRegulationKey key) {
        return mRequestDate.equals(key.mRequestDate);
    }

    @Override
    public int hashCode() {
        return mRequestDate.hashCode();
    }

    /**
     * リアルタイム用のキーを作成する.
     * @return  リアルタイム用のキー.
     */
    public static NTTrafficRegulationKey createDefaultKey() {
        return new NTTrafficRegulationKey(DEFAULT_REQUEST_DATE);
    }

}
