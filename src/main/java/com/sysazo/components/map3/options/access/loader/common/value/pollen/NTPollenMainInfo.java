/*
 * Wraps a non-empty map of pollen byte arrays; create is the only way to build one and returns
 * null instead of an instance for a null or empty map.
 */
package com.sysazo.components.map3.options.access.loader.common.value.pollen;

import java.util.Map;

/**
 * 花粉のメイン情報を保持するクラス.<br>
 */
public class NTPollenMainInfo {

    private final Map<String, byte[]> mPollenData;

    private NTPollenMainInfo(Map<String, byte[]> pollenData) {
        super();
        // The caller's map is kept as is, so later changes to it show through getPollenData.
        mPollenData = pollenData;
    }

    /**
     * 花粉データの取得.
     *
     * @return 花粉データ
     */
    public Map<String, byte[]> getPollenData() {
        return mPollenData;
    }

    /**
     * データ生成.
     *
     * @param valueMap 花粉データ
     * @return 生成したデータ
     */
    public static NTPollenMainInfo create(Map<String, byte[]> valueMap) {
        if (valueMap == null || valueMap.size() == 0) {
            return null;
        }
        return new NTPollenMainInfo(valueMap);
    }
}
