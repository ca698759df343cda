/*
 * Holds the byte data for an indoor map file, and create returns null for a null array. The same
 * array reference is stored and handed back by getVFormat without copying.
 */
package com.sysazo.components.map3.options.access.loader.common.value.indoor;

/**
 * マップ（屋内地図）ファイル
 */
public class NTMapIndoorMainInfo {

    /** Vectormapformatのデータ */
    private final byte[] mVFormat;

    private NTMapIndoorMainInfo(byte[] val) {
        mVFormat = val;
    }

    /**
     * Vectormapformatの取得.
     *
     * @return Vectormapformatのデータ
     */
    public byte[] getVFormat() {
        return mVFormat;
    }

    /**
     * NTMapIndoorMainInfoを生成する.
     *
     * @param val Vectormapformatのデータ
     * @return NTMapIndoorMainInfo
     */
    public static NTMapIndoorMainInfo create(byte[] val) {
        if (val == null) {
            return null;
        }
        return new NTMapIndoorMainInfo(val);
    }
}
