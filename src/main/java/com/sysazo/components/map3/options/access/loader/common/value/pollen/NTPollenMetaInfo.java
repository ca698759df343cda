/*
 * Parses pollen meta JSON with Gson into base, start and end time strings plus an interval, and
 * keeps the raw JSON text beside them. create is the only entry point and returns null for empty
 * or unparsable text; isValid then tells whether any time was present. equals and hashCode compare
 * the three times and the interval but not the raw JSON.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * 花粉のメタ情報を保持するクラス.
 */
public class NTPollenMetaInfo {

    /**
     * The JSON keys use hyphens, so SerializedName maps them to these fields; a key missing from
     * the JSON leaves the empty-string default in place.
     */
    @SerializedName("base-time")
    private String mBaseTime = "";

    @SerializedName("start-time")
    private String mStartTime = "";

    @SerializedName("end-time")
    private String mEndTime = "";

    @SerializedName("interval")
    private int mInterval = 0;

    /**
     * create overwrites this after parsing with the exact input text.
     */
    private String mMetaJson;

    private NTPollenMetaInfo() {
        super();
    }

    /**
     * ベース時刻の取得.
     *
     * @return ベース時刻
     */
    public String getBaseTime() {
        return mBaseTime;
    }

    /**
     * 開始時刻の取得.
     *
     * @return 開始時刻
     */
    public String getStartTime() {
        return mStartTime;
    }

    /**
     * 終了時刻の取得.
     *
     * @return 終了時刻
     */
    public String getEndTime() {
        return mEndTime;
    }

    /**
     * 更新間隔の取得.
     *
     * @return 更新間隔
     */
    public Integer getInterval() {
        return mInterval;
    }

    /**
     * メタ情報のそのままのJSON文字列を返却します.
     *
     * @return メタ情報のJSON文字列
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * 有効なメタ情報かどうかを判定.
     *
     * @return 有効かどうか
     */
    public boolean isValid() {
        // True when at least one of the three times is non-empty; the interval plays no part, so
        // {"interval":5} alone is invalid.
        return !TextUtils.isEmpty(mBaseTime) || !TextUtils.isEmpty(mStartTime)
                || !TextUtils.isEmpty(mEndTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTPollenMetaInfo)) {
            return false;
        }
        NTPollenMetaInfo info = (NTPollenMetaInfo) obj;
        return TextUtils.equals(mBaseTime, info.getBaseTime())
                && TextUtils.equals(mStartTime, info.getStartTime())
                && TextUtils.equals(mEndTime, info.getEndTime())
                && mInterval == info.getInterval();
    }

    @Override
    public int hashCode() {
        // Worked number: with all three times empty and interval 0, each String hash is 0 and the
        // result is 0; interval 5 gives 5.
        int result = mBaseTime != null ? mBaseTime.hashCode() : 0;
        result = 31 * result + (mStartTime != null ? mStartTime.hashCode() : 0);
        result = 31 * result + (mEndTime != null ? mEndTime.hashCode() : 0);
        result = 31 * result + mInterval;
        return result;
    }

    /**
     * メタ情報生成.
     *
     * @param metaJson JSON文字列
     * @return 生成したメタ情報
     */
    public static NTPollenMetaInfo create(String metaJson) {
        if (TextUtils.isEmpty(metaJson)) {
            return null;
        }
        Gson gson = new Gson();
        try {
            NTPollenMetaInfo metaInfo = gson.fromJson(metaJson, NTPollenMetaInfo.class);
            // If fromJson returns null, as for whitespace-only text, this line throws and the
            // catch below turns that into null.
            metaInfo.mMetaJson = metaJson;
            return metaInfo;

        } catch (Exception e) {
            return null;
        }
    }
}
