/*
 * Request key for satellite metadata, identified only by its serial string.
 */
package com.sysazo.components.map3.options.access.loader.common.value.satellite.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTMapSatelliteMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    /**
     * Null and empty serials both become DEFAULT_SERIAL, so the field is never null in equals and
     * hashCode. Requests made with null and with an empty serial therefore compare equal and share
     * a hash.
     */
    public NTMapSatelliteMetaRequestParam(final String serial) {
        super();
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof NTMapSatelliteMetaRequestParam) {
            return this.equals((NTMapSatelliteMetaRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTMapSatelliteMetaRequestParam param) {
        return this.mSerial.equals(param.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
