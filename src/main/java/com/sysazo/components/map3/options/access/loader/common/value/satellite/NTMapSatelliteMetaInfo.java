package com.sysazo.components.map3.options.access.loader.common.value.satellite;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTMapSatelliteMetaInfo {

    @SerializedName(value = "serial")
    private String mSerial = null;

    @SerializedName(value = "copyright")
    private Map<String, List<String>> mCopyright = new HashMap<>();

    @SerializedName(value = "tilesize")
    public List<String> mTileSize = new ArrayList<>();

    /**
     * create sets this to the full input text after parsing.
     */
    private String mMetaJson = null;

    private NTMapSatelliteMetaInfo() {
    }

    /**
     * 全タイル共通のserialを取得します。
     *
     * @return タイル共通のserial。
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * 地図衛星情報のコピーライトを取得します。<br>
     *
     * @return 地図衛星情報のコピーライト。
     */
    public Map<String, List<String>> getCopyright() {
        return mCopyright;
    }

    /**
     * タイルの拡大率に応じたタイルサイズ情報を取得します。
     *
     * @return タイルの拡大率に応じたタイルサイズ。
     */
    public List<String> getTileSize() {
        return mTileSize;
    }

    /**
     * 地図衛星INFOのJSONテキストを取得します。<br>
     *
     * @return 地図衛星INFOのJSONテキスト。
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof NTMapSatelliteMetaInfo)) {
            return false;
        }
        NTMapSatelliteMetaInfo info = (NTMapSatelliteMetaInfo) object;
        return TextUtils.equals(mSerial, info.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    /**
     * デフォルトを生成します。
     *
     * @return デフォルトインフォメーション。
     */
    public static NTMapSatelliteMetaInfo createDefault() {
        return new NTMapSatelliteMetaInfo();
    }

    /**
     * JSONをベースに地図衛星メタ情報を生成します。
     *
     * @param jsonText 地図衛星のメタデータを持つJSONテキスト。
     * @return 地図衛星画像タイルインフォメーション。
     */
    public static NTMapSatelliteMetaInfo create(String jsonText) {
        // Returns null for null or empty text and for malformed JSON. It also returns null for
        // text Gson maps to null, where setting the raw text throws and the exception is caught.
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        Gson gson = new Gson();
        NTMapSatelliteMetaInfo info = null;
        try {
            info = gson.fromJson(jsonText, NTMapSatelliteMetaInfo.class);
            info.mMetaJson = jsonText;
        } catch (Exception e) {
        }
        return info;
    }
}
