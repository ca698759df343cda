/*
 * Defines and creates the SQLite schema for a local map cache with two tables. The meta table
 * holds a required serial string and a JSON text. The main table holds a mesh text, a blob and a
 * timestamp that defaults to the time the row is inserted. Any version change, up or down, drops
 * both tables and recreates them empty, so no cached row survives a schema change.
 */
package com.sysazo.components.map3.options.access.loader.online.map.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTMapDatabase extends SQLiteOpenHelper {

    interface MetaColumns {

        String SERIAL = "serial";

        String META_JSON = "meta_json";
    }

    interface MainColumns {

        String MESH = "mesh";

        String VFORMAT = "vformat";

        String TIMESTAMP = "timestamp";
    }

    interface Tables {

        String META = "meta";

        String MAIN = "main";
    }

    /**
     * Meta and Main combine the platform _id column name with each table's own column names, so
     * queries can name every column of a table through one class.
     */
    public static class Meta implements BaseColumns, MetaColumns {
    }

    public static class Main implements BaseColumns, MainColumns {
    }

    private static final String DATABASE_NAME = "map_vformat.db";

    /**
     * Changing this value sends the next open through onUpgrade or onDowngrade, and both discard
     * all cached rows.
     */
    private static final int DB_VERSION = 1;

    public NTMapDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.META + " ("
                + Meta._ID + " INTEGER PRIMARY KEY,"
                + Meta.SERIAL + " TEXT NOT NULL,"
                + Meta.META_JSON + " TEXT"
                + ")");

        db.execSQL("CREATE TABLE " + Tables.MAIN + " ("
                + Main._ID + " INTEGER PRIMARY KEY,"
                + Main.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                + Main.MESH + " TEXT,"
                + Main.VFORMAT + " BLOB"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);

        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);

        onCreate(db);
    }
}
