/*
 * Caches indoor-map data in indoor.db: meta rows of serial and JSON text, and main rows of binary
 * data keyed by mesh code. Every public method is synchronized on the provider, gets a database
 * from the helper on each call, and catches exceptions, so callers get null or silence instead of
 * an error. findMainData refreshes the timestamp of the mesh it reads, and insertMainData first
 * counts the main rows and deletes the oldest-stamped ones once the cap is reached. Together these
 * make the main table a cache that evicts the least recently read or written meshes first.
 */
package com.sysazo.components.map3.options.access.loader.online.indoor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * インドアマップのデータプロバイダクラス.
 */
public class NTMapIndoorProvider {

    /** メインテーブルの最大サイズ. */
    private static final int MAIN_TABLE_MAX_DATA_SIZE = 10000;
    /** 標準のメッシュデータサイズ. */
    private static final int BASE_MESH_DATA_SIZE = 10;

    private NTMapIndoorDatabase mOpenHelper;

    /** メインテーブルのデータ数制限値. */
    private final int mMaxMainTableRecordSize;

    /**
     * コンストラクタ.
     *
     * @param context コンテキスト
     */
    public NTMapIndoorProvider(final Context context) {
        mOpenHelper = new NTMapIndoorDatabase(context);
        // 10000 / 10 gives a cap of 1000 rows in the main table.
        int maxMainDataSize = MAIN_TABLE_MAX_DATA_SIZE / BASE_MESH_DATA_SIZE;
        mMaxMainTableRecordSize = maxMainDataSize;
    }

    /**
     * データーベース領域の破棄.
     */
    public synchronized void destroy() {
        try {
            // Any failure while opening or closing is ignored, so destroy never throws.
            mOpenHelper.getWritableDatabase().close();
        } catch (final Exception e) {
        }
    }

