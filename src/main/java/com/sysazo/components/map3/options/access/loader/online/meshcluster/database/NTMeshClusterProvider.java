/*
 * Wraps the mesh cluster SQLite cache with synchronized read, write and delete methods over the
 * meta and main tables. Every public method takes the instance lock, and the private helpers are
 * called only from inside those methods, so they run under the same lock. Lookups return null when
 * no row matches or a query fails, and write failures are swallowed, so callers must treat the
 * cache as optional. Main rows are capped: each insert first trims the rows with the oldest
 * timestamps, and each main lookup refreshes the matching rows' timestamp so recently read data
 * survives longer.
 */
package com.sysazo.components.map3.options.access.loader.online.meshcluster.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;

public class NTMeshClusterProvider {

	/**
	 * Trim threshold for the main table; once the row count reaches it, insertMainData removes 200
	 * rows before adding its own.
	 */
	private static final int MAIN_TABLE_RECORD_MAX = 1000;

	private NTMeshClusterDatabase mOpenHelper;

	public NTMeshClusterProvider(Context context) {
		mOpenHelper = new NTMeshClusterDatabase(context);
	}

	/**
	 * データベースの終了を行う.<br>
	 */
	public synchronized void destroy() {
		try {
			// The helper keeps one database object, so this closes it for every method; later
			// calls through the helper open it again.
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.close();
		} catch (Exception e) {
			// DB接続エラーは無視.
		}
	}

	/**
	 * メタデータをDBから検索する.<br>
	 *
	 * @param key データキー
	 * @return メタデータ文字列(JSOON形式)
	 */
	public synchronized String findMetaData(NTMeshClusterKey key) {

		String metaData = null;

		Cursor cursor = null;
		try {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + NTMeshClusterDatabase.Tables.META
					+ " WHERE (" + NTMeshClusterDatabase.Meta.DATA_ID + "=?)", new String[]{key.getDataId()});
			final int dataIndex = cursor.getColumnIndex(NTMeshClusterDatabase.Meta.META_JSON);
			// Only the first matching row is read; with no match the method returns null.
			if (cursor.moveToNext()) {
				metaData = cursor.getString(dataIndex);
			}
		} catch (Exception e) {
			// A failed query returns null, the same as a missing row, so callers can't tell the
			// two apart.
			return null;
		} catch (Throwable t) {
			return null;
		} finally {
			//クエリ内でエラーが発生した場合にもcloseしてあげる必要がある.
			if (cursor != null) {
				cursor.close();
			}
		}

