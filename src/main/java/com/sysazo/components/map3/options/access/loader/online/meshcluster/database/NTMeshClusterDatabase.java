/*
 * Defines the SQLite schema for a local cache with two tables: meta holds one JSON string and a
 * serial per data id, and main holds data text per data id and mesh, stamped with a timestamp. The
 * nested name interfaces are combined with BaseColumns in Meta and Main, so callers reach every
 * column, including _ID, through one class. Any version change, up or down, drops both tables and
 * recreates them, so cached rows are discarded instead of migrated.
 */
package com.sysazo.components.map3.options.access.loader.online.meshcluster.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class NTMeshClusterDatabase extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "mesh_cluster.db";
	/**
	 * Changing this number makes the helper run onUpgrade or onDowngrade on an existing database
	 * file, which empties both tables.
	 */
	private static final int DB_VERSION = 1;

	interface Tables {
		String META = "meta";
		String MAIN = "main";
	}

	interface MetaColumns {
		String DATA_ID = "data_id";
		String SERIAL = "serial";
		String META_JSON = "meta_json";
	}

	interface MainColumns {
		String DATA_ID = "data_id";
		String MESH = "mesh";
		String DATA = "data";
		String TIMESTAMP = "timestamp";
	}

	public static class Meta implements BaseColumns, MetaColumns {
		// nop.
	}

	public static class Main implements BaseColumns, MainColumns {
		// nop.
	}

	public NTMeshClusterDatabase(Context context) {
		super(context, DATABASE_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE " + Tables.META + " ("
				+ Meta._ID + " INTEGER PRIMARY KEY,"
				+ Meta.DATA_ID + " TEXT NOT NULL,"
				+ Meta.SERIAL + " TEXT NOT NULL,"
				+ Meta.META_JSON + " TEXT"
				+ ")";
		db.execSQL(sql);

		sql = "CREATE TABLE " + Tables.MAIN + " ("
				+ Main._ID + " INTEGER PRIMARY KEY,"
				+ Main.TIMESTAMP + " TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL,"
				+ Main.DATA_ID + " TEXT NOT NULL,"
				+ Main.MESH + " TEXT,"
				+ Main.DATA + " TEXT"
				+ ")";
		db.execSQL(sql);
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
