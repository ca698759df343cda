/*
 * Opens the SQLite file indoor.db and defines two tables: meta, holding a required serial string
 * and a JSON text, and main, holding a mesh text, a binary payload and a timestamp that SQLite
 * fills with the insert time. Table and column names sit in package-private interfaces, and the
 * nested Meta and Main classes expose them together with BaseColumns._ID. Any version change, up
 * or down, drops both tables and recreates them empty, so no stored row survives it.
 */
package com.sysazo.components.map3.options.access.loader.online.indoor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * インドアマップのデータベースクラス.
 */
public class NTMapIndoorDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "indoor.db";
    /**
     * Raising or lowering this value leads to onUpgrade or onDowngrade, and both discard every
     * cached row.
     */
    private static final int DB_VERSION = 1;

    interface Tables {
        String META = "meta";
        String MAIN = "main";
    }

    interface MetaColumns {
        String SERIAL = "serial";
        String META_JSON = "meta_json";
    }

    interface MainColumns {
        String TIMESTAMP = "timestamp";
        String MESH = "mesh";
        String VFORMAT = "vformat";
    }

    public NTMapIndoorDatabase(final Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.META + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + MetaColumns.SERIAL + " TEXT NOT NULL,"
                + MetaColumns.META_JSON + " TEXT" + ")");
        // The timestamp column needs no value on insert; the provider later sorts on it to choose
        // which rows to evict.
        db.execSQL("CREATE TABLE " + Tables.MAIN + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + MainColumns.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                + MainColumns.MESH + " TEXT,"
                + MainColumns.VFORMAT + " BLOB" + ")");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }

    /** データーベースフィールド：メタテーブル. */
    public static class Meta implements BaseColumns, MetaColumns {
    }

    /** データーベースフィールド：メインテーブル. */
    public static class Main implements BaseColumns, MainColumns {
    }

}
