/*
 * Gson model of a typhoon's identity: its id, sequence number, and name in two written forms, each
 * returned unchanged by its getter.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonNameData {

    @SerializedName(value = "id")
    private String mId;

    /**
     * The numbering is a boxed Integer, so it is null rather than 0 when the key is missing.
     */
    @SerializedName(value = "numbering")
    private Integer mNumbering;

    @SerializedName(value = "alphabet")
    private String mAlphabet;

    @SerializedName(value = "kana")
    private String mKana;

    /**
     * 台風のIDを取得.
     *
     * @return IDを取得
     */
    public String getId() {
        return mId;
    }

    /**
     * 台風の連番を取得.
     *
     * @return 台風の連番を取得
     */
    public Integer getNumbering() {
        return mNumbering;
    }

    /**
     * 台風の名前(アルファベット)を取得.
     *
     * @return 台風の名前(アルファベット)
     */
    public String getAlphabet() {
        return mAlphabet;
    }

    /**
     * 台風の名前(ふりがな)を取得.
     *
     * @return 台風の名前(ふりがな)
     */
    public String getKana() {
        return mKana;
    }
}
