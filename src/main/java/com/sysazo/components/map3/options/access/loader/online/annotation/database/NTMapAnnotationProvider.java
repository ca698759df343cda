/*
 * Stores cached annotation data through the database helper: meta JSON per language and binary
 * blobs per language and mesh. Every public method is synchronized on the provider, and the
 * private helpers are only called from those methods, so they run under the same lock. Reading
 * main data refreshes the matching rows' timestamps. Inserting main data first evicts the
 * oldest-timestamp rows once the table is full. Together these make the main table behave like a
 * least-recently-used cache capped near 3000 rows. Exceptions are caught and dropped, so failures
 * show up only as null results or absent rows.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;

public class NTMapAnnotationProvider {

    /**
     * メイン情報の最大保存数.
     */
    private static final int MAIN_TABLE_RECORD_MAX = 3000;

    /**
     * The helper opens the database lazily on the first get*Database call and hands back that same
     * connection afterwards.
     */
    private NTMapAnnotationDatabase mOpenHelper;

    public NTMapAnnotationProvider(Context context) {
        mOpenHelper = new NTMapAnnotationDatabase(context);
    }

    /**
     * Opens the writable database only so it can be closed; exceptions from either step are
     * ignored.
     */
    public synchronized void destroy() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.close();
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns meta_json from the first row whose language equals the key's language. Returns null
     * when no row matches, when the stored JSON is null, or when anything throws.
     */
    public synchronized String findMetaData(NTMapAnnotationKey key) {
        Cursor cursor = null;
        String metaJson = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            final String sql = "SELECT * FROM " + NTMapAnnotationDatabase.Tables.META + " WHERE (language=?)";
            final String[] selectionArgs = new String[]{
                    key.getLang(),
            };
            cursor = db.rawQuery(sql, selectionArgs);

            // The index is looked up by name because SELECT * leaves column order to the schema.
            int column = cursor.getColumnIndex(NTMapAnnotationDatabase.MetaColumns.META_JSON);
            if (cursor.moveToNext()) {
                metaJson = cursor.getString(column);
            }
        } catch (Exception ignore) {
            return null;
        } catch (Throwable ignore) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return metaJson;
    }

    public synchronized void insertMetaData(NTMapAnnotationKey key, String serial, String json) {
        try {
            // Calling another synchronized method here is allowed because Java monitors are
            // reentrant; the delete keeps one meta row per language for writes made through this
            // method.
            deleteMetaDataDatabase(key);
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // 一旦削除してから挿入.
            ContentValues values = new ContentValues();
            values.put(NTMapAnnotationDatabase.MetaColumns.LANGUAGE, key.getLang());
            values.put(NTMapAnnotationDatabase.MetaColumns.SERIAL, serial);
            values.put(NTMapAnnotationDatabase.MetaColumns.META_JSON, json);
            // A null serial breaks the NOT NULL rule, so insert returns -1 and writes nothing,
            // while the delete above has already removed the previous row.
            db.insert(NTMapAnnotationDatabase.Tables.META, null, values);
        } catch (Exception ignore) {
        }
    }

    public synchronized void deleteMetaDataDatabase(NTMapAnnotationKey key) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapAnnotationDatabase.Tables.META, NTMapAnnotationDatabase.MetaColumns.LANGUAGE + " = ?", new String[]{key.getLang()});
        } catch (Exception ignore) {
        }
    }

    public synchronized void deleteAllMetaData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapAnnotationDatabase.Tables.META, null, null);
        } catch (Exception ignore) {
        }
    }

    /**
     * Returns the first blob stored for the key's language and mesh, or null on a miss or any
     * failure; Throwable is caught as well as Exception.
     */
    public synchronized byte[] findMainData(NTMapAnnotationKey key, String mesh) {
        Cursor cursor = null;
        byte[] mainData = null;
        try {
            SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            final String sql = "SELECT * FROM " + NTMapAnnotationDatabase.Tables.MAIN + " WHERE (language=? AND mesh=?)";
            final String[] selectionArgs = new String[]{
                    key.getLang(),
                    mesh
            };
            cursor = db.rawQuery(sql, selectionArgs);

            int column = cursor.getColumnIndex(NTMapAnnotationDatabase.MainColumns.DATA);
            if (cursor.moveToNext()) {
                mainData = cursor.getBlob(column);
            }
            // Runs on hits and misses alike; on a miss the UPDATE matches no rows. Refreshing on
            // each read keeps often-read meshes out of the oldest-first eviction.
            updateTimeStamp(key, mesh);
        } catch (Exception ignore) {
        } catch (Throwable ignore) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return mainData;
    }

    public synchronized void insertMainData(NTMapAnnotationKey key, String mesh, byte[] data) {
        try {
            // Eviction runs before the insert: at 3000 rows, 600 oldest are deleted and the new
            // row brings the count to 2401.
            checkMainTableRecordSize();
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(NTMapAnnotationDatabase.MainColumns.LANGUAGE, key.getLang());
            values.put(NTMapAnnotationDatabase.MainColumns.MESH, mesh);
            values.put(NTMapAnnotationDatabase.MainColumns.DATA, data);
            // Existing rows for the same language and mesh are left in place, so repeated inserts
            // add further rows for that pair.
            db.insert(NTMapAnnotationDatabase.Tables.MAIN, null, values);
        } catch (Exception ignore) {
        }
    }

    /**
     * Removing a fifth of the cap (3000 / 5 = 600) at once means the following inserts don't each
     * trigger another eviction.
     */
    private void checkMainTableRecordSize() {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        long count = DatabaseUtils.queryNumEntries(db, NTMapAnnotationDatabase.Tables.MAIN);
        if (count >= MAIN_TABLE_RECORD_MAX) {
            deleteMainData(MAIN_TABLE_RECORD_MAX / 5);
        }
    }

    /**
     * Sets timestamp to SQLite's CURRENT_TIMESTAMP, UTC text in YYYY-MM-DD HH:MM:SS form, on every
     * row matching both language and mesh.
     */
    private void updateTimeStamp(NTMapAnnotationKey key, String mesh) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        final String sql = "UPDATE " + NTMapAnnotationDatabase.Tables.MAIN
                + " SET " + NTMapAnnotationDatabase.MainColumns.TIMESTAMP + "=CURRENT_TIMESTAMP WHERE "
                + NTMapAnnotationDatabase.MainColumns.LANGUAGE + "=? AND "
                + NTMapAnnotationDatabase.MainColumns.MESH + "=?";
        final Object[] bindArgs = new Object[]{
                key.getLang(),
                mesh
        };
        db.execSQL(sql, bindArgs);
    }

    /**
     * Ascending order on that text format is chronological, so the oldest rows go first; rows with
     * equal timestamps are chosen in no set order. maxCount is bound as a string for the LIMIT.
     */
    private void deleteMainData(int maxCount) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // timestampが古いデータをmaxCount分削除する
        db.delete(NTMapAnnotationDatabase.Tables.MAIN, NTMapAnnotationDatabase.Tables.MAIN + "." + NTMapAnnotationDatabase.Main._ID + " IN (SELECT " + NTMapAnnotationDatabase.Main._ID + " FROM " + NTMapAnnotationDatabase.Tables.MAIN + " ORDER BY "
                        + NTMapAnnotationDatabase.MainColumns.TIMESTAMP + " LIMIT ?);",
                new String[]{maxCount + ""});
    }

    /**
     * Removes the rows for one language and mesh pair.
     */
    public synchronized void deleteMainDataDatabase(NTMapAnnotationKey key, String mesh) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapAnnotationDatabase.Tables.MAIN, NTMapAnnotationDatabase.MainColumns.LANGUAGE + " = ? AND "
                    + NTMapAnnotationDatabase.MainColumns.MESH + " = ?", new String[]{key.getLang(), mesh});
        } catch (Exception ignore) {
        }
    }

    /**
     * Removes every main row for the key's language, across all meshes.
     */
    public synchronized void deleteMainDataDatabase(NTMapAnnotationKey key) {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapAnnotationDatabase.Tables.MAIN, NTMapAnnotationDatabase.MainColumns.LANGUAGE + " = ?", new String[]{key.getLang()});
        } catch (Exception ignore) {
        }
    }

    public synchronized void deleteAllMainData() {
        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(NTMapAnnotationDatabase.Tables.MAIN, null, null);
        } catch (Exception ignore) {
        }
    }
}
