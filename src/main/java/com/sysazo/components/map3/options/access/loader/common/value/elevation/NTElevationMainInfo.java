/*
 * Holds binary elevation data, and create returns null for a null array. The array reference is
 * stored and returned without copying, so changes made through either side are shared.
 */
package com.sysazo.components.map3.options.access.loader.common.value.elevation;

/**
 * 標高情報
 */
public class NTElevationMainInfo {

    /** 標高データ(バイナリ) */
    private final byte[] mElevationData;

    private NTElevationMainInfo(byte[] data) {
        mElevationData = data;
    }

    /**
     * 標高データの取得
     *
     * @return 標高データ(バイナリ)
     */
    public byte[] getElevationData() {
        return mElevationData;
    }

    /**
     * NTElevationMainInfoを生成する.
     *
     * @param data 標高データ(バイナリ)
     * @return NTElevationMainInfo
     */
    public static NTElevationMainInfo create(byte[] data) {
        if (data == null) {
            return null;
        }
        return new NTElevationMainInfo(data);
    }
}
