/*
 * Turns string-keyed rainfall byte arrays into a map keyed by NTRainfallTime, kept alongside the
 * conversion time. create returns null unless the time is non-empty and the map holds exactly one
 * entry per NTRainfallTime constant.
 */
package com.sysazo.components.map3.options.access.loader.common.value.rainfall;

import android.text.TextUtils;

import com.sysazo.components.map3.config.NTMapDataType.NTRainfallTime;

import java.util.EnumMap;
import java.util.Map;

/**
 * 雨雲のメイン情報を保持するクラス.<br>
 */
public class NTRainfallMainInfo {

    private final String mConvertTime;
    private final Map<NTRainfallTime, byte[]> mRainfallData;

    private NTRainfallMainInfo(String convertTime, Map<NTRainfallTime, byte[]> rainfallData) {
        super();
        // Never null here, since create rejects a null or empty convertTime first.
        mConvertTime = new String(convertTime);
        mRainfallData = rainfallData;
    }

    /**
     * 変換時刻の取得.
     *
     * @return 変換時刻
     */
    public String getConvertTime() {
        return mConvertTime;
    }

    /**
     * 雨雲データの取得.
     *
     * @return 雨雲データ
     */
    public Map<NTRainfallTime, byte[]> getRainfallData() {
        return mRainfallData;
    }

    /**
     * インスタンス生成.
     *
     * @param convertTime 変換時刻
     * @param dataMap 雨雲データ
     * @return 生成したインスタンス
     */
    public static NTRainfallMainInfo create(String convertTime, Map<String, byte[]> dataMap) {
        if (TextUtils.isEmpty(convertTime) || dataMap == null || dataMap.size() == 0) {
            return null;
        }
        NTRainfallTime[] times = NTRainfallTime.values();
        // A count mismatch would leave constants unfilled or run past the end of times, so it is
        // rejected.
        if (times.length != dataMap.size()) {
            return null;
        }
        Map<NTRainfallTime, byte[]> rainfallData = new EnumMap<>(NTRainfallTime.class);
        int index = 0;
        // データの並び順に雨雲時間を割り当てる
        for (byte[] data : dataMap.values()) {
            // The map's own keys are ignored: the i-th value in dataMap's iteration order goes to
            // times[i], the i-th constant in declaration order, so the caller's map order decides
            // the pairing.
            rainfallData.put(times[index], data);
            index++;
        }
        return new NTRainfallMainInfo(convertTime, rainfallData);
    }
}
