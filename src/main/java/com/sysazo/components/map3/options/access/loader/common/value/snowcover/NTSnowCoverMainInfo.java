/*
 * Parses snow cover JSON into NTSnowCoverParseData with Gson and wraps the result; create is the
 * only way to get an instance.
 */
package com.sysazo.components.map3.options.access.loader.common.value.snowcover;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.parse.NTSnowCoverParseData;

public class NTSnowCoverMainInfo {

    private NTSnowCoverParseData mParseData;

    private NTSnowCoverMainInfo(final NTSnowCoverParseData parseData) {
        mParseData = parseData;
    }


    public NTSnowCoverParseData getParseData() {
        return mParseData;
    }

    /**
     * Returns null for null or empty text, when Gson yields null (as for whitespace-only input),
     * or when parsing throws on malformed JSON. Callers thus get either a wrapper holding parse
     * data or null.
     */
    public static NTSnowCoverMainInfo create(final String jsonText) {
        if (TextUtils.isEmpty(jsonText)) {
            return null;
        }
        Gson gson = new Gson();
        NTSnowCoverMainInfo info = null;
        try {
            NTSnowCoverParseData parseData = gson.fromJson(jsonText, NTSnowCoverParseData.class);
            if (parseData != null) {
                info = new NTSnowCoverMainInfo(parseData);
            }
        } catch (Exception e) {
        }
        return info;
    }
}
