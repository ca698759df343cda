/*
 * Request parameter for downloading the map config file. It carries only a format string, which
 * defaults to "json". Equality and hashing use that string alone, so two requests with the same
 * format compare equal and hash alike.
 */
package com.sysazo.components.map3.options.access.loader.common.value.config.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * マップ設定ファイルのダウンロードリクエストパラメータ
 */
public class NTMapMarsConfigMainRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_FORMAT = "json";

    private String mFormat;

    /**
     * Delegates with DEFAULT_FORMAT, so new NTMapMarsConfigMainRequestParam().getFormat() returns
     * "json".
     */
    public NTMapMarsConfigMainRequestParam() {
        this(DEFAULT_FORMAT);
    }

    public NTMapMarsConfigMainRequestParam(String format) {
        mFormat = format;
    }

    /**
     * フォーマット種別の取得
     *
     * @return
     */
    public String getFormat() {
        return mFormat;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof NTMapMarsConfigMainRequestParam) {
            return equals((NTMapMarsConfigMainRequestParam) o);
        }

        return false;
    }

    private boolean equals(NTMapMarsConfigMainRequestParam param) {
        // Compares with String.equals, so the match is exact and case-sensitive.
        return mFormat.equals(param.getFormat());
    }

    @Override
    public int hashCode() {
        return mFormat.hashCode();
    }
}
