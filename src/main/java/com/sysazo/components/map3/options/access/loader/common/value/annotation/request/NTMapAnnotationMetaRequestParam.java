/*
 * Request key for annotation metadata: an annotation key, a serial and a local-mode flag. The
 * three shorter constructors all delegate to the four-argument one, which supplies an empty serial
 * or false mode where they are omitted. Equality and hashing cover only the serial and the key.
 */
package com.sysazo.components.map3.options.access.loader.common.value.annotation.request;

import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;

/**
 * 注記メタデータのリクエストパラメータ。
 */
public class NTMapAnnotationMetaRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    private NTMapAnnotationKey mKey;

    private Boolean mIsLocalMode;

    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key) {
        this(key, "");
    }

    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key, String serial) {
        this(key, serial, false);
    }

    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key, boolean isLocalMode) {
        this(key, "", isLocalMode);
    }

    /**
     * TextUtils.isEmpty is true for null as well as a zero-length string, so mSerial is never
     * null; equals and hashCode rely on this when they call methods on it.
     */
    public NTMapAnnotationMetaRequestParam(NTMapAnnotationKey key, String serial, boolean isLocalMode) {
        mSerial = TextUtils.isEmpty(serial) ? "" : serial;
        mKey = key;
        mIsLocalMode = isLocalMode;
    }

    public NTMapAnnotationKey getKey() {
        return mKey;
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
        if (obj instanceof NTMapAnnotationMetaRequestParam) {
            return equals((NTMapAnnotationMetaRequestParam) obj);
        }
        return false;
    }

    /**
     * Local mode is not compared, so a local and a remote request for the same key and serial are
     * equal.
     */
    private boolean equals(NTMapAnnotationMetaRequestParam instance) {
        if (instance == null) {
            return false;
        }
        if (!mSerial.equals(instance.getSerial())) {
            return false;
        }
        if (!mKey.equals(instance.getKey())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Both parts must be non-null: the serial is guaranteed by the constructor, but the key is
        // taken as given.
        return mSerial.hashCode() ^ mKey.hashCode();
    }
}
