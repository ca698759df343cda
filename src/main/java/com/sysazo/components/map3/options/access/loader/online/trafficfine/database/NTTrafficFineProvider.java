/*
 * Wraps the database helper with synchronized read, insert and delete calls for the metadata
 * record and the per-mesh main records. A mesh lookup refreshes that mesh's timestamp. Each insert
 * first counts the rows and, at the cap, deletes the rows with the oldest timestamps, so the main
 * table acts as a size-bounded cache ordered by last use. Every public method catches its own
 * exceptions, so a failure shows up only as a null result or a missing row.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficfine.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class NTTrafficFineProvider {

    private static final int MAIN_TABLE_MAX_DATA_SIZE = 10_000;
    /**
     * Evaluates to 10_000 / 500 = 20.
     */
    private static final int BASE_MESH_DATA_SIZE = MAIN_TABLE_MAX_DATA_SIZE / 500; // 500メッシュくらいを想定

    private final int mMaxMainTableRecordSize;
    private NTTrafficFineDatabase mOpenHelper;

    public NTTrafficFineProvider(Context context) {
        mOpenHelper = new NTTrafficFineDatabase(context);
        // The cap comes to 10_000 / 20 = 500 rows in the main table.
        mMaxMainTableRecordSize = MAIN_TABLE_MAX_DATA_SIZE / BASE_MESH_DATA_SIZE;
    }

    public synchronized void destroy() {
        try {
            mOpenHelper.getWritableDatabase().close();
        } catch (Exception ignore) {
            // do nothing.
        }
    }

    // メタデータを探す.
    public synchronized String findMetaData() {
        Cursor cursor = null;
        String metaJson = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();

            String query = "SELECT * FROM " + NTTrafficFineDatabase.Tables.META;
            cursor = db.rawQuery(query, null);

            final int metaJsonId = cursor.getColumnIndex(NTTrafficFineDatabase.Meta.META_JSON);
            // Only the first row is read; insertMetaData clears the table before each insert.
            if (cursor.moveToNext()) {
                metaJson = cursor.getString(metaJsonId);
            }
        } catch (Exception e) {
            // Any failure, such as a missing table, yields null, the same result as an empty
            // table.
            return null;
        } catch (Throwable e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return metaJson;
    }

    public synchronized void insertMetaData(final String serial, final String metaJson) {
        try {
            // Clearing first replaces the previous metadata instead of adding another row beside
            // it.
            deleteMetaDataDatabase();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(NTTrafficFineDatabase.Meta.SERIAL, serial);
            values.put(NTTrafficFineDatabase.Meta.META_JSON, metaJson);
            db.insert(NTTrafficFineDatabase.Tables.META, null, values);

        } catch (Exception e) {

        }
    }

    public synchronized void deleteMetaDataDatabase() {
        deleteAllMetaData();
    }

    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTTrafficFineDatabase.Tables.META, null, null);
        } catch (Exception e) {
            return;
        }
    }

    public synchronized String findMainData(final String mesh) {
        Cursor cursor = null;
        String data = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();

            String query = "SELECT * FROM " + NTTrafficFineDatabase.Tables.MAIN + " WHERE (" + NTTrafficFineDatabase.Main.MESH + "=?)";
            cursor = db.rawQuery(query, new String[]{mesh});

            final int dataId = cursor.getColumnIndex(NTTrafficFineDatabase.Main.DATA);
            if (cursor.moveToNext()) {
                data = cursor.getString(dataId);
            }

            // The timestamp is refreshed on every lookup, hit or miss, so a mesh that was just
            // read is evicted last. On a miss the UPDATE matches no rows.
            updateTimeStamp(mesh);

        } catch (Exception e) {
            // If the timestamp update throws after a successful read, the data already read is
            // still returned.
            return data;
        } catch (Throwable e) {
            return data;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    public synchronized void insertMainData(final String mesh, final String data) {
        try {
            // Eviction runs before the insert. With a cap of 500, an insert at 500 rows deletes
            // 100 rows and then adds one, leaving 401.
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            values.put(NTTrafficFineDatabase.Main.MESH, mesh);
            values.put(NTTrafficFineDatabase.Main.DATA, data);
            // The mesh column has no uniqueness constraint, so inserting a mesh that is already
            // stored adds a second row, and findMainData reads whichever matching row the query
            // returns first.
            db.insert(NTTrafficFineDatabase.Tables.MAIN, null, values);

        } catch (Exception e) {

        }
    }

    /**
     * 最大レコード数を以上であれば全データの20%を削除する.
     * データがいっぱいであれば毎回削除がなるので注意.
     */
    private void checkMainTableRecordSize() {
        // Called only from the synchronized insertMainData, so the count and the delete run under
        // the provider's lock.
        long recordSize = DatabaseUtils.queryNumEntries(mOpenHelper.getReadableDatabase(), NTTrafficFineDatabase.Tables.MAIN);
        if (recordSize >= mMaxMainTableRecordSize) {
            // (int) (500 * 0.2) = 100 rows are removed.
            deleteMainData((int) (mMaxMainTableRecordSize * 0.2));
        }
    }

    private void updateTimeStamp(final String mesh) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        String query = "UPDATE " + NTTrafficFineDatabase.Tables.MAIN + " SET " + NTTrafficFineDatabase.Main.TIMESTAMP + "=CURRENT_TIMESTAMP WHERE " + NTTrafficFineDatabase.Main.MESH + "=?";
        db.execSQL(query, new Object[]{mesh});
    }

    private void deleteMainData(final int dataSize) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        // The subquery picks the dataSize ids with the oldest timestamps, which are the meshes
        // least recently inserted or read. The limit is passed as a bound string argument.
        db.delete(NTTrafficFineDatabase.Tables.MAIN,
                NTTrafficFineDatabase.Tables.MAIN + "." + BaseColumns._ID + " IN "
                        + "(SELECT " + BaseColumns._ID + " FROM " + NTTrafficFineDatabase.Tables.MAIN
                        + " ORDER BY " + NTTrafficFineDatabase.Main.TIMESTAMP + " LIMIT ?);",
                new String[]{dataSize + ""});
    }

    public synchronized void deleteMainDataDatabase(final String mesh) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Removes every row for that mesh, including duplicates.
            db.delete(NTTrafficFineDatabase.Tables.MAIN, NTTrafficFineDatabase.Main.MESH + " = ?", new String[]{mesh});
        } catch (Exception e) {
            return;
        }
    }

    public synchronized void deleteMainDataDatabase() {
        deleteAllMainData();
    }

    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTTrafficFineDatabase.Tables.MAIN, null, null);
        } catch (Exception e) {
            return;
        }
    }
}