		return metaData;
	}

	/**
	 * メタデータをDBに記録する.<br>
	 *
	 * @param key      データキー
	 * @param serial   シリアル
	 * @param metaData メタデータ
	 */
	public synchronized void insertMetaData(NTMeshClusterKey key, String serial, String metaData) {

		// Deleting first keeps at most one meta row per data id for inserts made through this
		// method.
		try {
			// メタデータが存在する場合は削除する.
			deleteMetaDataDatabase(key);

			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(NTMeshClusterDatabase.Meta.DATA_ID, key.getDataId());
			values.put(NTMeshClusterDatabase.Meta.SERIAL, serial);
			values.put(NTMeshClusterDatabase.Meta.META_JSON, metaData);
			db.insert(NTMeshClusterDatabase.Tables.META, null, values);
		} catch (Exception e) {
			// 書き込みエラーは無視.
		}
	}

	/**
	 * A missing row is not an error; the delete simply affects nothing.
	 */
	public synchronized void deleteMetaDataDatabase(NTMeshClusterKey key) {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.delete(NTMeshClusterDatabase.Tables.META,
					NTMeshClusterDatabase.Meta.DATA_ID + " = ?",
					new String[]{key.getDataId()});
		} catch (Exception e) {
			// 書き込みエラーは無視.
		}
	}

	public synchronized void deleteAllMetaData() {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.delete(NTMeshClusterDatabase.Tables.META, null, null);
		} catch (Exception e) {
			// 書き込みエラーは無視.
		}
	}

	/**
	 * メインデータをDBから検索する.<br>
	 *
	 * @param key  データキー
	 * @param mesh メッシュ
	 * @return クラスタ情報のJSOON文字列データ(binaryデータを処理したもの)
	 */
	public synchronized String findMainData(NTMeshClusterKey key, String mesh) {

		String mainData = null;

		Cursor cursor = null;
		try {
			SQLiteDatabase db = mOpenHelper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM " + NTMeshClusterDatabase.Tables.MAIN
							+ " WHERE (" + NTMeshClusterDatabase.Main.DATA_ID + "=? AND "
							+ NTMeshClusterDatabase.Main.MESH + "=?)",
					new String[]{key.getDataId(), mesh});

			final int dataIndex = cursor.getColumnIndex(NTMeshClusterDatabase.Main.DATA);
			if (cursor.moveToNext()) {
				mainData = cursor.getString(dataIndex);
			}

			// Runs after the row is read, so if the timestamp update throws, the catch below still
			// returns the data already read.
			updateTimeStamp(key, mesh);
		} catch (Exception e) {
			return mainData;
		} catch (Throwable t) {
			return mainData;
		} finally {
			//クエリ内でエラーが発生した場合にもcloseしてあげる必要がある.
			if (cursor != null) {
				cursor.close();
			}
		}

		return mainData;
	}

	/**
	 * メインデータをDBに記録する.<br>
	 *
	 * @param key      データキー
	 * @param mesh     メッシュ
	 * @param mainData クラスタ情報のJSOON文字列データ(binaryデータを処理したもの
	 */
	public synchronized void insertMainData(NTMeshClusterKey key, String mesh, String mainData) {

		// Trimming runs before the insert. Example: at 999 rows nothing is trimmed and the insert
		// makes 1000; the next insert sees 1000, deletes 200 and ends at 801. An exception while
		// trimming skips the insert too.
		try {
			// メインデータが上限件数を超えた場合は、XXX件削除する.
			checkMainTableRecordSize();

			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put(NTMeshClusterDatabase.Main.DATA_ID, key.getDataId());
			values.put(NTMeshClusterDatabase.Main.MESH, mesh);
			values.put(NTMeshClusterDatabase.Main.DATA, mainData);
			db.insert(NTMeshClusterDatabase.Tables.MAIN, null, values);
		} catch (Exception e) {
			// 書き込みエラーは無視.
		}
	}

	private void checkMainTableRecordSize() {
		final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
		final long count = DatabaseUtils.queryNumEntries(db, NTMeshClusterDatabase.Tables.MAIN);
		if (count < MAIN_TABLE_RECORD_MAX) {
			return;
		}

		// 取得値が多い場合は、FIFOで削除する.
		final int limit = 200;
		deleteMainData(limit);
	}

	/**
	 * 最終取得日時を更新する.<br>
	 *
	 * @param key  データキー
	 * @param mesh メッシュ
	 */
	private void updateTimeStamp(NTMeshClusterKey key, String mesh) {
		// Stamps every row with this data id and mesh, not only the row findMainData read.
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		db.execSQL("UPDATE " + NTMeshClusterDatabase.Tables.MAIN + " SET "
						+ NTMeshClusterDatabase.Main.TIMESTAMP + "=CURRENT_TIMESTAMP"
						+ " WHERE " + NTMeshClusterDatabase.Main.DATA_ID + "=? AND "
						+ NTMeshClusterDatabase.Main.MESH + "=?",
				new Object[]{key.getDataId(), mesh});
	}

	private void deleteMainData(int count) {
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();
		// The subquery orders by timestamp ascending, so the least recently stamped rows are
		// deleted first; the limit is bound as a string parameter.
		db.delete(NTMeshClusterDatabase.Tables.MAIN,
				NTMeshClusterDatabase.Tables.MAIN + "."
						+ NTMeshClusterDatabase.Main._ID
						+ " IN (SELECT " + NTMeshClusterDatabase.Main._ID
						+ " FROM " + NTMeshClusterDatabase.Tables.MAIN
						+ " ORDER BY " + NTMeshClusterDatabase.Main.TIMESTAMP + " LIMIT ?);",
				new String[]{"" + count});
	}

	public synchronized void deleteMainDataDatabase(NTMeshClusterKey key, String mesh) {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.delete(NTMeshClusterDatabase.Tables.MAIN,
					NTMeshClusterDatabase.Main.DATA_ID + " = ? AND "
							+ NTMeshClusterDatabase.Main.MESH + " = ?",
					new String[]{key.getDataId(), mesh});
		} catch (Exception e) {
			// 書き込みエラーは無視.
		}
	}

	/**
	 * Removes the main rows for this data id across every mesh.
	 */
	public synchronized void deleteMainDataDatabase(NTMeshClusterKey key) {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.delete(NTMeshClusterDatabase.Tables.MAIN,
					NTMeshClusterDatabase.Main.DATA_ID + " = ?",
					new String[]{key.getDataId()});
		} catch (Exception e) {
			// 書き込みエラーは無視.
		}
	}

	public synchronized void deleteAllMainData() {
		try {
			SQLiteDatabase db = mOpenHelper.getWritableDatabase();
			db.delete(NTMeshClusterDatabase.Tables.MAIN, null, null);
		} catch (Exception e) {
			// 書き込みエラーは無視.
		}
	}

}
