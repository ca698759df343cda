package com.sysazo.components.map3.options.access.loader.common.value.map;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTMapMetaInfo {

    @SerializedName(value = "serial")
    private String mSerial = null;

    @SerializedName(value = "copyright")
    private Map<String, List<String>> mCopyright = new HashMap<>();

    /**
     * Has no SerializedName. create sets it to the exact input string after a successful parse,
     * and the other factories leave it null.
     */
    private String mMetaJson = null;

    private NTMapMetaInfo() {
    }

    public String getSerial() {
        return mSerial;
    }

    public Map<String, List<String>> getCopyright() {
        return mCopyright;
    }

    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * An instance from createDefault is invalid, because its serial is null.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null. TextUtils.equals treats two null serials as equal, which
        // matches hashCode returning 0 for a null serial.
        if (!(obj instanceof NTMapMetaInfo)) {
            return false;
        }
        NTMapMetaInfo data = (NTMapMetaInfo) obj;
        return TextUtils.equals(mSerial, data.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    public static NTMapMetaInfo createDefault() {
        return new NTMapMetaInfo();
    }

    public static NTMapMetaInfo createSerial(String serial) {
        if (TextUtils.isEmpty(serial)) {
            return null;
        }

        NTMapMetaInfo param = new NTMapMetaInfo();
        param.mSerial = serial;
        return param;
    }

    /**
     * Null or empty json returns null. If Gson throws, param is still null and null is returned;
     * the raw text is stored only after fromJson has succeeded.
     */
    public static NTMapMetaInfo create(String json) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }

        NTMapMetaInfo param = null;
        final Gson gson = new Gson();

        try {

            param = gson.fromJson(json, NTMapMetaInfo.class);
            param.mMetaJson = json;

        } catch (Exception e) {
            // 解析に失敗した場合はその時点の値を返す
        }

        return param;
    }
}
