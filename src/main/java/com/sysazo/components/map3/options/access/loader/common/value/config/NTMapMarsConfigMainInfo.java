/*
 * Wraps parsed configuration data. The private constructor means instances come only from the two
 * factories: one parses JSON with Gson and the other builds default data. createFromData reports
 * every failure as null and never throws, so callers can use createDefaultValue when it returns
 * null.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config;

import com.google.gson.Gson;
import com.sysazo.components.map3.options.access.loader.common.value.config.parse.NTMapMarsConfigParseData;

/**
 * MARSのConfig情報。
 */
public class NTMapMarsConfigMainInfo {

    private final NTMapMarsConfigParseData mParseData;

    private NTMapMarsConfigMainInfo(NTMapMarsConfigParseData configData) {
        mParseData = configData;
    }

    /**
     * 解析して{@link NTMapMarsConfigMainInfo}を生成する。
     */
    public static NTMapMarsConfigMainInfo createFromData(String data) {
        if (data == null || data.isEmpty()) {
            return null;
        }

        // A new Gson instance is made on each call, so the factory holds no state between calls.
        Gson gson = new Gson();
        try {
            NTMapMarsConfigParseData configData = gson.fromJson(data, NTMapMarsConfigParseData.class);
            // fromJson can return null without throwing, for example when the text is the JSON
            // literal null, so this check is needed in addition to the catch.
            if (configData == null) {
                return null;
            }
            return new NTMapMarsConfigMainInfo(configData);
        } catch (Exception ignored) {
            // 解析に失敗したらnull
            return null;
        }
    }

    /**
     * デフォルトの{@link NTMapMarsConfigMainInfo}を生成する。
     */
    public static NTMapMarsConfigMainInfo createDefaultValue() {
        // The default data has an empty string in all five fields, so none of its getters return
        // null.
        NTMapMarsConfigParseData configData = new NTMapMarsConfigParseData();
        return new NTMapMarsConfigMainInfo(configData);
    }

    /**
     * {@link NTMapMarsConfigParseData}を取得する。
     */
    public NTMapMarsConfigParseData getMarsConfigParseData() {
        return mParseData;
    }
}
