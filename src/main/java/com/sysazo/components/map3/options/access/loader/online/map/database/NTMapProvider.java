/*
 * Uses NTMapDatabase as a size-bounded cache of binary map data keyed by mesh string, plus a JSON
 * metadata record. Each public method is synchronized on the provider, and the private helpers are
 * called only from those methods, so they run under the same lock. Before each insert of main
 * data, the least recently touched rows are evicted once the row count reaches a limit. That limit
 * is the byte budget divided by a nominal 10 KiB per mesh. Reads refresh a row's timestamp, so
 * eviction follows last access, and most failures are swallowed.
 */
package com.sysazo.components.map3.options.access.loader.online.map.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class NTMapProvider {

    private static final int MIN_RECORD_SIZE = 1000;

    /**
     * Nominal size of one mesh's data, used only to turn the byte budget into a row count; actual
     * blob sizes are never measured.
     */
    private static final int BASE_MESH_DATA_SIZE = 10 * 1024;

    private static final int MAIN_TABLE_MAX_DATA_SIZE = 10 * 1024 * 1024;

    private NTMapDatabase mOpenHelper;

    private int mMaxCacheSize;

    private int mMaxMainTableRecordSize;

    public NTMapProvider(Context context) {
        mOpenHelper = new NTMapDatabase(context);
        mMaxCacheSize = MAIN_TABLE_MAX_DATA_SIZE;
        // With the default 10 MiB budget this gives 10485760 / 10240 = 1024 rows; the 1000-row
        // floor in setMaxCacheSize is not applied here.
        mMaxMainTableRecordSize = MAIN_TABLE_MAX_DATA_SIZE / BASE_MESH_DATA_SIZE;
    }

    // ===============================================
    // 同期処理
    // ===============================================

    public synchronized void destroy() {
        try {
            mOpenHelper.getWritableDatabase().close();
        } catch (Exception e) {
            // nop
        }
    }

    public synchronized int getMaxCacheSize() {
        return mMaxCacheSize;
    }

    public synchronized void setMaxCacheSize(int maxSize) {
        mMaxCacheSize = maxSize;

        // For example a 5 MiB budget gives 512 rows, which the floor below raises to 1000, while a
        // 20 MiB budget gives 2048.
        mMaxMainTableRecordSize = mMaxCacheSize / BASE_MESH_DATA_SIZE;
        if (mMaxMainTableRecordSize < MIN_RECORD_SIZE) {
            mMaxMainTableRecordSize = MIN_RECORD_SIZE;
        }

        // Shrinking the budget evicts at once instead of at the next insert; this call is not
        // inside a try, so a database error here reaches the caller.
        checkMainTableRecordSize();
    }

    // ===============================================
    // メタテーブルの読み書き
    // ===============================================

    /**
     * JSON形式のメタデータを取得します.<br>
     *
     * @return メタデータ文字列
     */
    public synchronized String findMetaData() {
        String metaData = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();

            // Only the first row is read; insertMetaData clears the table before each insert, so
            // normally it holds a single row. Any error, including a missing column, returns null.
            cursor = db.rawQuery("SELECT * FROM " + NTMapDatabase.Tables.META, null);
            int column = cursor.getColumnIndex(NTMapDatabase.Meta.META_JSON);
            if (cursor.moveToNext()) {
                metaData = cursor.getString(column);
            }
        } catch (Throwable e) {
            metaData = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return metaData;
    }

    /**
     * JSON形式のメタデータを保存します.<br>
     *
     * @param serial   メタデータのシリアル
     * @param metaJson メタデータ
     */
    public synchronized void insertMetaData(String serial, String metaJson) {
        try {
            // Clearing first keeps only the latest serial and JSON; the new serial is not compared
            // with the stored one.
            deleteMetaDataDatabase();

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(NTMapDatabase.Meta.SERIAL, serial);
            values.put(NTMapDatabase.Meta.META_JSON, metaJson);
            db.insert(NTMapDatabase.Tables.META, null, values);
        } catch (Exception e) {
            // nop
        }
    }

    /**
     * メタテーブルの全データを削除します。
     */
    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    /**
     * すべてのメタデータを削除します.<br>
     */
    public synchronized void deleteAllMetaData() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapDatabase.Tables.META, null, null);
        } catch (Exception e) {
            // nop
        }
    }

    // ===============================================
    // メインテーブルの読み書き
    // ===============================================

    /**
     * ベクターマップデータにアクセスします.<br>
     *
     * @param mesh 指定のメッシュコード
     * @return vformatデータ
     */
    public synchronized byte[] findMainData(String mesh) {
        byte[] vformatData = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();

            String sql = "SELECT * FROM " + NTMapDatabase.Tables.MAIN + " WHERE (mesh=?)";
            // The mesh is bound as an argument; if several rows share a mesh, only the first one's
            // blob is returned.
            cursor = db.rawQuery(sql, new String[]{mesh});

            int column = cursor.getColumnIndex(NTMapDatabase.Main.VFORMAT);
            if (cursor.moveToNext()) {
                vformatData = cursor.getBlob(column);
            }
            // The timestamp is refreshed even when no row matched, in which case the update
            // changes nothing; this refresh is what lets eviction follow last access.
            updateTimeStamp(mesh);
        } catch (Throwable e) {
            // 読み込み済みのデータはそのまま返します.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return vformatData;
    }

    /**
     * ベクターマップデータを保存します.<br>
     *
     * @param mesh          指定のメッシュコード
     * @param vformatBuffer vformatデータ
     */
    public synchronized void insertMainData(String mesh, byte[] vformatBuffer) {
        try {
            // An existing row for the same mesh is not replaced, so storing a mesh twice adds a
            // second row.
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(NTMapDatabase.Main.MESH, mesh);
            values.put(NTMapDatabase.Main.VFORMAT, vformatBuffer);
            db.insert(NTMapDatabase.Tables.MAIN, null, values);
        } catch (Exception e) {
            // nop
        }
    }

    /**
     * Counts rows only, ignoring blob sizes.
     */
    private void checkMainTableRecordSize() {
        long tableCount = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(), NTMapDatabase.Tables.MAIN);
        // Eviction runs only once the count reaches the limit. It removes any rows over the limit
        // plus 20% of the limit, for example (int)(1024 * 0.2) = 204 rows at the limit, or 200 at
        // the 1000 floor.
        if (tableCount >= mMaxMainTableRecordSize) {
            // 古いデータから超過分と20%を削除します.
            int maxCount = (int) (tableCount - mMaxMainTableRecordSize + mMaxMainTableRecordSize * 0.2);
            deleteMainData(maxCount);
        }
    }

    private void updateTimeStamp(String mesh) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // SQLite's CURRENT_TIMESTAMP has one-second resolution, so rows touched within the same
        // second tie in the eviction order.
        db.execSQL("UPDATE " + NTMapDatabase.Tables.MAIN + " SET " + NTMapDatabase.Main.TIMESTAMP + "=CURRENT_TIMESTAMP WHERE " + NTMapDatabase.Main.MESH + "=?", new Object[]{mesh});
    }

    private void deleteMainData(int maxCount) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The subquery takes the maxCount rows with the oldest timestamps and deletes them by _id;
        // the count is bound to LIMIT as a string argument.
        db.delete(NTMapDatabase.Tables.MAIN,
                NTMapDatabase.Tables.MAIN + "." + NTMapDatabase.Main._ID + " IN "
                        + "(SELECT " + NTMapDatabase.Main._ID
                        + " FROM " + NTMapDatabase.Tables.MAIN
                        + " ORDER BY " + NTMapDatabase.Main.TIMESTAMP
                        + " LIMIT ?);",
                new String[]{"" + maxCount});
    }


    /**
     * ベクターマップデータを指定のベクターマップデータを削除します.<br>
     *
     * @param mesh 指定のメッシュコード
     */
    public synchronized void deleteMainDataDatabase(String mesh) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Deletes every row with this mesh, duplicates included.
            db.delete(NTMapDatabase.Tables.MAIN, "mesh = ?", new String[]{mesh});
        } catch (Exception e) {
            // nop
        }
    }

    /**
     * すべてのベクターマップデータを削除します.<br>
     */
    public synchronized void deleteMainDataDatabase() {
        deleteAllMainData();
    }

    /**
     * すべてのベクターマップデータを削除します.<br>
     */
    public synchronized void deleteAllMainData() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapDatabase.Tables.MAIN, null, null);
        } catch (Exception e) {
            // nop
        }
    }
}
