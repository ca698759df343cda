/*
 * Value key for a traffic congestion request, made of a request date and two on/off switches. Its
 * equals and hashCode cover all three values, so keys with the same settings match. The
 * constructor swaps a null date for the epoch sentinel so comparison never meets null, and
 * getRequestDate turns that sentinel back into null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion;

import java.util.Date;

/**
 * 渋滞情報取得キーのクラス.<br>
 */
public class NTTrafficCongestionKey {

    /** リクエスト基準日(デフォルト) */
    private static final Date DEFAULT_REQUEST_DATE = new Date(0);

    /** リクエスト基準日 */
    private Date mRequestDate;
    /** VICSの有効化判定 */
    private Boolean mVicsEnabled;
    /** ProbeInfoの有効化判定 */
    private Boolean mProveEnabled;

    /**
     * コンストラクタ.
     *
     * @param requestDate  リクエスト基準日
     * @param vicsEnabled  VICSの有効化判定
     * @param probeEnabled ProbeInfoの有効化判定
     */
    public NTTrafficCongestionKey(final Date requestDate, final boolean vicsEnabled, final boolean probeEnabled) {
        // A null date becomes DEFAULT_REQUEST_DATE, so a key built with null and one built with
        // new Date(0) are equal and share a hash.
        mRequestDate = (requestDate != null) ? requestDate : DEFAULT_REQUEST_DATE;
        mVicsEnabled = vicsEnabled;
        mProveEnabled = probeEnabled;
    }

    /**
     * リクエスト基準日を取得する.<br>
     *
     * @return リクエスト基準日
     */
    public Date getRequestDate() {
        // Because of the sentinel swap, a caller who passed new Date(0) also gets null back here,
        // not the date it gave.
        if (mRequestDate.equals(DEFAULT_REQUEST_DATE)) {
            return null;
        }
        return mRequestDate;
    }

    /**
     * VICSの有効化判定を取得する.
     *
     * @return VICSの有効化判定
     */
    public boolean isVicsEnabled() {
        return mVicsEnabled;
    }

    /**
     * ProbeInfoの有効化判定を取得する.
     *
     * @return ProbeInfoの有効化判定
     */
    public boolean isProveEnabled() {
        return mProveEnabled;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTTrafficCongestionKey) {
            return equals((NTTrafficCongestionKey) o);
        }
        return false;
    }

    private boolean equals(final NTTrafficCongestionKey key) {
        return mRequestDate.equals(key.mRequestDate)
                && mVicsEnabled.equals(key.isVicsEnabled())
                && mProveEnabled.equals(key.isProveEnabled());
    }

    @Override
    public int hashCode() {
        return mRequestDate.hashCode() ^ mVicsEnabled.hashCode() ^ mProveEnabled.hashCode();
    }
}
