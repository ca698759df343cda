/*
 * Defines the SQLite schema for cached route shapes: a meta table holding a serial and a JSON
 * text, and a main table holding route IDs, shape JSON and a timestamp. Both tables take their _id
 * primary key from BaseColumns. Any change of schema version, up or down, drops both tables and
 * rebuilds them empty, so cached rows never survive a version change.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTCustomizedRouteShapeDatabase extends SQLiteOpenHelper {

    /**
     * Changing this value makes SQLiteOpenHelper call onUpgrade or onDowngrade on the next open,
     * and both of them discard every cached row.
     */
    static final int DB_VERSION = 1;

    static final String DB_NAME = "customized_route_shape.db";

    interface Tables {

        String MAIN = "main";

        String META = "meta";
    }

    interface MetaColumns {

        String SERIAL = "serial";

        String META_JSON = "meta_json";
    }

    interface MainColumns {

        String TIMESTAMP = "timestamp";

        String ROUTE_ID = "route_id";

        String SHAPE_JSON = "shape_json";
    }

    public static class Meta implements BaseColumns, MetaColumns {
    }

    public static class Main implements BaseColumns, MainColumns {
    }

    public NTCustomizedRouteShapeDatabase(Context context) {
        super(context, DB_NAME, null, DB_VERSION);

    }

    /**
     * Runs only when the database file is first created. The main table's timestamp defaults to
     * the insert time, and the provider's oldest-first eviction orders by that column.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        //シリアル番号を保存するテーブル
        db.execSQL("CREATE TABLE " + Tables.META + " ("
                + Meta._ID + " INTEGER PRIMARY KEY,"
                + Meta.SERIAL + " TEXT NOT NULL,"
                + Meta.META_JSON + " TEXT"
                + ")");

        //経路形状を保存するテーブル
        db.execSQL("CREATE TABLE " + Tables.MAIN + " ("
                + Main._ID + " INTEGER PRIMARY KEY,"
                + Main.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                + Main.ROUTE_ID + " TEXT, "
                + Main.SHAPE_JSON + " TEXT"
                + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);

        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);

        onCreate(db);
    }
}
