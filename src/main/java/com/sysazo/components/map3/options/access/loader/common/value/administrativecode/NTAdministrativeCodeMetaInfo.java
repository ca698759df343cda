/*
 * Parses administrative code meta JSON into its serial value and keeps the raw text it came from;
 * instances come only from create. isValid requires a non-empty serial, and equals and hashCode
 * look at the serial alone, so a null serial hashes to 0 and matches only another null serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 行政コードの Meta データ。
 */
public class NTAdministrativeCodeMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;

    /**
     * Has no serialized name; create overwrites it with the exact input text after parsing.
     */
    private String mMetaJson = null;

    private NTAdministrativeCodeMetaInfo() {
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
        if (!(o instanceof NTAdministrativeCodeMetaInfo)) {
            return false;
        }
        NTAdministrativeCodeMetaInfo target = (NTAdministrativeCodeMetaInfo) o;
        return TextUtils.equals(mSerial, target.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    public static NTAdministrativeCodeMetaInfo create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        NTAdministrativeCodeMetaInfo info;
        Gson gson = new Gson();
        try {
            info = gson.fromJson(json, NTAdministrativeCodeMetaInfo.class);
            // If Gson returns null, this assignment throws and the catch turns the result into
            // null.
            info.mMetaJson = json;
        } catch (Exception e) {
            info = null;
        }
        return info;
    }
}
