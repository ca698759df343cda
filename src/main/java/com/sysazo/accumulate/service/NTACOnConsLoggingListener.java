package com.sysazo.accumulate.service;

import android.content.Intent;
import android.location.Location;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.type.condition.NTACLocationCondition;
import com.sysazo.accumulate.type.condition.NTACRecognitionCondition;

/**
 * These callbacks are implemented by the constant-logging service. NTACConsLoggingService reports
 * a missing condition or a clashing logging id through the two error methods.
 */
public interface NTACOnConsLoggingListener {

    /**
     * ロギングの開始時の通知.
     *
     * @param intent    本体から渡された {@link Intent}.
     * @param condition ロギングに使用する条件.
     */
    void onLocationLoggingStart(Intent intent, NTACLocationCondition condition);

    /**
     * ロギングの開始時の通知.
     *
     * @param intent    本体から渡された {@link Intent}.
     * @param condition ロギングに使用する条件.
     */
    void onRecognitionLoggingStart(Intent intent, NTACRecognitionCondition condition);

    /**
     * 位置情報の更新時の通知.
     *
     * @param location 取得された位置情報.
     */
    void onLocationUpdated(Location location);

    /**
     * 行動認識の更新時の通知.
     *
     * @param result 行動認識の結果.
     */
    void onActivityRecognized(ActivityRecognitionResult result);

    /**
     * ロギングのエラー時の通知.
     *
     * @param error エラーの種類.
     */
    void onLocationLoggingError(NTACDataType.NTACLoggingError error);

    /**
     * 行動認識エラー時の通知.
     *
     * @param error エラーの種類.
     */
    void onRecognitionLoggingError(NTACDataType.NTACLoggingError error);

    /**
     * ロギングの停止時の通知.
     */
    void onLoggingStopped();

    /**
     * ロギングの状態がリセットされた際に通知.
     */
    void onLoggingReset();

}
