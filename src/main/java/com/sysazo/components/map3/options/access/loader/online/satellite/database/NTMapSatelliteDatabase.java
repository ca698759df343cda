/*
 * SQLite schema for a satellite tile cache. A meta table holds a serial and JSON text, and a main
 * table holds tile blobs keyed by tile-name text, with a timestamp that defaults to the insert
 * time. On any version change, up or down, both tables are dropped and recreated, so stored data
 * is discarded rather than migrated.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTMapSatelliteDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "satellite.db";
	/**
	 * Raising this number makes onUpgrade run on existing installs, which wipes every cached tile
	 * and the meta record.
	 */
	private static final int DB_VERSION = 2;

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
		String TILE = "tile";
		String DATA = "data";
	}

	public static class Meta implements BaseColumns, MetaColumns {
	}

	public static class Main implements BaseColumns, MainColumns {
	}

	public NTMapSatelliteDatabase(Context context) {
		super(context, DATABASE_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + Tables.META + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY,"
				+ MetaColumns.SERIAL + " TEXT NOT NULL,"
				+ MetaColumns.META_JSON + " TEXT"
				+ ")");
		// The timestamp default lets inserts leave it out; the provider sorts on this column to
		// evict the oldest rows and resets it when a tile is read.
		db.execSQL("CREATE TABLE " + Tables.MAIN + " ("
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ MainColumns.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
				+ MainColumns.TILE + " TEXT,"
				+ MainColumns.DATA + " BLOB"
				+ ")");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
		// Coming from version 2 or below, the tables named spec and tile_image are also removed.
		// Downgrades do not touch those two tables.
		if (oldVersion <= 2) {
			db.execSQL("DROP TABLE IF EXISTS spec");
			db.execSQL("DROP TABLE IF EXISTS tile_image");
		}
		onCreate(db);
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + Tables.MAIN);
		db.execSQL("DROP TABLE IF EXISTS " + Tables.META);
		onCreate(db);
	}
}
