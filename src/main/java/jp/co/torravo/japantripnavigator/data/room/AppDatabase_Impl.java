/*
 * Implements the Room database for one table, spotHistory. createOpenHelper wraps a version 1
 * delegate in a RoomOpenHelper and passes it to the configured SQLite helper factory; the delegate
 * creates, drops, opens and validates the schema. clearAllTables empties spotHistory in a single
 * transaction, and createInvalidationTracker watches only that table. spotHistoryDao lazily builds
 * one SpotHistoryDao_Impl that all callers share. onOpen stores the database in mDatabase and
 * starts invalidation tracking before registered callbacks run, so queries and observers rely on
 * it having happened.
 */
package jp.co.torravo.japantripnavigator.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * This is volatile so that the unlocked first read in spotHistoryDao sees a fully built DAO
   * that another thread published.
   */
  private volatile SpotHistoryDao _spotHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. RoomOpenHelper compares the first hash string with the one
    // stored in room_master_table when it opens an existing database. That string must therefore
    // equal the value createAllTables writes, or opening fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // spot_id is the primary key, and it is NOT NULL together with register_time and
        // update_time; name and image_uri may be null. IF NOT EXISTS keeps a repeated run from
        // failing on a table that already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `spotHistory` (`spot_id` TEXT NOT NULL, `name` TEXT, `image_uri` TEXT, `register_time` TEXT NOT NULL, `update_time` TEXT NOT NULL, PRIMARY KEY(`spot_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at id 42, so rewriting the hash never adds rows.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"551144fe9816cb058c5fb05d47e48cc8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only spotHistory is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `spotHistory`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Guards against a null callback list; otherwise each registered callback gets onCreate in
        // list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before tracker setup and callbacks, so both already see the open
        // database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // In each TableInfo.Column, the boolean is NOT NULL and the last number is the position in
        // the primary key: 1 for spot_id, 0 for columns outside the key.
        final HashMap<String, TableInfo.Column> _columnsSpotHistoryEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsSpotHistoryEntity.put("spot_id", new TableInfo.Column("spot_id", "TEXT", true, 1));
        _columnsSpotHistoryEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsSpotHistoryEntity.put("image_uri", new TableInfo.Column("image_uri", "TEXT", false, 0));
        _columnsSpotHistoryEntity.put("register_time", new TableInfo.Column("register_time", "TEXT", true, 0));
        _columnsSpotHistoryEntity.put("update_time", new TableInfo.Column("update_time", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSpotHistoryEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSpotHistoryEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSpotHistoryEntity = new TableInfo("spotHistory", _columnsSpotHistoryEntity, _foreignKeysSpotHistoryEntity, _indicesSpotHistoryEntity);
        // Reads the real table from the database. Any difference in columns, nullability, key,
        // foreign keys or indices from the expected info fails with both descriptions in the
        // message.
        final TableInfo _existingSpotHistoryEntity = TableInfo.read(_db, "spotHistory");
        if (! _infoSpotHistoryEntity.equals(_existingSpotHistoryEntity)) {
          throw new IllegalStateException("Migration didn't properly handle SpotHistoryEntity(jp.co.torravo.japantripnavigator.data.room.entity.SpotHistoryEntity).\n"
                  + " Expected:\n" + _infoSpotHistoryEntity + "\n"
                  + " Found:\n" + _existingSpotHistoryEntity);
        }
      }
    }, "551144fe9816cb058c5fb05d47e48cc8", "5c0211d7d262810e8d537ac0137746db");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory passed in through the configuration decides which helper implementation is
    // built.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Must be called off the main thread; assertNotMainThread enforces this before the writable
    // database is opened.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in finally
      // rolls the transaction back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `spotHistory`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Observers are notified only about spotHistory. A new table must be listed here to be
    // tracked.
    return new InvalidationTracker(this, "spotHistory");
  }

  @Override
  public SpotHistoryDao spotHistoryDao() {
    // Double-checked locking: the unlocked read returns the cached DAO. Only early callers enter
    // the lock, and the second null check inside it stops two threads from each building an
    // instance.
    if (_spotHistoryDao != null) {
      return _spotHistoryDao;
    } else {
      synchronized(this) {
        if(_spotHistoryDao == null) {
          _spotHistoryDao = new SpotHistoryDao_Impl(this);
        }
        return _spotHistoryDao;
      }
    }
  }
}
