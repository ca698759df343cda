/*
 * Wraps a non-empty byte array. create returns null for a null or zero-length array, so every
 * instance holds at least one byte.
 */
package com.sysazo.components.map3.options.access.loader.common.value.map;

public class NTMapMainInfo {

    private final byte[] mVFormat;

    private NTMapMainInfo(byte[] vFormat) {
        mVFormat = vFormat;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes made by the caller show
     * through this object.
     */
    public byte[] getVFormat() {
        return mVFormat;
    }

    public static NTMapMainInfo create(byte[] vFormat) {
        if (vFormat == null || vFormat.length == 0) {
            return null;
        }
        return new NTMapMainInfo(vFormat);
    }
}
