/*
 * Request parameter for fetching customized route meta info. It holds a serial that is normalized
 * so that null and empty input both become DEFAULT_SERIAL. Equality and hashing use that serial
 * alone.
 */
package com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * カスタマイズルートメタ情報リクエストパラメータ
 */
public class NTCustomizedRouteShapeMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    /** シリアル */
    private String mSerial;

    public NTCustomizedRouteShapeMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public NTCustomizedRouteShapeMetaRequestParam(String serial) {
        // Normalizing here keeps mSerial non-null, so equals and hashCode can call methods on it.
        // It also means that instances built from null and from an empty string compare equal.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    /**
     * シリアルの取得
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (o instanceof NTCustomizedRouteShapeMetaRequestParam) {
            return equals((NTCustomizedRouteShapeMetaRequestParam) o);
        }

        return false;
    }

    private boolean equals(NTCustomizedRouteShapeMetaRequestParam param) {
        return mSerial.equals(param.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }

}
