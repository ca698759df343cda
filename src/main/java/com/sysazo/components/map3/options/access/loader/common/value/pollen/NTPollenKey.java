/*
 * Immutable key of three time strings used to tell pollen data sets apart, for example inside
 * NTPollenMainRequestParam. Both constructors turn null or empty input into the empty string, so
 * no field is ever null and equals and hashCode can work on the fields directly. Two keys are
 * equal exactly when all three strings match.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import android.text.TextUtils;

/**
 * 花粉情報のキー保持クラス.<br>
 */
public class NTPollenKey {

    private static final String DEFAULT_TIME = "";

    private String mBaseTime;
    private String mStartTime;
    private String mEndTime;

    /**
     * コンストラクタ.
     */
    public NTPollenKey() {
        super();
        mBaseTime = DEFAULT_TIME;
        mStartTime = DEFAULT_TIME;
        mEndTime = DEFAULT_TIME;
    }

    /**
     * コンストラクタ.
     *
     * @param baseTime ベース時刻
     * @param startTime 開始時刻
     * @param endTime 終了時刻
     */
    public NTPollenKey(String baseTime, String startTime, String endTime) {
        super();
        // Null and "" both become DEFAULT_TIME, so new NTPollenKey(null, "", null) equals new
        // NTPollenKey().
        mBaseTime = TextUtils.isEmpty(baseTime) ? DEFAULT_TIME : new String(baseTime);
        mStartTime = TextUtils.isEmpty(startTime) ? DEFAULT_TIME : new String(startTime);
        mEndTime = TextUtils.isEmpty(endTime) ? DEFAULT_TIME : new String(endTime);
    }

    /**
     * ベース時刻の取得.
     *
     * @return ベース時刻
     */
    public String getBaseTime() {
        return mBaseTime;
    }

    /**
     * 開始時刻の取得.
     *
     * @return 開始時刻
     */
    public String getStartTime() {
        return mStartTime;
    }

    /**
     * 終了時刻の取得.
     *
     * @return 終了時刻
     */
    public String getEndTime() {
        return mEndTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTPollenKey) {
            return equals((NTPollenKey) obj);
        }
        return false;
    }

    private boolean equals(NTPollenKey value) {
        return TextUtils.equals(mBaseTime, value.getBaseTime())
                && TextUtils.equals(mStartTime, value.getStartTime())
                && TextUtils.equals(mEndTime, value.getEndTime());
    }

    @Override
    public int hashCode() {
        // XOR ignores which field holds which string, so base "a", start "b" and base "b", start
        // "a" share a hash while equals still tells them apart.
        return mBaseTime.hashCode() ^ mStartTime.hashCode() ^ mEndTime.hashCode();
    }
}
