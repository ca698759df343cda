/*
 * Parses customized route shape meta JSON with Gson, keeping the serial field and the whole source
 * text for later reuse. create is the only way in: it returns null for null or empty text or when
 * parsing fails, and otherwise stores the raw JSON. Validity, equality and hash depend only on the
 * serial, so two metas with the same serial but different other content compare equal.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * NTCustomizedRouteShapeMetaInfo.
 */
public class NTCustomizedRouteShapeMetaInfo {

    /** シリアル */
    @SerializedName("serial") private String mSerial = null;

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
        // A missing or empty serial makes the meta invalid; for example {"serial":""} parses, but
        // isValid returns false.
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTCustomizedRouteShapeMetaInfo)) {
            return false;
        }
        final NTCustomizedRouteShapeMetaInfo metaInfo = (NTCustomizedRouteShapeMetaInfo) obj;
        // TextUtils.equals treats two null serials as equal, which matches hashCode giving 0 for
        // null.
        return TextUtils.equals(mSerial, metaInfo.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial != null ? mSerial.hashCode() : 0;
    }

    private NTCustomizedRouteShapeMetaInfo() {
    }

    /**
     * NTCustomizedRouteShapeMetaInfoを生成する.
     *
     * @param jsonStr 引数からNTCustomizedRouteShapeMetaInfoを構築するためのJson文字列
     * @return NTCustomizedRouteShapeMetaInfo
     */
    public static NTCustomizedRouteShapeMetaInfo create(final String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }

        // NTCustomizedRouteShapeMetaInfoオブジェクトを生成する
        final Gson gson = new Gson();
        NTCustomizedRouteShapeMetaInfo customizedRouteShapeMetaInfo = null;
        try {
            customizedRouteShapeMetaInfo = gson.fromJson(jsonStr, NTCustomizedRouteShapeMetaInfo.class);
            // Overwrites mMetaJson with the exact input string after parsing. A null parse result
            // makes this assignment throw, and the catch also maps that to null.
            customizedRouteShapeMetaInfo.mMetaJson = jsonStr;
        } catch (final Exception e) {
            customizedRouteShapeMetaInfo = null;
        }
        return customizedRouteShapeMetaInfo;
    }

}
