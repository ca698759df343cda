/*
 * Creates and versions the SQLite file that holds two log tables, one for location fixes and one
 * for detected activities. Every data column is TEXT NOT NULL, so numbers written into it are
 * stored as text, and a null value makes the insert fail. Any change of schema version, up or
 * down, drops both tables and rebuilds them empty.
 */
package com.sysazo.accumulate.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DBオープンヘルパークラス.<br>
 *
 */
public class NTACDatabase extends SQLiteOpenHelper {
    //DB情報
    private static final String NTAC_DB_NAME = "accumulate_log.db";
    /**
     * Raising or lowering this number against an installed database triggers onUpgrade or
     * onDowngrade, and both discard all logged rows.
     */
    private static final int NTAC_DB_VERSION = 2;

    public NTACDatabase(final Context context) {
        super(context, NTAC_DB_NAME, null, NTAC_DB_VERSION);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // TEXT affinity turns numeric values into strings on insert: a latitude of 35.5 is stored
        // as "35.5", so readers must parse the columns back to numbers.
        db.execSQL("CREATE TABLE locations ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "location_logging_id TEXT NOT NULL,"
                + "location_timestamp TEXT NOT NULL,"
                + "location_latitude TEXT NOT NULL,"
                + "location_longitude TEXT NOT NULL,"
                + "location_accuracy TEXT NOT NULL,"
                + "location_altitude TEXT NOT NULL,"
                + "location_bearing TEXT NOT NULL,"
                + "location_speed TEXT NOT NULL,"
                + "location_provider TEXT NOT NULL,"
                + "location_response_time TEXT NOT NULL,"
                + "location_api_level TEXT NOT NULL,"
                + "location_locale TEXT NOT NULL,"
                + "location_app_version_code TEXT NOT NULL,"
                + "location_app_version_name TEXT NOT NULL)");

        db.execSQL("CREATE TABLE recognitions ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "recognition_logging_id TEXT NOT NULL,"
                + "recognition_timestamp TEXT NOT NULL,"
                + "recognition_activity_type TEXT NOT NULL,"
                + "recognition_confidence TEXT NOT NULL,"
                + "recognition_api_level TEXT NOT NULL,"
                + "recognition_locale TEXT NOT NULL,"
                + "recognition_app_version_code TEXT NOT NULL,"
                + "recognition_app_version_name TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is migrated; old rows are lost before onCreate builds the current schema.
        db.execSQL("DROP TABLE IF EXISTS locations");
        db.execSQL("DROP TABLE IF EXISTS recognitions");
        onCreate(db);
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS locations");
        db.execSQL("DROP TABLE IF EXISTS recognitions");
        onCreate(db);
    }

}
