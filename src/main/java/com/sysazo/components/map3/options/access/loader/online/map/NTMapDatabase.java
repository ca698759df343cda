/*
 * Keeps a single map spec text in a one-table SQLite database. NTMapDatabase creates, upgrades and
 * downgrades the schema. The static helpers in NTMapDatabaseUtils each open their own helper
 * instance, do one read or write, and close the database again. Because those helpers are static
 * synchronized methods of the nested class, calls to save, read and delete run one at a time
 * within the process.
 */
package com.sysazo.components.map3.options.access.loader.online.map;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTMapDatabase extends SQLiteOpenHelper {

    private interface Tables {
        String SPEC = "spec";
    }

    private interface SpecColumns {
        String SPEC_DATA = "spec_data";
    }

    /**
     * Raising DB_VERSION sends existing installs through onUpgrade, and lowering it sends them
     * through onDowngrade; both paths discard the stored spec.
     */
    private static final String DB_NAME = "map3_map.db";
    private static final int DB_VERSION = 1;

    /**
     * The spec is always stored under row _id 0, so the table is meant to hold one logical row.
     */
    private static final int DEFAULT_SPEC_INDEX = 0;
    /**
     * getSpecData returns this value when the table has no rows, so callers never receive null for
     * an empty table.
     */
    private static final String DEFAULT_SPEC = "";

    public NTMapDatabase(final Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=ON;");
        db.execSQL("CREATE TABLE " + Tables.SPEC + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + SpecColumns.SPEC_DATA + " TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // The table is dropped and rebuilt on any version change, so the saved spec is lost and
        // must be saved again.
        db.execSQL("DROP TABLE " + Tables.SPEC);
        onCreate(db);
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE " + Tables.SPEC);
        onCreate(db);
    }

    public static class NTMapDatabaseUtils {

        /**
         * Performs an upsert on row 0. It first tries an UPDATE on _id = 0, and if no row changed
         * (a fresh table), it INSERTs the same values with the explicit _id 0.
         */
        public static synchronized void saveSpecData(final Context context, final String specData) {
            final ContentValues cv = new ContentValues();
            cv.put(BaseColumns._ID, DEFAULT_SPEC_INDEX);
            cv.put(SpecColumns.SPEC_DATA, specData);
            final NTMapDatabase dbHelper = new NTMapDatabase(context);
            final SQLiteDatabase writable = dbHelper.getWritableDatabase();
            try {
                final int count = writable.update(Tables.SPEC, cv,
                        BaseColumns._ID + " = " + DEFAULT_SPEC_INDEX, null);
                if (count <= 0) {
                    writable.insert(Tables.SPEC, null, cv);
                }
            } finally {
                writable.close();
            }
        }

        public static synchronized String getSpecData(final Context context) {
            final String[] columns = new String[]{
                    BaseColumns._ID,
                    SpecColumns.SPEC_DATA
            };
            final NTMapDatabase dbHelper = new NTMapDatabase(context);
            final SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
            // Reads every row without a filter and uses the first one; saveSpecData only ever
            // writes row 0.
            final Cursor cursor = readableDatabase.query(Tables.SPEC, columns, null, null, null, null, null, null);
            String data = null;
            try {
                if (cursor.getCount() == 0) {
                    data = DEFAULT_SPEC;
                } else {
                    cursor.moveToFirst();
                    data = cursor.getString(cursor.getColumnIndex(SpecColumns.SPEC_DATA));
                }
            } finally {
                // The cursor is closed before its database, and both are closed even if reading
                // the column throws.
                cursor.close();
                readableDatabase.close();
            }

            return data;
        }

        public static synchronized void deleteAllData(final Context context) {
            final NTMapDatabase dbHelper = new NTMapDatabase(context);
            final SQLiteDatabase writable = dbHelper.getWritableDatabase();
            try {
                // Empties the table; the next getSpecData then returns the empty default.
                writable.execSQL("DELETE FROM " + Tables.SPEC);
            } finally {
                writable.close();
            }
        }

    }


}
