/*
 * Defines the SQLite schema for cached palette data: a single table keyed by an autoincrement id,
 * holding density, language and name as text and the palette bytes as a blob. The helper opens
 * palette.db and rebuilds that table from scratch whenever the stored schema version differs from
 * DB_VERSION, in either direction.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTPaletteDatabase extends SQLiteOpenHelper {

    interface Tables {
        String MAIN = "main";
    }

    interface MainColumns {
        String DENSITY = "density";
        String LANG = "lang";
        String NAME = "name";
        String DATA = "data";
    }

    /**
     * Combines the _id and _count constants of BaseColumns with the column names of MainColumns
     * under one type.
     */
    public static class Main implements BaseColumns, MainColumns {
    }

    // DBバージョン
    private static final int DB_VERSION = 1;
    // データベース
    private static final String DATABASE_NAME = "palette.db";

    /**
     * パレットDBコンストラクタ.
     *
     * @param context コンテキスト
     */
    public NTPaletteDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names come from MainColumns so that queries in the provider refer to the same
        // constants; _id matches BaseColumns._ID.
        db.execSQL("CREATE TABLE " + Tables.MAIN + " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                MainColumns.DENSITY + " TEXT," +
                MainColumns.LANG + " TEXT," +
                MainColumns.NAME + " TEXT," +
                MainColumns.DATA + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //アップグレード時はDBを無くす
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        // Upgrading discards every cached palette instead of migrating it, so the data has to be
        // fetched again.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }
}
