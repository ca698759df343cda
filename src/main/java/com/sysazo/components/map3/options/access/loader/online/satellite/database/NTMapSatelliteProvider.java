/*
 * Uses the satellite database as a small cache made of two parts. The first is one meta record
 * (serial plus JSON), replaced as a whole on each save. The second is tile blobs keyed by
 * "x_y_zoom", whose timestamps are reset on read and used to evict the least recently read rows.
 * Public methods are synchronized on the provider, and the private helpers run only inside them,
 * so count-then-delete and read-then-touch sequences do not interleave between threads using this
 * instance. Database exceptions are caught: writes then do nothing and reads return null.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.components.map3.type.NTTile;

public class NTMapSatelliteProvider {

	//mainテーブルの最大行数
	private static final int MAIN_TABLE_RECORD_MAX = 1000;
	/**
	 * Created once in the constructor; each call opens the database through it as needed.
	 */
	private NTMapSatelliteDatabase mOpenHelper;

	/**
	 * コンストラクタ
	 *
	 * @param context コンテキスト
	 */
	public NTMapSatelliteProvider(Context context) {
		mOpenHelper = new NTMapSatelliteDatabase(context);
	}

	/**
	 * 破棄を行う
	 */
	public synchronized void destroy() {
		try {
			mOpenHelper.getWritableDatabase().close();
		} catch (Exception e) {
		}
	}

	/**
	 * mateデータを取得
	 */
	public synchronized String findMetaData() {
		String json = null;
		Cursor cursor = null;
		try {
			// Only the first row's JSON is returned; an empty table or a failed query yields null.
			String selectQuery = "SELECT * FROM " + NTMapSatelliteDatabase.Tables.META;
			cursor = mOpenHelper.getReadableDatabase().rawQuery(selectQuery, null);
			int jsonIndex = cursor.getColumnIndex(NTMapSatelliteDatabase.Meta.META_JSON);

			if (cursor.moveToNext()) {
				json = cursor.getString(jsonIndex);
			}
		} catch (Exception e) {
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return json;
	}

	/**
	 * mateデータを保存
	 */
	public synchronized void insertMetaData(String serial, String json) {
		try {
			// Deleting first keeps at most the latest record. The delete and the insert are
			// separate steps, so if the insert throws, the meta table is left empty.
			deleteMetaDataDatabase();
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(NTMapSatelliteDatabase.Meta.SERIAL, serial);
			values.put(NTMapSatelliteDatabase.Meta.META_JSON, json);
			db.insert(NTMapSatelliteDatabase.Tables.META, null, values);
		} catch (Exception e) {
		}
	}

	/**
	 * mateデータを削除
	 */
	public synchronized void deleteMetaDataDatabase() {
		deleteAllMetaData();
	}

	/**
	 * mateデータをすべて削除
	 */
	public synchronized void deleteAllMetaData() {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.delete(NTMapSatelliteDatabase.Tables.META, null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * mainデータを取得
	 */
	public synchronized byte[] findMainData(NTTile tile) {
		byte[] data = null;
		Cursor cursor = null;
		try {
			String selectQuery = "SELECT * FROM " + NTMapSatelliteDatabase.Tables.MAIN
					+ " WHERE (" + NTMapSatelliteDatabase.Main.TILE + "=? " + ")";
			// The key is built the same way as on insert, so a tile saved as "3_5_10" is found by
			// the same tile.
			cursor = mOpenHelper.getReadableDatabase().rawQuery(selectQuery, new String[]{getTileName(tile)});
			int dataIndex = cursor.getColumnIndex(NTMapSatelliteDatabase.Main.DATA);

			if (cursor.moveToNext()) {
				data = cursor.getBlob(dataIndex);
			}
			// Runs on hits and misses alike; on a miss it updates zero rows. On a hit, refreshing
			// the timestamp means eviction removes the tiles read least recently.
			updateTimeStamp(tile);
		} catch (Exception e) {
			// If the timestamp update throws after the blob was read, the blob is still returned.
			return data;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return data;
	}

	/**
	 * mainデータを保存
	 */
	public synchronized void insertMainData(NTTile tile, byte[] data) {
		// Saving a tile that is already stored adds a second row with the same name; findMainData
		// returns only the first row the query yields.
		try {
			//一定数以上の場合一部のデータを削除
			checkMainTableRecordSize();
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();

			ContentValues values = new ContentValues();
			values.put(NTMapSatelliteDatabase.Main.TILE, getTileName(tile));
			values.put(NTMapSatelliteDatabase.Main.DATA, data);
			db.insert(NTMapSatelliteDatabase.Tables.MAIN, null, values);
		} catch (Exception e) {
		}
	}

	/**
	 * セットされているタイルの上限値を超えていれば一定数をタイムスタンプの古いものから削除
	 */
	private void checkMainTableRecordSize() {
		SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		// Example: at 1000 rows, 1000 / 5 = 200 of the oldest are deleted, leaving 800, and the
		// following insert makes 801.
		long cnt = DatabaseUtils.queryNumEntries(db, NTMapSatelliteDatabase.Tables.MAIN);
		//最大数を超えていたときは最大行数の20%を削除
		if (cnt >= MAIN_TABLE_RECORD_MAX) {
			deleteMainData((MAIN_TABLE_RECORD_MAX / 5));
		}
	}

	/**
	 * 保存されたタイルのタイムスタンプをアップデート
	 */
	private void updateTimeStamp(NTTile tile) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		String updateSql = "UPDATE " + NTMapSatelliteDatabase.Tables.MAIN
				+ " SET " + NTMapSatelliteDatabase.Main.TIMESTAMP + "=CURRENT_TIMESTAMP"
				+ " WHERE " + NTMapSatelliteDatabase.Main.TILE + "=?";
		db.execSQL(updateSql, new Object[]{getTileName(tile)});
	}

	/**
	 * 指定された数のタイルをタイムスタンプの古いものから削除
	 */
	private void deleteMainData(int deleteCount) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// The subquery sorts ascending by timestamp, so the oldest rows go first.
		// CURRENT_TIMESTAMP has one-second resolution, so among rows stamped in the same second
		// SQLite decides which are taken.
		String deleteQuery = NTMapSatelliteDatabase.Tables.MAIN + "." + NTMapSatelliteDatabase.Main._ID
				+ " IN (SELECT _id FROM " + NTMapSatelliteDatabase.Tables.MAIN
				+ " ORDER BY " + NTMapSatelliteDatabase.Main.TIMESTAMP
				+ " LIMIT ?" + ");";
		// The LIMIT value is passed as a bound string argument.
		db.delete(NTMapSatelliteDatabase.Tables.MAIN, deleteQuery, new String[]{deleteCount + ""});
	}

	/**
	 * mainデータを削除
	 */
	public synchronized void deleteMainDataDatabase(NTTile tile) {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.delete(NTMapSatelliteDatabase.Tables.MAIN, NTMapSatelliteDatabase.Main.TILE + " = ?",
					new String[]{getTileName(tile)});
		} catch (Exception e) {
		}
	}

	/**
	 * mainデータを削除
	 */
	public synchronized void deleteMainDataDatabase() {
		deleteAllMainData();
	}

	/**
	 * mainデータをすべて削除
	 */
	public synchronized void deleteAllMainData() {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.delete(NTMapSatelliteDatabase.Tables.MAIN, null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * タイル名を取得
	 */
	private String getTileName(NTTile nTile) {
		// Example: a tile with x 3, y 5 and zoom 10 becomes "3_5_10".
		return (nTile.getTileX() + "_" + nTile.getTileY() + "_" + nTile.getZoom());
	}
}
