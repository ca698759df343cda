/*
 * Gson target for the configuration JSON, mapping its five string keys onto fields; two keys,
 * vformat and indoor-vformat, differ from the field names.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config.parse;

import com.google.gson.annotations.SerializedName;

/**
 * 解析される設定ファイル。
 */
public class NTMapMarsConfigParseData {

    @SerializedName("edition")
    private String mEdition;

    @SerializedName("vformat")
    private String mVformatVersion;

    @SerializedName("indoor-vformat")
    private String mIndoorVformatVersion;

    @SerializedName("provider")
    private String mProvider;

    @SerializedName("identifier")
    private String mIdentifier;

    /**
     * Gson calls a no-arg constructor when the class has one, so keys absent from parsed JSON keep
     * these empty strings instead of null. The default value built by NTMapMarsConfigMainInfo also
     * relies on this constructor.
     */
    public NTMapMarsConfigParseData() {
        mEdition = "";
        mVformatVersion = "";
        mIndoorVformatVersion = "";
        mProvider = "";
        mIdentifier = "";
    }

    public String getEdition() {
        return mEdition;
    }

    public String getVformatVersion() {
        return mVformatVersion;
    }

    public String getIndoorVformatVersion() {
        return mIndoorVformatVersion;
    }

    public String getProvider() {
        return mProvider;
    }

    public String getIdentifier() {
        return mIdentifier;
    }

}
