/*
 * Parses administrative polygon meta JSON into its serial plus the raw text, and builds instances
 * only through create. isValid requires a non-empty serial, and equals and hashCode use the serial
 * alone, so a null serial hashes to 0 and matches only another null serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class NTAdministrativePolygonMetaInfo {

    @SerializedName("serial")
    private String mSerial = null;

    /**
     * Filled by create with the input JSON after parsing, which keeps the exact original text.
     */
    private String mMetaJson = null;

    private NTAdministrativePolygonMetaInfo() {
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
        if (!(o instanceof NTAdministrativePolygonMetaInfo)) {
            return false;
        }
        NTAdministrativePolygonMetaInfo target = (NTAdministrativePolygonMetaInfo) o;
        return TextUtils.equals(mSerial, target.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    public static NTAdministrativePolygonMetaInfo create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        NTAdministrativePolygonMetaInfo info;
        Gson gson = new Gson();
        try {
            info = gson.fromJson(json, NTAdministrativePolygonMetaInfo.class);
            // A null result from Gson makes this line throw, and the catch then returns null.
            info.mMetaJson = json;
        } catch (Exception e) {
            info = null;
        }
        return info;
    }
}
