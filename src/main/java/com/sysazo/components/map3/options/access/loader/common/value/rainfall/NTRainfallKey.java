/*
 * Immutable rainfall key holding one conversion-time string; null and empty input both become the
 * empty string, so the field is never null and equals and hashCode use it directly.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import android.text.TextUtils;

/**
 * 雨雲情報のキー.<br>
 */
public class NTRainfallKey {

    private static final String DEFAULT_CONVERT_TIME = "";

    private final String mConvertTime;

    /**
     * コンストラクタ.
     */
    public NTRainfallKey() {
        super();
        mConvertTime = DEFAULT_CONVERT_TIME;
    }

    /**
     * コンストラクタ.
     *
     * @param convertTime 変換時刻
     */
    public NTRainfallKey(String convertTime) {
        super();
        // For example new NTRainfallKey(null) and new NTRainfallKey("") both equal new
        // NTRainfallKey().
        mConvertTime = TextUtils.isEmpty(convertTime) ? DEFAULT_CONVERT_TIME : new String(convertTime);
    }

    /**
     * 変換時刻の取得.
     *
     * @return 変換時刻
     */
    public String getConvertTime() {
        return mConvertTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTRainfallKey) {
            return equals((NTRainfallKey) obj);
        }
        return false;
    }

    private boolean equals(NTRainfallKey value) {
        return TextUtils.equals(mConvertTime, value.getConvertTime());
    }

    @Override
    public int hashCode() {
        // Matches equals, which compares only this string.
        return mConvertTime.hashCode();
    }
}
