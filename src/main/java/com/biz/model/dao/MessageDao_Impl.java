/*
 * Room-generated implementation of MessageDao that maps MessageEntity objects to the Message
 * table. The constructor prepares one insert statement and one delete-by-id statement, and the
 * write methods run them inside a transaction. The read methods bind their arguments to a pooled
 * query, walk the cursor and copy each column into a new entity. Every method runs on the calling
 * thread against the database passed in. Each cursor and pooled query is released in a finally
 * block, even when mapping throws.
 */
package com.biz.model.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.biz.model.entity.MessageEntity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and shared by both insert overloads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMessageEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMessageEntity;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageEntity = new EntityInsertionAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new message gets a row id chosen by
        // SQLite, while a non-zero id replaces the stored row with that id.
        return "INSERT OR REPLACE INTO `Message`(`id`,`title`,`content`,`ts`,`userId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        // Bind positions 1 to 5 follow the column order in the INSERT text; changing one without
        // the other writes values into the wrong columns.
        stmt.bindLong(1, value.id);
        // bindString rejects null, so a missing title is stored as SQL NULL through bindNull
        // instead.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        stmt.bindLong(4, value.ts);
        stmt.bindLong(5, value.userId);
      }
    };
    this.__deletionAdapterOfMessageEntity = new EntityDeletionOrUpdateAdapter<MessageEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes match on id alone, so only the id of each passed entity matters; ids that are
        // not in the table are skipped without error.
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageEntity value) {
        stmt.bindLong(1, value.id);
      }
    };
  }

  @Override
  public void insert(final MessageEntity... persons) {
    // One transaction covers the whole batch: if any row fails, setTransactionSuccessful is never
    // reached and endTransaction rolls back every row of the call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(persons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<MessageEntity> persons) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageEntity.insert(persons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<MessageEntity> persons) {
    __db.beginTransaction();
    try {
      // handleMultiple runs the delete once per entity, all within the surrounding transaction.
      __deletionAdapterOfMessageEntity.handleMultiple(persons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public MessageEntity[] query() {
    final String _sql = "select * from Message";
    // acquire takes a query object from Room's pool for 0 arguments; the release in the finally
    // block hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop; getColumnIndexOrThrow fails at once if
      // the result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      // The array is sized from getCount and filled in cursor order; an empty table gives an empty
      // array, never null.
      final MessageEntity[] _result = new MessageEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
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
  public MessageEntity[] query(final long userId) {
    // Uses the same mapping as query(), filtered to one user; userId is bound at position 1 rather
    // than pasted into the SQL.
    final String _sql = "select * from Message where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final MessageEntity[] _result = new MessageEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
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
  public List<MessageEntity> queryList(final long userId) {
    // Returns the same rows as query(long), but in a mutable ArrayList presized to the row count;
    // no order is set, so rows come in whatever order SQLite yields.
    final String _sql = "select * from Message where userId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final List<MessageEntity> _result = new ArrayList<MessageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MessageEntity _item;
        _item = new MessageEntity();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
