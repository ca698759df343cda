/*
 * Defines the SQLite schema for an administrative polygon cache: a meta table holding a serial and
 * a JSON string, and a main table of code and data rows, each stamped with the time it was
 * written. The helper creates both tables on first open. Any version change, up or down, drops
 * them and rebuilds empty ones, so cached rows never survive a change of DB_VERSION.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 行政区画ポリゴンを格納するDBクラス
 */
public class NTAdministrativePolygonDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "administrative_polygon.db";
    /**
     * Raising or lowering this on an existing install runs onUpgrade or onDowngrade, which
     * discards every cached row.
     */
    private static final int DB_VERSION = 3;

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
        String CODE = "code";
        String DATA = "data";
    }

    public static class Meta implements BaseColumns, MetaColumns {
    }

    public static class Main implements BaseColumns, MainColumns {
    }

    public NTAdministrativePolygonDatabase(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + Tables.META + " ("
                + Meta._ID + " INTEGER PRIMARY KEY,"
                + MetaColumns.SERIAL + " TEXT NOT NULL,"
                + MetaColumns.META_JSON + " TEXT"
                + ")");
        // The timestamp defaults to the insert time. The provider moves it forward on each read
        // and evicts rows in ascending timestamp order.
        db.execSQL("CREATE TABLE " + Tables.MAIN + " ("
                + Main._ID + " INTEGER PRIMARY KEY,"
                + MainColumns.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                + MainColumns.CODE + " TEXT, "
                + MainColumns.DATA + " TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        // ver3より前からのバージョンアップ時は旧テーブルも消す
        if (oldVersion <= 2) {
            db.execSQL("DROP TABLE IF EXISTS polygon");
            db.execSQL("DROP TABLE IF EXISTS serial");
        }
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade rebuilds only the two current tables and leaves any older tables in place.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        onCreate(db);
    }
}
