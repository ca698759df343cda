/*
 * Request key for indoor metadata, identified by a serial string, and equality and hashing use
 * only the serial. The constructors replace a null or empty serial with DEFAULT_SERIAL, so both
 * methods can call into mSerial without a null check.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTMapIndoorMetaRequestParam extends NTBaseRequestParams {

    private String mSerial;

    public static final String DEFAULT_SERIAL = "";

    /**
     * Null and empty input both become DEFAULT_SERIAL, so a param built from null equals one built
     * by the no-argument constructor and has the same hash.
     */
    public NTMapIndoorMetaRequestParam(String serial) {
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    public NTMapIndoorMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMapIndoorMetaRequestParam) {
            return equals((NTMapIndoorMetaRequestParam) obj);
        }

        return false;
    }

    private boolean equals(NTMapIndoorMetaRequestParam param) {
        return mSerial.equals(param.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
