/*
 * Stores and looks up palette blobs in the palette database, with one row per density, language
 * and name. Each method gets the database from the shared helper on demand. Every method is
 * synchronized on the provider, so reads, deletes and inserts never interleave. A lookup matches
 * all three key fields, while an insert first deletes rows that share the language and name.
 * Exceptions are swallowed: a lookup then returns null, and writes silently do nothing.
 */
package com.sysazo.components.map3.options.access.loader.online.palette.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

public class NTPaletteProvider {

    private NTPaletteDatabase mOpenHelper;

    //コンストラクタ
    public NTPaletteProvider(Context context) {
        mOpenHelper = new NTPaletteDatabase(context);
    }

    /**
     * DBを閉じる
     */
    public synchronized void destroy() {
        try {
            // Closes the connection that the helper keeps open; a later call to any method opens
            // it again through the helper.
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.close();
        } catch (Exception e) {
        }
    }

    public synchronized byte[] findMainData(NTPaletteKey paletteKey) {
        byte[] data = null;
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = mOpenHelper.getReadableDatabase();
            String query = "SELECT * FROM " + NTPaletteDatabase.Tables.MAIN + " WHERE ("
                    + NTPaletteDatabase.MainColumns.DENSITY + "=? AND "
                    + NTPaletteDatabase.MainColumns.LANG + "=? AND "
                    + NTPaletteDatabase.MainColumns.NAME + "=?"
                    + ")";
            // Density is converted with String.valueOf, exactly as insertMainData stores it,
            // because the column is TEXT and the comparison is on text.
            String[] params = new String[]{
                    String.valueOf(paletteKey.getDensity()),
                    paletteKey.getLang(),
                    paletteKey.getName()
            };
            cursor = db.rawQuery(query, params);

            final int data_index = cursor.getColumnIndex(NTPaletteDatabase.MainColumns.DATA);
            // Only the first matching row is read; with no match the method returns null, as it
            // does on any exception.
            if (cursor.moveToNext()) {
                data = cursor.getBlob(data_index);
            }
        } catch (Exception e) {
            data = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    public synchronized void insertMainData(NTPaletteKey paletteKey, byte[] data) {
        try {
            // 同じkeyは保持しない(上書き)
            deleteMainDataDatabase(paletteKey);

            // The delete above takes the same monitor, which Java allows because synchronized is
            // reentrant, so no other thread can insert between that delete and this insert.
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            contentValues.put(NTPaletteDatabase.MainColumns.DENSITY, String.valueOf(paletteKey.getDensity()));
            contentValues.put(NTPaletteDatabase.MainColumns.LANG, paletteKey.getLang());
            contentValues.put(NTPaletteDatabase.MainColumns.NAME, paletteKey.getName());
            contentValues.put(NTPaletteDatabase.MainColumns.DATA, data);
            // Because the old row is deleted first and errors are ignored, a failed insert leaves
            // no row at all for that language and name.
            db.insert(NTPaletteDatabase.Tables.MAIN, null, contentValues);
        } catch (Exception e) {
        }
    }

    public synchronized void deleteMainDataDatabase(NTPaletteKey paletteKey) {
        try {

            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Only language and name are matched, so rows of every density for that palette are
            // removed together.
            String where_query = NTPaletteDatabase.MainColumns.LANG + " =? AND "
                    + NTPaletteDatabase.MainColumns.NAME + " = ?";
            String[] params = new String[]{
                    paletteKey.getLang(),
                    paletteKey.getName()
            };
            db.delete(NTPaletteDatabase.Tables.MAIN, where_query, params);
        } catch (Exception e) {
        }

    }

    public synchronized void deleteAllMainData() {
        try {

            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Null selection and arguments delete every row in the table.
            db.delete(NTPaletteDatabase.Tables.MAIN, null, null);
        } catch (Exception e) {
        }
    }

}
