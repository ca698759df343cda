/*
 * Defines the SQLite schema for a local annotation cache. A meta table holds language, serial and
 * JSON text, and a main table holds binary data keyed by language and mesh, with a timestamp
 * column. The helper creates both tables on first open. On any version change, up or down, it
 * drops and recreates them, so cached rows are discarded rather than migrated. The nested Meta and
 * Main classes combine the column names with BaseColumns so callers can refer to _ID alongside
 * them.
 */
package com.sysazo.components.map3.options.access.loader.online.annotation.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 注記情報DBヘルパー
 */
public class NTMapAnnotationDatabase extends SQLiteOpenHelper {

    /**
     * File name the helper opens; changing it makes the helper start from a new, empty database
     * file.
     */
    private static final String DATABASE_NAME = "annotation_v2.db";

    /**
     * DBバージョン.
     */
    private static final int DB_VERSION = 1;

    /**
     * テーブル名.
     */
    interface Tables {

        /**
         * メインテーブル.
         */
        String MAIN = "annotation";

        /**
         * メタデータ.
         */
        String META = "meta";
    }

    /**
     * メイン用カラム.
     */
    interface MainColumns {

        /**
         * タイムスタンプ.
         */
        String TIMESTAMP = "timestamp";

        /**
         * 言語.
         */
        String LANGUAGE = "language";

        /**
         * メッシュ.
         */
        String MESH = "mesh";

        /**
         * データ.
         */
        String DATA = "data";
    }

    /**
     * メタ用カラム.
     */
    interface MetaColumns {

        /**
         * 言語.
         */
        String LANGUAGE = "language";

        /**
         * シリアル値.
         */
        String SERIAL = "serial";

        /**
         * メタ情報.
         */
        String META_JSON = "meta_json";
    }

    /**
     * メタ情報テーブル.
     */
    public static class Meta implements BaseColumns, MetaColumns {
    }

    /**
     * メイン情報テーブル.
     */
    public static class Main implements BaseColumns, MainColumns {
    }

    public NTMapAnnotationDatabase(Context context) {
        // No CursorFactory is passed, so default cursors are used; raising DB_VERSION makes the
        // next open call onUpgrade, which wipes both tables.
        super(context, DATABASE_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _ID as INTEGER PRIMARY KEY aliases the SQLite rowid, so it is assigned on insert;
        // language and serial are NOT NULL, so an insert lacking either is rejected.
        db.execSQL("CREATE TABLE " + Tables.META + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + MetaColumns.LANGUAGE + " TEXT NOT NULL,"
                + MetaColumns.SERIAL + " TEXT NOT NULL,"
                + MetaColumns.META_JSON + " TEXT)");
        // timestamp defaults to the insert time and is the column the provider sorts on to evict
        // the oldest rows; language, mesh and data may be null.
        db.execSQL("CREATE TABLE " + Tables.MAIN + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY,"
                + MainColumns.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
                + MainColumns.LANGUAGE + " TEXT,"
                + MainColumns.MESH + " TEXT,"
                + MainColumns.DATA + " BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping first is needed because onCreate uses plain CREATE TABLE without IF NOT EXISTS
        // and would fail on existing tables.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade is treated like an upgrade; without this override SQLiteOpenHelper's default
        // onDowngrade throws instead of opening.
        db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
        db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
        onCreate(db);
    }
}
