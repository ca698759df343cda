/*
 * Defines the SQLite schema behind a local cache with two tables. The meta table holds a serial
 * string and a JSON text. The main table holds per-mesh data text with a timestamp. The nested
 * interfaces and the Meta and Main classes supply table and column names, and Meta and Main add
 * the BaseColumns _ID, so callers build SQL from the same constants used in onCreate. Any version
 * change, up or down, drops both tables and recreates them empty.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficfine.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTTrafficFineDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "traffic_fine.db";
    /**
     * Changing this number makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next open,
     * and either one discards every cached row.
     */
    private static final int DB_VERSION = 1;

    interface Tables {
        String META = "meta";
        String MAIN = "main";
    }

    public static class Meta implements BaseColumns, MetaColumns {}

    interface MetaColumns {
        String SERIAL = "serial";
        String META_JSON = "meta_json";
    }

    public static class Main implements BaseColumns, MainColumns {}

    interface MainColumns {
        String TIMESTAMP = "timestamp";
        String MESH = "mesh";
        String DATA = "data";
    }

    public NTTrafficFineDatabase(Context context) {
        super(context, NTTrafficFineDatabase.DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.META + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + MetaColumns.SERIAL + " TEXT NOT NULL,"
                + MetaColumns.META_JSON + " TEXT)");

        // The timestamp defaults to the insert time. NTTrafficFineProvider later overwrites it on
        // each lookup and evicts rows in timestamp order, so this column drives the cache's
        // eviction order.
        sqLiteDatabase.execSQL("CREATE TABLE " + Tables.MAIN + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + MainColumns.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                + MainColumns.MESH + " TEXT,"
                + MainColumns.DATA + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drop and recreate is the only migration, so no data survives a version change.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(sqLiteDatabase);
    }

    @Override
    public void onDowngrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(sqLiteDatabase);
    }
}
