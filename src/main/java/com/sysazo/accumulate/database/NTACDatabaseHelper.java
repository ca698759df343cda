/*
 * Turns platform location fixes and activity-recognition results into log rows and passes them to
 * NTACProvider for storage, along with the app's SDK level, locale and version info. Reads and
 * deletions pass straight through to the same provider. The provider opens its database in the
 * constructor, and close() releases it. After close, calls return -1, return an empty list or do
 * nothing.
 */
package com.sysazo.accumulate.database;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.DetectedActivity;
import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.type.NTACConsLocationLog;
import com.sysazo.accumulate.type.database.NTACDatabaseLocationLog;
import com.sysazo.accumulate.type.database.NTACDatabaseRecognitionLog;
import com.sysazo.accumulate.util.NTACUtils;

import java.util.List;

/**
 * データベース処理ヘルパークラス.
 *
 */
public class NTACDatabaseHelper {
    /**
     * コンテキスト
     */
    private Context context;
    /**
     * プロバイダ
     */
    private NTACProvider provider;

    /**
     * Constructor.<br>
     *
     * @param context コンテキスト
     */
    public NTACDatabaseHelper(final Context context) {
        this.context = context;
        // The provider opens a writable database here. If that fails, it keeps no connection, and
        // every later call becomes a no-op or returns a failure value.
        this.provider = new NTACProvider(context);
    }

    /**
     * DBのクローズ.<br>
     * プロバイダのクローズを行う.<br>
     *
     */
    public void close() {
        provider.close();
    }

    /**
     * 位置情報のログを追加する.<br>
     *
     * @param location 位置情報
     * @param loggingId ロギングID
     * @return -1なら失敗
     */
    public long logLocation(final Location location, final String loggingId) {
        // Each Location field is copied one to one. The environment fields are read at logging
        // time, so a row records the app version and locale in effect when it was written.
        NTACDatabaseLocationLog.Builder builder = NTACDatabaseLocationLog.newBuilder();
        builder.setLoggingId(loggingId);
        builder.setTime(location.getTime());
        builder.setLatitude(location.getLatitude());
        builder.setLongitude(location.getLongitude());
        builder.setAccuracy(location.getAccuracy());
        builder.setAltitude(location.getAltitude());
        builder.setBearing(location.getBearing());
        builder.setSpeed(location.getSpeed());
        builder.setProvider(location.getProvider());
        // The timestamp is fixed at -1 here and ends up in the location_response_time column.
        builder.setTimestamp(-1L);
        builder.setApiLevel(NTACUtils.getSdkVersion());
        builder.setLocale(NTACUtils.getLocaleName(context));
        builder.setAppVersionCode(NTACUtils.getVersionCode(context));
        builder.setAppVersionName(NTACUtils.getVersionName(context));
        return provider.insertLocation(builder.build());
    }

    /**
     * 位置情報のログを取得する.<br>
     *
     * @param loggingId ロギングID
     * @param sortType ソート順
     * @param limit 限界数
     * @return 位置情報のロケーションログのリスト
     */
    public List<NTACConsLocationLog> getLocations(final String loggingId, final NTACDataType.NTACSortType sortType, final String limit) {
        return provider.queryLocations(loggingId, sortType, limit);
    }

    /**
     * 強制ロギングID以外の位置情報のログを削除する.<br>
     *
     */
    public void clearOtherLogs() {
        // Rows whose logging ID equals this fixed value survive, and rows with any other ID are
        // removed. Only the locations table is affected; recognitions are untouched.
        provider.deleteLocationsExcept("accumulate_force_logging_id");
    }

    /**
     * Activity情報のログを追加する.<br>
     *
     * @param result アクティビティ
     * @param loggingId ロギングID
     * @return -1なら失敗
     */
    public long logRecognition(final ActivityRecognitionResult result, final String loggingId) {
        // Only the most probable activity is kept: its type code and confidence become the row,
        // and the rest of the result's activity list is dropped.
        DetectedActivity mostProbableActivity = result.getMostProbableActivity();
        NTACDatabaseRecognitionLog.Builder builder = NTACDatabaseRecognitionLog.newBuilder();
        builder.setLoggingId(loggingId);
        builder.setTime(result.getTime());
        builder.setActivityType(mostProbableActivity.getType());
        builder.setConfidence(mostProbableActivity.getConfidence());
        builder.setApiLevel(NTACUtils.getSdkVersion());
        builder.setLocale(NTACUtils.getLocaleName(context));
        builder.setAppVersionCode(NTACUtils.getVersionCode(context));
        builder.setAppVersionName(NTACUtils.getVersionName(context));
        return provider.insertRecognition(builder.build());
    }

}
