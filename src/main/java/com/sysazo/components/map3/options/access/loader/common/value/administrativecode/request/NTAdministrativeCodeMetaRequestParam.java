/*
 * Holds the serial sent with a request for administrative code meta data, replaces a missing
 * serial with DEFAULT_SERIAL, and compares requests by that serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 行政コードメタデータリクエスト用のパラメータ。
 */
public class NTAdministrativeCodeMetaRequestParam extends NTBaseRequestParams {

    public final static String DEFAULT_SERIAL = "";

    private String mSerial;

    public NTAdministrativeCodeMetaRequestParam(String serial) {
        // Null and empty input both map to DEFAULT_SERIAL, so mSerial is never null and equals and
        // hashCode below can call it directly.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (o instanceof NTAdministrativeCodeMetaRequestParam) {
            return equals((NTAdministrativeCodeMetaRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTAdministrativeCodeMetaRequestParam target) {
        return mSerial.equals(target.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
