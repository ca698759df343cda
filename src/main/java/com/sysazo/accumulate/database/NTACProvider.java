/*
 * Owns the single SQLiteDatabase connection and performs every insert, query and delete on the
 * location and recognition tables. Each public method is synchronized on the instance, so calls
 * from different threads do not interleave on the connection. Each data method wraps its statement
 * in a transaction that is ended in a finally block. When the database could not be opened, or
 * after close(), the field is null and each method returns early with -1, an empty list, or
 * nothing. SQLite errors are swallowed, so callers see failure only through these return values.
 */
package com.sysazo.accumulate.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.sysazo.accumulate.config.NTACDataType;
import com.sysazo.accumulate.type.NTACConsLocationLog;
import com.sysazo.accumulate.type.database.NTACDatabaseLocationLog;
import com.sysazo.accumulate.type.database.NTACDatabaseRecognitionLog;

import java.util.ArrayList;
import java.util.List;

/**
 * DBプロバイダークラス.<br>
 * 各種アクセスはこのプロバイダー経由で実行すること.<br>
 *
 */
public class NTACProvider {

    /**
     * データベースインスタンス
     */
    private SQLiteDatabase database;

    /**
     * Constructor.<br>
     *
     * @param context コンテキスト
     */
    public NTACProvider(final Context context) {
        // Opening happens eagerly, and getWritableDatabase runs NTACDatabase.onCreate or onUpgrade
        // when needed. An SQLiteException leaves the provider without a connection instead of
        // failing construction.
        NTACDatabase dbHelper = new NTACDatabase(context);
        try {
            database = dbHelper.getWritableDatabase();
        } catch (SQLiteException e){
            database = null;
        }
    }

    /**
     * クローズする.<br>
     * データベースを閉じる.<br>
     *
     */
    public synchronized void close() {
        if(null != database) {
            database.close();
            // Nulling the field makes later calls take their early-return paths instead of
            // touching a closed database; a second close is a no-op.
            database = null;
        }
    }

    /**
     * 位置情報のログを挿入する.<br>
     *
     * @param consLogLocation 挿入するロケーション情報
     * @return 失敗なら -1
     */
    public synchronized long insertLocation(final NTACDatabaseLocationLog consLogLocation) {
        // Stays -1 if the database is missing, if insert reports failure, or if an SQLiteException
        // is thrown; otherwise it holds the new row's _id.
        long returnCode = -1;

        if(null == database) { return returnCode; }

        ContentValues content = new ContentValues();
        content.put("location_logging_id", consLogLocation.getLoggingId());
        // Numeric getters are stored through TEXT columns, so the values come back as strings and
        // queryLocations parses them with valueOf.
        content.put("location_timestamp", consLogLocation.getTime());
        content.put("location_latitude", consLogLocation.getLatitude());
        content.put("location_longitude", consLogLocation.getLongitude());
        content.put("location_accuracy", consLogLocation.getAccuracy());
        content.put("location_altitude", consLogLocation.getAltitude());
        content.put("location_bearing", consLogLocation.getBearing());
        content.put("location_speed", consLogLocation.getSpeed());
        content.put("location_provider", consLogLocation.getProvider());
        content.put("location_response_time", consLogLocation.getTimestamp());
        content.put("location_api_level", consLogLocation.getApiLevel());
        content.put("location_locale", consLogLocation.getLocale());
        content.put("location_app_version_code", consLogLocation.getAppVersionCode());
        content.put("location_app_version_name", consLogLocation.getAppVersionName());

        // If insert throws, setTransactionSuccessful is skipped and the endTransaction call in
        // finally rolls the row back.
        database.beginTransaction();
        try {
            returnCode = database.insert("locations", null, content);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            /**
             * 特に処理せず終了
             */
        } finally {
            try{
                database.endTransaction();
            } catch(SQLiteException e) {
                /**
                 * 特に処理せず終了
                 */
            }
        }

        return returnCode;
    }

