/*
 * Holds mesh-cluster metadata read from JSON: Gson fills the serial from the "serial" field, and
 * createFromJson also keeps the full source text as the meta JSON. Identity rests on the serial
 * alone, so two infos with the same serial are equal even when their raw JSON differs. isValid
 * reports whether a non-empty serial was present.
 */
package com.sysazo.components.map3.options.access.loader.common.value.meshcluster;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class NTMeshClusterMetaInfo {

    /** シリアル.  */
    @SerializedName("serial")
    private String mSerial = null;

    /** Json型メタ情報.  */
    private String mMetaJson = null;

    /** コンストラクタ.  */
    private NTMeshClusterMetaInfo() {
    }

    /**
     * シリアル取得.
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * メタJson取得.
     *
     * @return メタJson
     */
    public String getMetaJson() {
        return mMetaJson;
    }

    /**
     * シリアルが設定されているか.
     *
     * @return 設定されている場合はtrue
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(mSerial);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof NTMeshClusterMetaInfo)) {
            return false;
        }
        NTMeshClusterMetaInfo info = (NTMeshClusterMetaInfo) obj;
        // TextUtils.equals treats two null serials as equal, which matches hashCode returning 0
        // for a null serial.
        return TextUtils.equals(mSerial, info.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial == null ? 0 : mSerial.hashCode();
    }

    /**
     * Jsonから{@link NTMeshClusterMetaInfo}を生成します.
     *
     * @param base メタ情報のJsonStr
     * @return 生成した{@link NTMeshClusterMetaInfo}
     */
    public static NTMeshClusterMetaInfo createFromJson(String base) {
        if (TextUtils.isEmpty(base)) {
            return null;
        }

        Gson gson = new Gson();
        NTMeshClusterMetaInfo ret = null;
        try {
            // Gson creates the object through the private no-arg constructor and sets mSerial by
            // reflection from the "serial" key.
            ret = gson.fromJson(base, NTMeshClusterMetaInfo.class);
            // Replaces whatever Gson set with the exact input text; if Gson returned null, this
            // assignment throws and the catch turns the result into null.
            ret.mMetaJson = base;
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }
}
