/*
 * Parses the JSON of an administrative code main record into an object that holds the string list
 * found under the "codes" key, and leaves the list null when that key is absent. Because the
 * constructor is private, create is the only way to build one.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 行政コードメインデータに紐づく情報クラス。
 * 現状コード情報のリストのみを保持。
 */
public class NTAdministrativeCodeMainInfo {

    @SerializedName("codes")
    private final List<String> mCodeList = null;

    private NTAdministrativeCodeMainInfo() {

    }

    public List<String> getCodeList() {
        return mCodeList;
    }

    /**
     * Returns null for null or empty input and for any JSON that Gson fails to parse.
     */
    public static NTAdministrativeCodeMainInfo create(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        NTAdministrativeCodeMainInfo info;
        Gson gson = new Gson();
        try {
            info = gson.fromJson(json, NTAdministrativeCodeMainInfo.class);
        } catch (Exception e) {
            info = null;
        }
        return info;
    }
}
