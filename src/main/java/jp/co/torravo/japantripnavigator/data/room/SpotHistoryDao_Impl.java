/*
 * Implements SpotHistoryDao against the database passed in. An insertion adapter writes whole
 * SpotHistoryEntity rows with INSERT OR REPLACE, a shared statement deletes by spot_id, and getAll
 * reads every row back. RoomTypeConverter converts the two time columns in both directions.
 * deleteAll and insertAndTrim run the default bodies in SpotHistoryDao.DefaultImpls inside a
 * transaction opened here, so the calls those bodies make commit or roll back together. Every
 * write ends its transaction in finally and commits only if setTransactionSuccessful was reached.
 */
package jp.co.torravo.japantripnavigator.data.room;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity;

import org.threeten.bp.OffsetDateTime;

public final class SpotHistoryDao_Impl implements SpotHistoryDao {
  /**
   * Database shared by every operation here; all transactions begin and end on it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSpotHistoryEntity;

  /**
   * Compiled DELETE that is reused; each acquire must be paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteBySpotId;

  public SpotHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSpotHistoryEntity = new EntityInsertionAdapter<SpotHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting an existing spot_id replaces the whole row, including
        // register_time, instead of failing on the primary key.
        return "INSERT OR REPLACE INTO `spotHistory`(`spot_id`,`name`,`image_uri`,`register_time`,`update_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SpotHistoryEntity value) {
        // Bind indexes are 1-based and follow the column list: 1 spot_id, 2 name, 3 image_uri, 4
        // register_time, 5 update_time. A null spot_id is bound as NULL, which the NOT NULL column
        // rejects, so the insert fails.
        if (value.getSpotId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSpotId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getImageUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImageUri());
        }
        final String _tmp;
        // Times are stored as the converter's string form; a null result binds NULL.
        _tmp = RoomTypeConverter.toDbString(value.getRegisterTime());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = RoomTypeConverter.toDbString(value.getUpdateTime());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteBySpotId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM spotHistory WHERE spot_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final SpotHistoryEntity item) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the SQLite row id of the row written.
      long _result = __insertionAdapterOfSpotHistoryEntity.insertAndReturnId(item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Integer> deleteAll(final List<SpotHistoryEntity> items) {
    __db.beginTransaction();
    try {
      // Any transaction the default body begins nests inside this one, so its work commits only
      // when this outer transaction does.
      List<Integer> _result = SpotHistoryDao.DefaultImpls.deleteAll(SpotHistoryDao_Impl.this, items);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertAndTrim(final SpotHistoryEntity item) {
    __db.beginTransaction();
    try {
      // Runs the default insert-and-trim body so that the insert and the rows it removes commit as
      // one unit.
      long _result = SpotHistoryDao.DefaultImpls.insertAndTrim(SpotHistoryDao_Impl.this, item);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteBySpotId(final String spotId) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back to the pool even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySpotId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null spotId binds NULL. Because spot_id = NULL is never true in SQL, nothing is deleted
      // and 0 is returned.
      if (spotId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, spotId);
      }
      // Rows deleted, which is 0 or 1 because spot_id is the primary key.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteBySpotId.release(_stmt);
    }
  }

  @Override
  public List<SpotHistoryEntity> getAll() {
    // Oldest registration comes first. The ordering compares the stored text, not parsed times.
    final String _sql = "SELECT * FROM spotHistory ORDER BY register_time ASC";
    // No arguments to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up once by name, so the column order of SELECT * does not matter; a
      // missing column throws.
      final int _cursorIndexOfSpotId = _cursor.getColumnIndexOrThrow("spot_id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfImageUri = _cursor.getColumnIndexOrThrow("image_uri");
      final int _cursorIndexOfRegisterTime = _cursor.getColumnIndexOrThrow("register_time");
      final int _cursorIndexOfUpdateTime = _cursor.getColumnIndexOrThrow("update_time");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<SpotHistoryEntity> _result = new ArrayList<SpotHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SpotHistoryEntity _item;
        final String _tmpSpotId;
        _tmpSpotId = _cursor.getString(_cursorIndexOfSpotId);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpImageUri;
        _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
        final OffsetDateTime _tmpRegisterTime;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfRegisterTime);
        // The stored text is turned back into an OffsetDateTime by the same converter that wrote
        // it.
        _tmpRegisterTime = RoomTypeConverter.fromDbString(_tmp);
        final OffsetDateTime _tmpUpdateTime;
        final String _tmp_1;
        _tmp_1 = _cursor.getString(_cursorIndexOfUpdateTime);
        _tmpUpdateTime = RoomTypeConverter.fromDbString(_tmp_1);
        _item = new SpotHistoryEntity(_tmpSpotId,_tmpName,_tmpImageUri,_tmpRegisterTime,_tmpUpdateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query object are released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
