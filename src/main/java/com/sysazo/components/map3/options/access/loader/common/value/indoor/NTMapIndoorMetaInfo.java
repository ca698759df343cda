/*
 * Parses indoor map meta JSON with Gson, keeping the serial and the exact source text. create
 * returns null for null or empty input and for any parse failure. Validity, equality and hash
 * depend only on the serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * NTMapIndoorMetaInfo.
 */
public class NTMapIndoorMetaInfo {

    /** シリアル */
    @SerializedName("serial")
    private String mSerial = null;

    /** メタ情報JsonString */
    private String mMetaJson = null;

    /**
     * シリアルを取得する.
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * メタ情報のJsonString文字列を取得する.
     *
     * @return メタ情報のJson文字列
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * メタ情報が有効かどうかを取得する.
     *
     * @return 有効な値の場合はtrue、無効な値の場合はfalse
     */
    public boolean isValid() {
        // Valid only when the serial is non-null and non-empty.
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMapIndoorMetaInfo)) {
            return false;
        }
        NTMapIndoorMetaInfo metaInfo = (NTMapIndoorMetaInfo) obj;
        // Null serials on both sides count as equal, consistent with hashCode returning 0 for
        // null.
        return TextUtils.equals(mSerial, metaInfo.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    private NTMapIndoorMetaInfo() {
    }

    /**
     * NTMapIndoorMetaInfoを生成する.
     *
     * @param jsonStr 引数からNTMapIndoorMetaInfoを構築するためのJson文字列
     * @return NTMapIndoorMetaInfo
     */
    public static NTMapIndoorMetaInfo create(final String jsonStr) {

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        // NTMapIndoorMetaInfoオブジェクトを生成
        Gson gson = new Gson();
        NTMapIndoorMetaInfo metaInfo = null;
        try {
            metaInfo = gson.fromJson(jsonStr, NTMapIndoorMetaInfo.class);
            // Runs after parsing and overwrites any value Gson set with the input string. A null
            // parse result makes it throw, and the catch then returns null.
            metaInfo.mMetaJson = jsonStr;
        } catch (Exception e) {
            metaInfo = null;
        }
        return metaInfo;
    }
}
