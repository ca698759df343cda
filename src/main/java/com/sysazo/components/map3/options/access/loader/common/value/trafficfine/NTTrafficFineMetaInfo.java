/*
 * Parses congestion meta JSON, keeping the "patch-version" value as a serial together with the raw
 * text, and treats two metas as equal when their serials match.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class NTTrafficFineMetaInfo {

    /**
     * Serial read from the "patch-version" key; isValid reports false when it is null or empty.
     */
    @SerializedName(value = "patch-version")
    private String mSerial = null;
    /**
     * Raw meta text, set by create after parsing, so it holds exactly the string passed in.
     */
    private String mMetaJson = null;

    private NTTrafficFineMetaInfo() {
    }

    public String getSerial() {
        return mSerial;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NTTrafficFineMetaInfo)) {
            return false;
        }
        NTTrafficFineMetaInfo info = (NTTrafficFineMetaInfo) o;
        // The raw JSON is ignored, so metas with the same serial but different text are equal;
        // hashCode hashes only the serial, with 0 for null, to match.
        return (TextUtils.equals(mSerial, info.getSerial()));
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    /**
     * 渋滞情報Metaジェイソンからパースする.
     *
     * @param metaJson 渋滞情報Metaジェイソン
     * @return 渋滞情報メタインスタンス
     */
    public static NTTrafficFineMetaInfo create(final String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        Gson gson = new Gson();
        NTTrafficFineMetaInfo metaInfo = null;
        try {
            metaInfo = gson.fromJson(metaJson, NTTrafficFineMetaInfo.class);
            metaInfo.mMetaJson = metaJson;
        } catch (Exception e) {
            //do nothing
        }
        return metaInfo;
    }
}
