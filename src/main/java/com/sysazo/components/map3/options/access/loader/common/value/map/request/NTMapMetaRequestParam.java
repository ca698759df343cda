/*
 * Request key for map metadata, made of a serial and a local-mode flag, with equality and hashing
 * based only on the serial.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTMapMetaRequestParam extends NTBaseRequestParams {

    private String mSerial;

    public static final String DEFAULT_SERIAL = "";
    /**
     * Boxed, but only ever assigned from a primitive in the constructor, so the unboxing in
     * isLocalMode never meets null.
     */
    private Boolean mIsLocalMode;

    /**
     * Local mode defaults to false.
     */
    public NTMapMetaRequestParam(String serial) {
        this(serial, false);
    }

    public NTMapMetaRequestParam(String serial, boolean isLocalMode) {
        // A null or empty serial becomes DEFAULT_SERIAL, so mSerial is never null and equals and
        // hashCode cannot fail on it.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
        mIsLocalMode = isLocalMode;
    }

    public NTMapMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public String getSerial() {
        return mSerial;
    }

    public boolean isLocalMode() {
        return mIsLocalMode;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTMapMetaRequestParam) {
            return equals((NTMapMetaRequestParam) obj);
        }

        return false;
    }

    /**
     * Local mode is ignored here: a param for serial "a" in local mode equals one for "a" outside
     * it.
     */
    private boolean equals(NTMapMetaRequestParam param) {
        return mSerial.equals(param.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }
}
