/*
 * Stores and reads route-shape JSON and metadata in the database defined by
 * NTCustomizedRouteShapeDatabase. Every public method is synchronized on the provider, and the
 * private helpers run only inside those methods, so database work on one provider does not
 * interleave. Reads refresh a row's timestamp, and inserts remove the oldest rows once the main
 * table reaches 1000, so the main table acts as a cache that favours recently used routes. Most
 * public methods catch every exception and then return null or do nothing.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class NTCustomizedRouteShapeProvider {

    /**
     * Mainテーブルに登録する最大のレコード数.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 1000;

    private NTCustomizedRouteShapeDatabase mOpenHelper;

    public NTCustomizedRouteShapeProvider(Context context) {
        mOpenHelper = new NTCustomizedRouteShapeDatabase(context);
    }

    public synchronized void destroy() {
        try {
            // Errors while opening or closing the connection are ignored.
            mOpenHelper.getWritableDatabase().close();
        } catch (Exception e) {
            // nop.
        }
    }

    /**
     * Metaテーブルからメタデータを取得.
     */
    public synchronized String findMetaData() {
        String metaJson = null;

        Cursor c = null;
        try {
            // Reads only the first row. Because insertMetaData clears the table before inserting,
            // the table normally holds at most one row. An empty table or any failure returns
            // null.
            c = mOpenHelper.getReadableDatabase()
                    .rawQuery("SELECT * FROM " + NTCustomizedRouteShapeDatabase.Tables.META, null);
            final int indexMetaJson = c.getColumnIndex(NTCustomizedRouteShapeDatabase.Meta.META_JSON);
            if (c.moveToNext()) {
                metaJson = c.getString(indexMetaJson);
            }
        } catch (Exception e) {
            // nop.
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return metaJson;
    }

    /**
     * MetaテーブルにデータをInsert.
     */
    public synchronized void insertMetaData(String serial, String metaJson) {
        // The table is cleared before the insert, which keeps a single metadata row. If the insert
        // then fails, the old row is already gone and the table stays empty.
        try {
            // 既存データを全て削除する.
            deleteMetaDataDatabase();

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues val = new ContentValues();
            val.put(NTCustomizedRouteShapeDatabase.Meta.SERIAL, serial);
            val.put(NTCustomizedRouteShapeDatabase.Meta.META_JSON, metaJson);
            db.insert(NTCustomizedRouteShapeDatabase.Tables.META, null, val);
        } catch (Exception e) {
            // nop.
        }
    }

    /**
     * MetaテーブルデータをDelete.
     */
    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    /**
     * Metaテーブルのデータを全て削除する.
     */
    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTCustomizedRouteShapeDatabase.Tables.META, null, null);
        } catch (Exception e) {
            // nop.
        }
    }

    /**
     * Mainテーブルから経路形状データを取得する.
     */
    public synchronized String findMainData(final String routeId) {
        String shapesJson = null;

        Cursor c = null;
        try {
            // Returns the shape JSON of the first row whose route_id matches. It returns null when
            // no row matches or when the query fails.
            c = mOpenHelper.getReadableDatabase()
                    .rawQuery("SELECT * FROM " + NTCustomizedRouteShapeDatabase.Tables.MAIN + " WHERE (" + NTCustomizedRouteShapeDatabase.Main.ROUTE_ID + "=?)", new String[]{routeId});
            final int indexShapes = c.getColumnIndex(NTCustomizedRouteShapeDatabase.Main.SHAPE_JSON);
            if (c.moveToNext()) {
                shapesJson = c.getString(indexShapes);
            }

            // Touching the timestamp on every lookup keeps routes that are read often out of the
            // oldest-first eviction in deleteMainData. When no row matches, the update changes
            // nothing.
            updateTimeStamp(routeId);
        } catch (Exception e) {
            // nop.
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return shapesJson;
    }

    /**
     * Mainテーブルにデータをインサートする.
     */
    public synchronized void insertMainData(final String routeId, final String shapesJson) {
        // Eviction runs before the insert. With 1000 rows present, 200 are removed and the table
        // ends at 801 rows.
        try {
            //INSERT処理の前に、指定サイズより多いレコードがあるか確認して処理する.
            checkMainTableRecordSize();

            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues val = new ContentValues();
            val.put(NTCustomizedRouteShapeDatabase.Main.ROUTE_ID, routeId);
            val.put(NTCustomizedRouteShapeDatabase.Main.SHAPE_JSON, shapesJson);
            db.insert(NTCustomizedRouteShapeDatabase.Tables.MAIN, null, val);
        } catch (Exception e) {
            // nop.
        }
    }

    /**
     * 指定サイズ以上あるか確認して削除する
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase database = mOpenHelper.getReadableDatabase();
        final long dataSize = DatabaseUtils.queryNumEntries(database, NTCustomizedRouteShapeDatabase.Tables.MAIN);

        // The >= comparison makes the check fire when the table is exactly at the 1000-row limit.
        // Removing 200 rows at once leaves headroom, so eviction does not run on every insert.
        if (dataSize >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(200);
        }
    }

    /**
     * 指定のRouteIdのタイムスタンプを更新する
     */
    private void updateTimeStamp(final String routeId) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // Updates every row with this route_id, because the schema does not make route_id unique
        // and repeated inserts can leave several rows for one route.
        db.execSQL("UPDATE main SET timestamp=CURRENT_TIMESTAMP " +
                "WHERE route_id=?", new Object[]{routeId});
    }

    /**
     * 指定数だけデータを削除する.
     * タイムスタンプが古いものから削除する.
     *
     * @param dataNum 削除するデータ数
     */
    private void deleteMainData(final int dataNum) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The subquery sorts by timestamp ascending and takes the first dataNum ids, so the rows
        // that were least recently inserted or read are removed first. The count is bound to LIMIT
        // as a string argument.
        db.delete(
                NTCustomizedRouteShapeDatabase.Tables.MAIN,
                NTCustomizedRouteShapeDatabase.Tables.MAIN + "." + NTCustomizedRouteShapeDatabase.Main._ID + " IN (SELECT " + NTCustomizedRouteShapeDatabase.Main._ID + " FROM " + NTCustomizedRouteShapeDatabase.Tables.MAIN + " ORDER BY " + NTCustomizedRouteShapeDatabase.Main.TIMESTAMP + " LIMIT ?);",
                new String[]{dataNum + ""}
        );
    }

    /**
     * 指定のRouteIdのデータを削除する.
     */
    public synchronized void deleteMainDataDatabase(final String routeId) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Removes every row for the route, not only the first one.
            db.delete(NTCustomizedRouteShapeDatabase.Tables.MAIN, NTCustomizedRouteShapeDatabase.Main.ROUTE_ID + " = ?", new String[]{routeId});
        } catch (Exception e) {
            // nop.
        }
    }

    /**
     * Mainテーブルのデータを削除する.
     */
    public synchronized void deleteMainDataDatabase() {
        deleteAllMainData();
    }

    /**
     * Mainテーブルのデータを全て削除する.
     */
    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTCustomizedRouteShapeDatabase.Tables.MAIN, null, null);
        } catch (Exception e) {
            // nop.
        }
    }

}
