/*
 * Typhoon information read from JSON. Gson fills the serial and typhoon_list members by reflection
 * through the private no-argument constructor, and create is the entry point from a JSON string.
 * The getters return the parsed values directly, or null where the JSON lacked the member.
 */
package com.sysazo.components.map3.options.access.loader.common.value.typhoon;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;

import java.util.List;

/**
 * 台風情報.
 */
public class NTTyphoonMainInfo {

    /**
     * シリアルです.
     */
    @SerializedName("serial")
    private String mSerial = null;

    /**
     * 台風リスト.
     */
    @SerializedName("typhoon_list")
    private List<NTTyphoonData> mTyphoonList = null;

    /**
     * コンストラクタ.
     */
    private NTTyphoonMainInfo() {
    }

    /**
     * シリアルを取得する.
     * @return  シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 台風データリストを取得する.
     * @return  台風データリスト.
     */
    public List<NTTyphoonData> getTyphoonList() {
        return mTyphoonList;
    }

    /**
     * NTTyphoonMainInfoを作成する.
     * @param jsonString    JsonのString値.
     * @return  パースしたJsonデータ. 失敗時は{@code null}.
     */
    public static NTTyphoonMainInfo create(String jsonString) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        Gson gson = new Gson();
        try {
            // Returns null for empty input, malformed JSON or any other exception. Gson itself
            // also yields null for the JSON literal null.
            return gson.fromJson(jsonString, NTTyphoonMainInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

}
