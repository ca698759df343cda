/*
 * Request parameter for traffic-fine metadata, identified by a serial string. The constructor
 * normalizes that serial, and equality and hashing use nothing else.
 */
package com.sysazo.components.map3.options.access.loader.common.value.trafficfine.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

public class NTTrafficFineMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    public NTTrafficFineMetaRequestParam() {
        this(DEFAULT_SERIAL);
    }

    public NTTrafficFineMetaRequestParam(String serial) {
        // TextUtils.isEmpty treats null and an empty string alike, so mSerial always ends up
        // non-null. This lets equals and hashCode call methods on it without a check.
        mSerial = TextUtils.isEmpty(serial) ? DEFAULT_SERIAL : serial;
    }

    public String getSerial() {
        return mSerial;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        } else if (o instanceof NTTrafficFineMetaRequestParam) {
            return equals((NTTrafficFineMetaRequestParam) o);
        }
        return false;
    }

    private boolean equals(NTTrafficFineMetaRequestParam param) {
        return mSerial.equals(param.getSerial());
    }

    @Override
    public int hashCode() {
        return mSerial.hashCode();
    }

}
