/*
 * Room-generated implementation of SearchDao. The constructor builds the insert and delete
 * statements once, and each write call runs them inside its own transaction. queryList binds the
 * user id, reads the cursor newest first and copies each row into a new SearchKeyEntity.
 */
package com.biz.model.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.biz.model.entity.SearchKeyEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class SearchDao_Impl implements SearchDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchKeyEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchKeyEntity;

  public SearchDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchKeyEntity = new EntityInsertionAdapter<SearchKeyEntity>(__db) {
      @Override
      public String createQuery() {
        // Unlike the Message insert, searchKeyId is bound as given, so an entity left at 0 is
        // stored with id 0 and replaces any row already holding 0.
        return "INSERT OR REPLACE INTO `Search`(`searchKeyId`,`userId`,`searchValue`,`ts`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchKeyEntity value) {
        // Positions 1 to 4 must match the column list in the INSERT text.
        stmt.bindLong(1, value.searchKeyId);
        stmt.bindLong(2, value.userId);
        if (value.searchValue == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.searchValue);
        }
        stmt.bindLong(4, value.ts);
      }
    };
    this.__deletionAdapterOfSearchKeyEntity = new EntityDeletionOrUpdateAdapter<SearchKeyEntity>(__db) {
      @Override
      public String createQuery() {
        // Only searchKeyId is bound, so a delete needs nothing but the key of each entity.
        return "DELETE FROM `Search` WHERE `searchKeyId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchKeyEntity value) {
        stmt.bindLong(1, value.searchKeyId);
      }
    };
  }

  @Override
  public void insert(final SearchKeyEntity... searchKeyEntities) {
    // If any entity fails, setTransactionSuccessful is never called, so endTransaction rolls back
    // the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchKeyEntity.insert(searchKeyEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<SearchKeyEntity> searchKeyEntities) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfSearchKeyEntity.handleMultiple(searchKeyEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SearchKeyEntity> queryList(final long userId) {
    // ts desc puts the newest key first; keys with equal ts come in whatever order SQLite yields.
    final String _sql = "select * from Search where userId=? order by ts desc";
    // The pooled query is returned by release in finally, and the cursor is closed there too, even
    // if mapping throws.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up by name once, so the column order of select * does not matter.
      final int _cursorIndexOfSearchKeyId = _cursor.getColumnIndexOrThrow("searchKeyId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfSearchValue = _cursor.getColumnIndexOrThrow("searchValue");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      // Presized from getCount; a user with no keys gets an empty list, never null.
      final List<SearchKeyEntity> _result = new ArrayList<SearchKeyEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchKeyEntity _item;
        _item = new SearchKeyEntity();
        _item.searchKeyId = _cursor.getLong(_cursorIndexOfSearchKeyId);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.searchValue = _cursor.getString(_cursorIndexOfSearchValue);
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
