/*
 * Stores and reads CacheConfigEntity rows in the `cache` table of a RoomDatabase. The constructor
 * builds three reusable statement adapters: insert-or-replace, delete by id and update by id.
 * Their bind methods copy entity fields into SQL placeholders. Each write method wraps its adapter
 * call in a transaction of its own. Each read runs a select, looks up the six column positions
 * once, then copies every cursor row into a fresh entity and returns an array or a list. Every
 * read closes its cursor and releases its pooled query in a finally block, so a failure while
 * mapping leaves nothing open.
 */
package com.biz.model.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.biz.model.entity.CacheConfigEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class CacheDao_Impl implements CacheDao {
  /**
   * The database that every adapter and query runs against; its begin, mark-successful and end
   * calls bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Adapter for INSERT OR REPLACE: a new row that clashes with an existing row on a unique key
   * replaces that row rather than raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCacheConfigEntity;

  /**
   * Deletes by id alone, so the other fields of the entity passed in play no part in which row
   * goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCacheConfigEntity;

  /**
   * Update adapter keyed on id; its statement uses OR ABORT, so a constraint clash makes the call
   * fail instead of overwriting another row.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCacheConfigEntity;

  public CacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCacheConfigEntity = new EntityInsertionAdapter<CacheConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order must match the bind indices below: 1 id, 2 userId, 3 cacheType, 4
        // cacheId, 5 cacheData, 6 ts.
        return "INSERT OR REPLACE INTO `cache`(`id`,`userId`,`cacheType`,`cacheId`,`cacheData`,`ts`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheConfigEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        // The three string fields may be null, and each null is bound explicitly as SQL NULL
        // through its own branch.
        if (value.cacheType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cacheType);
        }
        if (value.cacheId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cacheId);
        }
        if (value.cacheData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cacheData);
        }
        // ts is a primitive long, so it is always bound as a number and never as NULL.
        stmt.bindLong(6, value.ts);
      }
    };
    this.__deletionAdapterOfCacheConfigEntity = new EntityDeletionOrUpdateAdapter<CacheConfigEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `cache` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheConfigEntity value) {
        // The DELETE has a single placeholder, so only the id is bound.
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfCacheConfigEntity = new EntityDeletionOrUpdateAdapter<CacheConfigEntity>(__db) {
      @Override
      public String createQuery() {
        // The first six placeholders carry the new values and the seventh selects the row; because
        // id is both written and matched, this update cannot move a row to a different id.
        return "UPDATE OR ABORT `cache` SET `id` = ?,`userId` = ?,`cacheType` = ?,`cacheId` = ?,`cacheData` = ?,`ts` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CacheConfigEntity value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.userId);
        if (value.cacheType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.cacheType);
        }
        if (value.cacheId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.cacheId);
        }
        if (value.cacheData == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.cacheData);
        }
        stmt.bindLong(6, value.ts);
        // Index 7 is the WHERE id and gets the same value as index 1; for example, id 5 binds 5 at
        // both positions.
        stmt.bindLong(7, value.id);
      }
    };
  }

  @Override
  public void insert(CacheConfigEntity... cacheConfigEntities) {
    // All entities go through one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the whole batch back, so no partial batch is kept.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheConfigEntity.insert(cacheConfigEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing transaction as the varargs form, taking a List instead.
   */
  @Override
  public void insert(List<CacheConfigEntity> cacheConfigEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCacheConfigEntity.insert(cacheConfigEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<CacheConfigEntity> cacheConfigEntities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfCacheConfigEntity.handleMultiple(cacheConfigEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(CacheConfigEntity cacheConfigEntity) {
    __db.beginTransaction();
    try {
      __updateAdapterOfCacheConfigEntity.handle(cacheConfigEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public CacheConfigEntity[] query() {
    final String _sql = "select * from cache";
    // An argument count of 0 means the statement has no placeholders; the pooled query must be
    // released after use, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Positions are looked up by name rather than assumed, because select * returns columns in
      // table order; a missing column throws here, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      // The array is sized from getCount and each moveToNext fills the next slot, so an empty
      // table gives a zero-length array, never null.
      final CacheConfigEntity[] _result = new CacheConfigEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        // getString returns null for a NULL column, so string fields stored as NULL come back as
        // null.
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed first, and the statement goes back to the pool only once its results
      // are no longer read.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheConfigEntity> queryList() {
    final String _sql = "select * from cache";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheConfigEntity> _result = new ArrayList<CacheConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CacheConfigEntity[] query(long userId) {
    final String _sql = "select * from cache where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder indices start at 1, matching the single ? in the query.
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final CacheConfigEntity[] _result = new CacheConfigEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheConfigEntity> queryList(long userId) {
    final String _sql = "select * from cache where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheConfigEntity> _result = new ArrayList<CacheConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheConfigEntity> queryList(long userId, String cacheType) {
    final String _sql = "select * from cache where userId=? and cacheType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The index is set by hand, so it must stay in step with the placeholder order in the SQL
    // text.
    _argIndex = 2;
    if (cacheType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheConfigEntity> _result = new ArrayList<CacheConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CacheConfigEntity> queryList(long userId, String cacheId, String cacheType) {
    final String _sql = "select * from cache where userId=? and cacheId=? and cacheType=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    // As with cacheType, a null cacheId matches no row, because = NULL is never true in SQL.
    if (cacheId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheId);
    }
    _argIndex = 3;
    if (cacheType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cacheType);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfCacheType = _cursor.getColumnIndexOrThrow("cacheType");
      final int _cursorIndexOfCacheId = _cursor.getColumnIndexOrThrow("cacheId");
      final int _cursorIndexOfCacheData = _cursor.getColumnIndexOrThrow("cacheData");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final List<CacheConfigEntity> _result = new ArrayList<CacheConfigEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CacheConfigEntity _item;
        _item = new CacheConfigEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.cacheType = _cursor.getString(_cursorIndexOfCacheType);
        _item.cacheId = _cursor.getString(_cursorIndexOfCacheId);
        _item.cacheData = _cursor.getString(_cursorIndexOfCacheData);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
