/*
 * Holds the serial for a request for administrative polygon meta data, offers a no-argument form
 * that uses DEFAULT_SERIAL, and compares requests by serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

/**
 * 行政ポリゴンメタデータリクエスト用パラメータ
 */
public class NTAdministrativePolygonMetaRequestParam extends NTBaseRequestParams {

    public final static String DEFAULT_SERIAL = "";

    private String mSerial;

    public NTAdministrativePolygonMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public NTAdministrativePolygonMetaRequestParam(String serial) {
        // Null and empty serials fall back to DEFAULT_SERIAL, so the no-argument constructor and
        // one given null build equal requests, and mSerial is never null when equals and hashCode
        // use it.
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
        if (o instanceof NTAdministrativePolygonMetaRequestParam) {
            return equals((NTAdministrativePolygonMetaRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTAdministrativePolygonMetaRequestParam target) {
        return mSerial.equals(target.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
