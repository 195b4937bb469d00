/*
 * Concrete database behind AppDatabase. createOpenHelper wires a RoomOpenHelper delegate that
 * builds the four tables in a new file, drops them when asked, and checks after a migration that
 * each table's columns and indexes match the entities. The two identity strings passed with the
 * delegate let the helper tell whether the schema on disk matches this code. The
 * InvalidationTracker watches the same four tables, clearAllTables empties them in one
 * transaction, and each DAO getter builds its DAO once and reuses it.
 */
package com.biz.model.dao;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public class AppDatabase_Impl extends AppDatabase {
  /**
   * volatile so the double-checked getters below can read a fully built DAO from other threads
   * without taking the lock.
   */
  private volatile UserDao _userDao;

  private volatile CacheDao _cacheDao;

  private volatile MessageDao _messageDao;

  private volatile SearchDao _searchDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version written to the file; a file at a lower version goes
    // through migration and then validateMigration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // userId is the primary key, so each user id can appear in at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`userId` INTEGER NOT NULL, `ts` INTEGER NOT NULL, `account` TEXT, `autoToken` TEXT, `couponQuantity` INTEGER NOT NULL, `mobile` TEXT, `portraitUrl` TEXT, `sex` TEXT, `walletBalance` INTEGER NOT NULL, `unionid` TEXT, `openid` TEXT, `userName` TEXT, `memberTypes` TEXT, `address` TEXT, `bossAccount` TEXT, `bossId` INTEGER, `bossName` TEXT, `cityBaiduName` TEXT, `cityId` INTEGER, `defaultDepot` INTEGER, `depotCode` TEXT, `depotSign` TEXT, `districtBaiduName` TEXT, `districtId` INTEGER, `id` TEXT, `managerAccount` TEXT, `managerId` INTEGER, `managerName` TEXT, `name` TEXT, `provinceBaiduName` TEXT, `provinceId` INTEGER, `isEdit` INTEGER, PRIMARY KEY(`userId`))");
        // A non-unique index on the key column; validateMigration expects it by this exact name,
        // so the two must change together.
        _db.execSQL("CREATE  INDEX `index_User_userId` ON `User` (`userId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cache` (`id` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `cacheType` TEXT, `cacheId` TEXT, `cacheData` TEXT, `ts` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only Message uses AUTOINCREMENT, so SQLite assigns its ids on insert and does not reuse
        // them; the other tables take their keys from the entities.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT, `content` TEXT, `ts` INTEGER NOT NULL, `userId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Search` (`searchKeyId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `searchValue` TEXT, `ts` INTEGER NOT NULL, PRIMARY KEY(`searchKeyId`))");
        _db.execSQL("CREATE  INDEX `index_Search_searchKeyId` ON `Search` (`searchKeyId`)");
        // Records the schema identity in a single fixed row; later opens compare it with the
        // identity passed below to catch a schema that changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"015d1c5e6d755c7957767129aaff4599\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when a destructive migration is allowed; all data in the four tables is lost.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `cache`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `Search`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards to the callbacks registered on the database builder, after the tables exist.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection and starts change tracking before the user callbacks run, so
        // those callbacks can already query.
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
        // Each Column is name, type, not-null flag and position in the primary key (1 for the key,
        // 0 otherwise). For example, userId is INTEGER, not null, position 1, and this map must
        // agree with createAllTables column for column.
        final HashMap<String, TableInfo.Column> _columnsUserEntity = new HashMap<String, TableInfo.Column>(32);
        _columnsUserEntity.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsUserEntity.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
        _columnsUserEntity.put("account", new TableInfo.Column("account", "TEXT", false, 0));
        _columnsUserEntity.put("autoToken", new TableInfo.Column("autoToken", "TEXT", false, 0));
        _columnsUserEntity.put("couponQuantity", new TableInfo.Column("couponQuantity", "INTEGER", true, 0));
        _columnsUserEntity.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0));
        _columnsUserEntity.put("portraitUrl", new TableInfo.Column("portraitUrl", "TEXT", false, 0));
        _columnsUserEntity.put("sex", new TableInfo.Column("sex", "TEXT", false, 0));
        _columnsUserEntity.put("walletBalance", new TableInfo.Column("walletBalance", "INTEGER", true, 0));
        _columnsUserEntity.put("unionid", new TableInfo.Column("unionid", "TEXT", false, 0));
        _columnsUserEntity.put("openid", new TableInfo.Column("openid", "TEXT", false, 0));
        _columnsUserEntity.put("userName", new TableInfo.Column("userName", "TEXT", false, 0));
        _columnsUserEntity.put("memberTypes", new TableInfo.Column("memberTypes", "TEXT", false, 0));
        _columnsUserEntity.put("address", new TableInfo.Column("address", "TEXT", false, 0));
        _columnsUserEntity.put("bossAccount", new TableInfo.Column("bossAccount", "TEXT", false, 0));
        _columnsUserEntity.put("bossId", new TableInfo.Column("bossId", "INTEGER", false, 0));
        _columnsUserEntity.put("bossName", new TableInfo.Column("bossName", "TEXT", false, 0));
        _columnsUserEntity.put("cityBaiduName", new TableInfo.Column("cityBaiduName", "TEXT", false, 0));
        _columnsUserEntity.put("cityId", new TableInfo.Column("cityId", "INTEGER", false, 0));
        _columnsUserEntity.put("defaultDepot", new TableInfo.Column("defaultDepot", "INTEGER", false, 0));
        _columnsUserEntity.put("depotCode", new TableInfo.Column("depotCode", "TEXT", false, 0));
        _columnsUserEntity.put("depotSign", new TableInfo.Column("depotSign", "TEXT", false, 0));
        _columnsUserEntity.put("districtBaiduName", new TableInfo.Column("districtBaiduName", "TEXT", false, 0));
        _columnsUserEntity.put("districtId", new TableInfo.Column("districtId", "INTEGER", false, 0));
        _columnsUserEntity.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsUserEntity.put("managerAccount", new TableInfo.Column("managerAccount", "TEXT", false, 0));
        _columnsUserEntity.put("managerId", new TableInfo.Column("managerId", "INTEGER", false, 0));
        _columnsUserEntity.put("managerName", new TableInfo.Column("managerName", "TEXT", false, 0));
        _columnsUserEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserEntity.put("provinceBaiduName", new TableInfo.Column("provinceBaiduName", "TEXT", false, 0));
        _columnsUserEntity.put("provinceId", new TableInfo.Column("provinceId", "INTEGER", false, 0));
        _columnsUserEntity.put("isEdit", new TableInfo.Column("isEdit", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserEntity = new HashSet<TableInfo.Index>(1);
        _indicesUserEntity.add(new TableInfo.Index("index_User_userId", false, Arrays.asList("userId")));
        final TableInfo _infoUserEntity = new TableInfo("User", _columnsUserEntity, _foreignKeysUserEntity, _indicesUserEntity);
        final TableInfo _existingUserEntity = TableInfo.read(_db, "User");
        // TableInfo.read describes the table as it is on disk; any difference in columns, key or
        // indexes fails the open with both descriptions rather than running on a mismatched table.
        if (! _infoUserEntity.equals(_existingUserEntity)) {
          throw new IllegalStateException("Migration didn't properly handle User(com.biz.model.entity.UserEntity).\n"
                  + " Expected:\n" + _infoUserEntity + "\n"
                  + " Found:\n" + _existingUserEntity);
        }

        final HashMap<String, TableInfo.Column> _columnsCache = new HashMap<String, TableInfo.Column>(6);
        _columnsCache.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCache.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsCache.put("cacheType", new TableInfo.Column("cacheType", "TEXT", false, 0));
        _columnsCache.put("cacheId", new TableInfo.Column("cacheId", "TEXT", false, 0));
        _columnsCache.put("cacheData", new TableInfo.Column("cacheData", "TEXT", false, 0));
        _columnsCache.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCache = new HashSet<TableInfo.ForeignKey>(0);
        // cache has no index, so an index present on disk would fail this comparison.
        final HashSet<TableInfo.Index> _indicesCache = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCache = new TableInfo("cache", _columnsCache, _foreignKeysCache, _indicesCache);
        final TableInfo _existingCache = TableInfo.read(_db, "cache");
        if (! _infoCache.equals(_existingCache)) {
          throw new IllegalStateException("Migration didn't properly handle cache(com.biz.model.entity.CacheConfigEntity).\n"
                  + " Expected:\n" + _infoCache + "\n"
                  + " Found:\n" + _existingCache);
        }

        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(5);
        // Column carries only name, type, nullability and key position, so AUTOINCREMENT is not
        // part of this check.
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMessage.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
        _columnsMessage.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          throw new IllegalStateException("Migration didn't properly handle Message(com.biz.model.entity.MessageEntity).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }

        final HashMap<String, TableInfo.Column> _columnsSearch = new HashMap<String, TableInfo.Column>(4);
        _columnsSearch.put("searchKeyId", new TableInfo.Column("searchKeyId", "INTEGER", true, 1));
        _columnsSearch.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0));
        _columnsSearch.put("searchValue", new TableInfo.Column("searchValue", "TEXT", false, 0));
        _columnsSearch.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearch = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearch = new HashSet<TableInfo.Index>(1);
        _indicesSearch.add(new TableInfo.Index("index_Search_searchKeyId", false, Arrays.asList("searchKeyId")));
        final TableInfo _infoSearch = new TableInfo("Search", _columnsSearch, _foreignKeysSearch, _indicesSearch);
        final TableInfo _existingSearch = TableInfo.read(_db, "Search");
        if (! _infoSearch.equals(_existingSearch)) {
          throw new IllegalStateException("Migration didn't properly handle Search(com.biz.model.entity.SearchKeyEntity).\n"
                  + " Expected:\n" + _infoSearch + "\n"
                  + " Found:\n" + _existingSearch);
        }
      }
    }, "015d1c5e6d755c7957767129aaff4599", "a0b7d46734ff82705be08baf34159bf6");
    // The file name and the open-helper factory come from the builder's configuration; the
    // callback above handles create, upgrade and open for that file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the table names in the SQL, since change notices are keyed by them.
    return new InvalidationTracker(this, "User","cache","Message","Search");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread; the deletes, checkpoint and VACUUM below can take long.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The four deletes commit together or not at all.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `cache`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `Search`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even after an exception, so a failed delete rolls back and the transaction is closed.
      super.endTransaction();
      // The full checkpoint copies the write-ahead log into the main file, and VACUUM then shrinks
      // it; VACUUM cannot run inside a transaction, hence the check.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDao getUserDao() {
    // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
    // check inside the lock stops two threads from each building one.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public CacheDao getCacheDao() {
    // Same double-checked pattern as getUserDao.
    if (_cacheDao != null) {
      return _cacheDao;
    } else {
      synchronized(this) {
        if(_cacheDao == null) {
          _cacheDao = new CacheDao_Impl(this);
        }
        return _cacheDao;
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    // Same double-checked pattern as getUserDao.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public SearchDao getSearchKeyDao() {
    // Same double-checked pattern as getUserDao.
    if (_searchDao != null) {
      return _searchDao;
    } else {
      synchronized(this) {
        if(_searchDao == null) {
          _searchDao = new SearchDao_Impl(this);
        }
        return _searchDao;
      }
    }
  }
}