    /**
     * 位置情報のログを取得する.<br>
     *
     * @param loggingId ロギングID
     * @param sortType ソートタイプ
     * @param limit 限界数
     * @return 位置情報のログ
     */
    public synchronized List<NTACConsLocationLog> queryLocations(final String loggingId, final NTACDataType.NTACSortType sortType, final String limit) {
        List<NTACConsLocationLog> listLocations = new ArrayList<>();

        // Callers get an empty, modifiable list both when the database is unavailable and when no
        // row matches.
        if(null == database) { return listLocations; }

        Cursor cursor = null;
        database.beginTransaction();
        try {
            // Filters by exact logging ID, orders by _id using the sort type's ASC or DESC, and
            // passes limit as the SQL LIMIT text. For example, NEWEST with "10" gives the ten
            // latest rows for that ID, and a null limit means no LIMIT clause.
            cursor = database.query("locations",
                    null,
                    "location_logging_id = ?",
                    new String[]{String.valueOf(loggingId)},
                    null, null,
                    "_id " + sortType.sqlOrder,
                    limit);
            // moveToFirst is only called when at least one row exists, so the do-while reads the
            // first row before advancing.
            if(null != cursor && 1 <= cursor.getCount()) {
                cursor.moveToFirst();
                do {
                    NTACConsLocationLog.Builder builder = NTACConsLocationLog.newBuilder();
                    builder.setTimestamp(cursor.getLong(cursor.getColumnIndex("_id")));
                    builder.setLoggingId(cursor.getString(cursor.getColumnIndex("location_logging_id")));
                    // Each TEXT column is parsed back to its field type; for example, "35.5" from
                    // location_latitude becomes the Double 35.5.
                    builder.setTime(Long.valueOf(cursor.getString(cursor.getColumnIndex("location_timestamp"))));
                    builder.setLatitude(Double.valueOf(cursor.getString(cursor.getColumnIndex("location_latitude"))));
                    builder.setLongitude(Double.valueOf(cursor.getString(cursor.getColumnIndex("location_longitude"))));
                    builder.setAccuracy(Float.valueOf(cursor.getString(cursor.getColumnIndex("location_accuracy"))));
                    builder.setAltitude(Double.valueOf(cursor.getString(cursor.getColumnIndex("location_altitude"))));
                    builder.setBearing(Float.valueOf(cursor.getString(cursor.getColumnIndex("location_bearing"))));
                    builder.setSpeed(Float.valueOf(cursor.getString(cursor.getColumnIndex("location_speed"))));
                    builder.setProvider(cursor.getString(cursor.getColumnIndex("location_provider")));
                    builder.setApiLevel(Integer.valueOf(cursor.getString(cursor.getColumnIndex("location_api_level"))));
                    builder.setLocale(cursor.getString(cursor.getColumnIndex("location_locale")));
                    builder.setAppVersionCode(Integer.valueOf(cursor.getString(cursor.getColumnIndex("location_app_version_code"))));
                    builder.setAppVersionName(cursor.getString(cursor.getColumnIndex("location_app_version_name")));
                    listLocations.add(builder.build());
                } while(cursor.moveToNext());
                database.setTransactionSuccessful();
            }
        } catch (SQLiteException e) {
            /**
             * 特に処理せず進行
             */
        } finally {
            // The cursor is closed before the transaction ends, on success and on error alike.
            if(null != cursor) { cursor.close(); }
            try{
                database.endTransaction();
            } catch(SQLiteException e) {
                /**
                 * 特に処理せず終了
                 */
            }
        }
        return listLocations;
    }

    /**
     * 指定ID以外の位置情報のログを削除する.<br>
     *
     * @param loggingId 除外ID
     */
    public synchronized void deleteLocationsExcept(final String loggingId) {
        if(null == database) { return; }

        database.beginTransaction();
        try {
            // Removes every row whose logging ID differs from the given one; the number of deleted
            // rows is not returned to callers.
            database.delete("locations",
                    "location_logging_id != ?",
                    new String[]{String.valueOf(loggingId)});
            database.setTransactionSuccessful();
        } catch(SQLiteException e) {
            /**
             * 特に処理せず終了
             */
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                /**
                 * 特に処理せず終了
                 */
            }
        }
    }

    /**
     * Activityのログを挿入する.<br>
     *
     * @param consLogRecognition 挿入するActivityのデータベースログ
     * @return 失敗なら -1
     */
    public synchronized long insertRecognition(final NTACDatabaseRecognitionLog consLogRecognition) {
        // Same contract as insertLocation: -1 when there is no database, when the insert fails or
        // when an exception is thrown, otherwise the new row's _id.
        long returnCode = -1;
        if(null == database) { return returnCode; }

        ContentValues content = new ContentValues();
        content.put("recognition_logging_id", consLogRecognition.getLoggingId());
        content.put("recognition_timestamp", consLogRecognition.getTime());
        // The activity type and confidence are the integer values from DetectedActivity, stored as
        // text.
        content.put("recognition_activity_type", consLogRecognition.getActivityType());
        content.put("recognition_confidence", consLogRecognition.getConfidence());
        content.put("recognition_api_level", consLogRecognition.getApiLevel());
        content.put("recognition_locale", consLogRecognition.getLocale());
        content.put("recognition_app_version_code", consLogRecognition.getAppVersionCode());
        content.put("recognition_app_version_name", consLogRecognition.getAppVersionName());

        database.beginTransaction();
        try {
            returnCode = database.insert("recognitions", null, content);
            database.setTransactionSuccessful();
        } catch (SQLiteException e) {
            /**
             * 特に処理せず終了
             */
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteException e) {
                /**
                 * 特に処理せず終了
                 */
            }
        }
        return returnCode;
    }
}
