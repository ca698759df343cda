/*
 * Wraps NTAdministrativePolygonDatabase as a small cache with one metadata row (serial plus JSON)
 * and code-keyed data rows. Every public method is synchronized on the provider, so the private
 * helpers always run under that lock. Reading a code refreshes its timestamp, and inserting into a
 * table of 100 or more rows first deletes the 20 rows with the oldest timestamps, so the least
 * recently read or written rows go first. Database errors are swallowed: lookups return null and
 * writes do nothing.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database.NTAdministrativePolygonDatabase.Main;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database.NTAdministrativePolygonDatabase.MainColumns;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database.NTAdministrativePolygonDatabase.MetaColumns;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database.NTAdministrativePolygonDatabase.Tables;

/**
 * 行政区画ポリゴンのProviderクラス
 */
public class NTAdministrativePolygonProvider {

    /**
     * Example: at 99 rows an insert makes 100; the next insert trims to 80 and then adds one,
     * leaving 81, so insertMainData never grows the table past 100.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 100;

    private NTAdministrativePolygonDatabase mOpenHelper;

    public NTAdministrativePolygonProvider(final Context context) {
        mOpenHelper = new NTAdministrativePolygonDatabase(context);
    }

    /**
     * DBを閉じる
     */
    public synchronized void destroy() {
        try {
            // The helper reopens the database on the next getReadableDatabase or
            // getWritableDatabase call, so the provider can still be used after this.
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.close();
        } catch (Exception e) {
        }
    }

    /**
     * メタデータを取得
     */
    public synchronized String findMetaData() {
        String metaJson = null;

        Cursor c = null;
        try {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            // insertMetaData keeps this table to one row, so reading the first row is enough; on
            // an empty table the result stays null.
            c = db.rawQuery("SELECT * FROM " + Tables.META, null);
            final int columnIndexJson = c.getColumnIndex(MetaColumns.META_JSON);
            while (c.moveToNext()) {
                metaJson = c.getString(columnIndexJson);
                break;
            }
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return metaJson;
    }

    /**
     * メタデータを格納
     */
    public synchronized void insertMetaData(final String serial, final String metaJson) {
        try {
            // Clearing first keeps at most one metadata row. If the insert that follows fails, the
            // table is left empty, because the old row is already gone.
            deleteMetaDataDatabase();

            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            // The serial column is NOT NULL, so a null serial makes insert return -1 and store
            // nothing.
            values.put(MetaColumns.SERIAL, serial);
            values.put(MetaColumns.META_JSON, metaJson);
            db.insert(Tables.META, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * メタデータテーブルの削除
     */
    public synchronized void deleteMetaDataDatabase() {
        // Only rows are removed; the table itself is kept.
        deleteAllMetaData();
    }

    /**
     * メタデータ全削除
     */
    public synchronized void deleteAllMetaData() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(Tables.META, null, null);
        } catch (Exception e) {
        }
    }

    /**
     * データを取得
     */
    public synchronized byte[] findMainData(final String code) {
        byte[] data = null;

        Cursor c = null;
        try {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            // insertMainData does not check for an existing code, so several rows can share one;
            // the loop below returns only the first row found.
            c = db.rawQuery("SELECT * FROM " + Tables.MAIN + " WHERE (" + MainColumns.CODE + "=?)", new String[]{
                    code
            });
            final int columnIndexData = c.getColumnIndex(MainColumns.DATA);
            while (c.moveToNext()) {
                // The column is declared TEXT, but the value is stored from a byte array, and
                // SQLite keeps the stored BLOB type, so getBlob returns the original bytes.
                data = c.getBlob(columnIndexData);
                break;
            }
            // readしたデータのTimestampは最新の物に更新する
            updateTimeStamp(code);
        } catch (Exception e) {
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * データを格納
     */
    public synchronized void insertMainData(final String code, byte[] data) {
        try {
            // The count is taken before the new row is added. If this throws, the catch below
            // skips the insert.
            checkMainTableRecordSize();
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final ContentValues values = new ContentValues();
            values.put(MainColumns.CODE, code);
            values.put(MainColumns.DATA, data);
            db.insert(Tables.MAIN, null, values);
        } catch (Exception e) {
        }
    }

    /**
     * 一定数以上になったら古いデータから削除する
     */
    private void checkMainTableRecordSize() {
        // Exceptions are not caught here; they reach insertMainData's catch.
        final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        // メインデータの要素数判定
        if (DatabaseUtils.queryNumEntries(db, Tables.MAIN) >= MAIN_TABLE_RECORD_MAX) {
            // 一定数以上はタイムスタンプが古い方から削除する
            deleteMainData(20);
        }
    }

    /**
     * タイムスタンプを最新にアップデートする
     */
    private void updateTimeStamp(final String code) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Refreshes every row with this code, even when the lookup found none. CURRENT_TIMESTAMP
        // has one-second resolution, so rows touched in the same second tie in eviction order.
        db.execSQL("UPDATE " + Tables.MAIN + " SET " + MainColumns.TIMESTAMP + "=CURRENT_TIMESTAMP WHERE " + MainColumns.CODE + "=?", new Object[]{
                code
        });
    }

    /**
     * データ削除
     *
     * @param size 削除するデータの個数
     */
    private void deleteMainData(final int size) {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final StringBuilder buf = new StringBuilder();
        buf.append(Tables.MAIN);
        buf.append("." + Main._ID + " IN ");
        // The subquery picks the ids of the size rows with the earliest timestamps, and the limit
        // is bound as a string argument. Example: size 20 on 100 rows deletes the 20 earliest
        // stamped, and ties are ordered as SQLite chooses.
        buf.append("(SELECT " + Main._ID + " FROM " + Tables.MAIN + " ORDER BY "
                + MainColumns.TIMESTAMP + " LIMIT ?);");
        db.delete(Tables.MAIN, buf.toString(), new String[]{
                size + ""
        });
    }

    /**
     * 指定コードのデータ削除
     */
    public synchronized void deleteMainDataDatabase(final String code) {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final String where = MainColumns.CODE + " = ?";
            // Removes every row stored under this code, including duplicates.
            db.delete(Tables.MAIN, where, new String[]{
                    code
            });
        } catch (Exception e) {
        }
    }

    /**
     * データテーブルの削除
     */
    public synchronized void deleteMainDataDatabase() {
        // Only rows are removed; the table itself is kept.
        deleteAllMainData();
    }

    /**
     * データ全削除
     */
    public synchronized void deleteAllMainData() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(Tables.MAIN, null, null);
        } catch (Exception e) {
        }
    }

}
