/*
 * Gson model of the general notice. Its title, time and text strings are read from keys of the
 * same names and returned unchanged, and each is null if its key is absent.
 */
package com.sysazo.components.map3.render.manager.typhoon.type;

import com.google.gson.annotations.SerializedName;

public class NTTyphoonNormallyData {

    @SerializedName(value = "title")
    private String mTitle;

    @SerializedName(value = "time")
    private String mTime;

    @SerializedName(value = "text")
    private String mText;

    /**
     * 全般情報のタイトルを取得.
     *
     * @return 全般情報のタイトル
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * 全般情報の発表時間を取得.
     *
     * @return 全般情報の発表時間
     */
    public String getTime() {
        return mTime;
    }

    /**
     * 全般情報の本文を取得.
     *
     * @return 全般情報の本文
     */
    public String getText() {
        return mText;
    }
}