    /**
     * メタ情報の取得.
     *
     * @return メタ情報
     */
    public synchronized String findMetaData() {
        String metaData = null;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM meta", null);
            // The index is looked up by name because the query selects every column; if the column
            // is absent the index is -1 and getString throws, which ends in null below.
            final int INDEX_META = cursor.getColumnIndex(NTMapIndoorDatabase.Meta.META_JSON);

            // Only the first row is read; insertMetaData clears the table before each insert.
            if (cursor.moveToNext()) {
                metaData = cursor.getString(INDEX_META);
            }
        } catch (Exception exception) {
            // Any failure returns null, the same result as an empty table.
            return null;
        } catch (Throwable error) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return metaData;
    }

    /**
     * メタ情報の登録.
     *
     * @param serial   シリアルIDの登録
     * @param metaData メタ情報の登録
     */
    public synchronized void insertMetaData(String serial, final String metaData) {
        try {
            // Metaが変更されたときは一度削除してから登録する
            deleteMetaDataDatabase();
            // A failed delete is swallowed inside deleteAllMetaData, so this insert still runs.
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(NTMapIndoorDatabase.Meta.SERIAL, serial);
            contentValues.put(NTMapIndoorDatabase.Meta.META_JSON, metaData);
            db.insert(NTMapIndoorDatabase.Tables.META, null, contentValues);
        } catch (Exception exception) {
        }
    }

    /**
     * メタデータが格納されたデーターベースの削除.
     */
    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    /**
     * メタデータの全データ削除.
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapIndoorDatabase.Tables.META, null, null);
        } catch (Exception exception) {
        }
    }

    /**
     * インドアバイトデータの取得.
     *
     * @param mesh メッシュコード
     * @return バイナリデータ
     */
    public synchronized byte[] findMainData(String mesh) {

        byte[] mainData = null;

        Cursor cursor = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            // The mesh is bound as an argument; insertMainData does not replace rows, so if a mesh
            // is stored twice only the first row the query returns is used.
            cursor = db.rawQuery("SELECT * FROM main WHERE (mesh=?)", new String[]{mesh});
            int INDEX_MAIN_DATA = cursor.getColumnIndex(NTMapIndoorDatabase.Main.VFORMAT);

            if (cursor.moveToNext()) {
                mainData = cursor.getBlob(INDEX_MAIN_DATA);
            }

            // Runs even when no row matched, in which case the UPDATE changes nothing; a hit moves
            // the row to the back of the eviction order.
            updateTimeStamp(mesh);
        } catch (Exception exception) {
            // On failure the blob read so far, or null, is returned; if updateTimeStamp is what
            // failed, the data already read is still returned.
            return mainData;
        } catch (Throwable error) {
            return mainData;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return mainData;
    }

    /**
     * 地下街メインデータの登録.
     *
     * @param mesh メッシュコード
     * @param data バイナリデータ
     */
    public synchronized void insertMainData(String mesh, byte[] data) {
        try {
            // Eviction runs before the insert: with the cap of 1000, an insert that finds 1000
            // rows first deletes 200, leaving 801 rows afterwards.
            checkMainTableRecordSize();
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(NTMapIndoorDatabase.Main.MESH, mesh);
            contentValues.put(NTMapIndoorDatabase.Main.VFORMAT, data);
            // A mesh already present gets a second row instead of having the first one replaced.
            db.insert(NTMapIndoorDatabase.Tables.MAIN, null, contentValues);
        } catch (Exception exception) {
        }
    }

    /**
     * インドアのメインデータ数を確認し、上限に達していれば古いデータを削除する.
     */
    private void checkMainTableRecordSize() {
        long sum = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(),
                NTMapIndoorDatabase.Tables.MAIN);
        // The count is compared with >=, so eviction starts on the insert that finds the table at
        // the cap; 1000 * 0.2 truncates to 200 rows.
        if (sum >= mMaxMainTableRecordSize) {
            // 20％のデータを削除する
            deleteMainData((int) (mMaxMainTableRecordSize * 0.2));
        }
    }

    /**
     * 最終更新時間の更新.
     *
     * @param mesh 対象メッシュコード
     */
    private void updateTimeStamp(String mesh) {
        // 現在の時間をアップデート
        String sql = "UPDATE " + NTMapIndoorDatabase.Tables.MAIN
                + " SET timestamp=CURRENT_TIMESTAMP WHERE mesh=?";
        // Uses the writable database while findMainData's cursor is still open; the caller's
        // synchronized lock covers both steps.
        mOpenHelper.getWritableDatabase().execSQL(sql, new Object[]{mesh});
    }

    /**
     * 古いデータから削除.
     * <p>
     * 一定数の古いデータを削除する
     *
     * @param deleteNum 削除データ数
     */
    private void deleteMainData(int deleteNum) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Ascending timestamp order puts the oldest inserted or read rows first; CURRENT_TIMESTAMP
        // has one-second resolution, so the order among rows with the same second is not defined.
        db.delete(NTMapIndoorDatabase.Tables.MAIN,
                "main._id IN (SELECT _id FROM main ORDER BY timestamp LIMIT ?);",
                new String[]{"" + deleteNum});
    }

    /**
     * データーベースの削除.
     * <p>
     * 与えられたメッシュコードのデータベースだけ削除
     *
     * @param mesh ターゲットのメッシュコード
     */
    public synchronized void deleteMainDataDatabase(final String mesh) {
        // ターゲットのみ削除
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Removes every row for the mesh, including duplicates.
            db.delete(NTMapIndoorDatabase.Tables.MAIN, "mesh = ?", new String[]{mesh});
        } catch (Exception exception) {
        }
    }

    /**
     * データーベースの破棄.
     * <p>
     * インドアベースデータの全削除
     */
    public synchronized void deleteMainDataDatabase() {
        deleteAllMainData();
    }

    /**
     * メインデータの全データ削除.
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapIndoorDatabase.Tables.MAIN, null, null);
        } catch (Exception exception) {
        }
    }
}
