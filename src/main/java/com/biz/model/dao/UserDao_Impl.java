/*
 * Stores UserEntity objects in the User table through Room and reads them back. The nested
 * BossEntity is flattened into nineteen extra columns of the same row and rebuilt on read. The
 * constructor builds two statement adapters on the shared RoomDatabase: an INSERT OR REPLACE
 * adapter that writes all 32 columns and a DELETE adapter keyed on userId. Each write method wraps
 * its adapter call in one transaction, so a batch commits or rolls back as a whole. The three read
 * methods run a SELECT, look up every column index by name once, copy each cursor row into a new
 * UserEntity, and close the cursor and release the query in a finally block.
 */
package com.biz.model.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.biz.model.entity.BossEntity;
import com.biz.model.entity.UserEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements UserDao over one RoomDatabase. All state is the three final fields set in the
 * constructor, so every method shares the same adapters and database.
 */
public class UserDao_Impl implements UserDao {
  /**
   * Database that owns the connection and transactions. Every adapter and query in this class goes
   * through it, so begin/setSuccessful/end calls here scope the adapters' work.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole UserEntity row. The OR REPLACE clause in its query means an entity that clashes
   * with an existing row's key overwrites that row instead of making the insert fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUserEntity;

  /**
   * Deletes by userId only. The other fields of the entities passed to deleteAll play no part in
   * which row is removed.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserEntity;

  /**
   * Only stores the database and builds the adapters. No statement runs until one of the DAO
   * methods is called.
   */
  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserEntity = new EntityInsertionAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions used by bind(): 1–13 are
        // UserEntity fields and 14–32 are the BossEntity fields. Adding or moving a column means
        // changing this list, the count of question marks and every bind index together, or values
        // land in the wrong columns.
        return "INSERT OR REPLACE INTO `User`(`userId`,`ts`,`account`,`autoToken`,`couponQuantity`,`mobile`,`portraitUrl`,`sex`,`walletBalance`,`unionid`,`openid`,`userName`,`memberTypes`,`address`,`bossAccount`,`bossId`,`bossName`,`cityBaiduName`,`cityId`,`defaultDepot`,`depotCode`,`depotSign`,`districtBaiduName`,`districtId`,`id`,`managerAccount`,`managerId`,`managerName`,`name`,`provinceBaiduName`,`provinceId`,`isEdit`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        stmt.bindLong(1, value.userId);
        stmt.bindLong(2, value.ts);
        if (value.account == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.account);
        }
        if (value.autoToken == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.autoToken);
        }
        // couponQuantity and walletBalance are primitives, so they are always bound with a value
        // and never stored as NULL by this adapter.
        stmt.bindLong(5, value.couponQuantity);
        if (value.mobile == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.mobile);
        }
        if (value.portraitUrl == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.portraitUrl);
        }
        if (value.sex == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sex);
        }
        stmt.bindLong(9, value.walletBalance);
        if (value.unionid == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.unionid);
        }
        if (value.openid == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.openid);
        }
        if (value.userName == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.userName);
        }
        if (value.memberTypes == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.memberTypes);
        }

        // Reads the nested object once. Its presence decides the branch: present, positions 14–32
        // take its field values; absent, all nineteen become NULL.
        final BossEntity _tmpDepotBossAppVo = value.depotBossAppVo;
        if (_tmpDepotBossAppVo != null) {
          if (_tmpDepotBossAppVo.address == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpDepotBossAppVo.address);
          }
          if (_tmpDepotBossAppVo.bossAccount == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpDepotBossAppVo.bossAccount);
          }
          // Numeric BossEntity fields are bound with bindLong whether or not they are
          // null-checked. They are never NULL while the BossEntity exists, only when it is absent.
          stmt.bindLong(16, _tmpDepotBossAppVo.bossId);
          if (_tmpDepotBossAppVo.bossName == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpDepotBossAppVo.bossName);
          }
          if (_tmpDepotBossAppVo.cityBaiduName == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpDepotBossAppVo.cityBaiduName);
          }
          stmt.bindLong(19, _tmpDepotBossAppVo.cityId);
          final int _tmp;
          // Booleans are stored as integers: true becomes 1 and false becomes 0. The read methods
          // turn any non-zero value back into true.
          _tmp = _tmpDepotBossAppVo.defaultDepot ? 1 : 0;
          stmt.bindLong(20, _tmp);
          if (_tmpDepotBossAppVo.depotCode == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpDepotBossAppVo.depotCode);
          }
          if (_tmpDepotBossAppVo.depotSign == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpDepotBossAppVo.depotSign);
          }
          if (_tmpDepotBossAppVo.districtBaiduName == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpDepotBossAppVo.districtBaiduName);
          }
          stmt.bindLong(24, _tmpDepotBossAppVo.districtId);
          if (_tmpDepotBossAppVo.id == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpDepotBossAppVo.id);
          }
          if (_tmpDepotBossAppVo.managerAccount == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpDepotBossAppVo.managerAccount);
          }
          stmt.bindLong(27, _tmpDepotBossAppVo.managerId);
          if (_tmpDepotBossAppVo.managerName == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpDepotBossAppVo.managerName);
          }
          if (_tmpDepotBossAppVo.name == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpDepotBossAppVo.name);
          }
          if (_tmpDepotBossAppVo.provinceBaiduName == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpDepotBossAppVo.provinceBaiduName);
          }
          stmt.bindLong(31, _tmpDepotBossAppVo.provinceId);
          // isEdit follows the same 1/0 encoding as defaultDepot, written inline.
          stmt.bindLong(32, _tmpDepotBossAppVo.isEdit ? 1 : 0);
        } else {
          // Binding NULL in every one of the nineteen boss positions produces the all-NULL
          // pattern. The read methods test for exactly that pattern to restore depotBossAppVo as
          // null, so a null BossEntity round-trips as null.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
        }
      }
    };
    this.__deletionAdapterOfUserEntity = new EntityDeletionOrUpdateAdapter<UserEntity>(__db) {
      @Override
      public String createQuery() {
        // Removes at most the rows whose userId equals the single bound value.
        return "DELETE FROM `User` WHERE `userId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserEntity value) {
        // Only the key is bound, so an entity with a matching userId but different other fields
        // still deletes the stored row.
        stmt.bindLong(1, value.userId);
      }
    };
  }

  @Override
  public void insert(UserEntity... userEntities) {
    // Transaction pattern shared by all three write methods. setTransactionSuccessful marks the
    // batch for commit only after every entity was written. If the adapter throws part way,
    // endTransaction in the finally block runs without that mark and the batch is rolled back.
    // Example: inserting three entities where the second fails leaves none of them stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<UserEntity> userEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserEntity.insert(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final List<UserEntity> userEntities) {
    __db.beginTransaction();
    try {
      // Runs the userId DELETE once per entity in the list.
      __deletionAdapterOfUserEntity.handleMultiple(userEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public UserEntity[] query() {
    // Unfiltered read of every stored user. SQLite matches table names without regard to case, so
    // lowercase user refers to the `User` table written by the insert adapter.
    final String _sql = "select * from user";
    // The query takes no arguments, so no argument slots are reserved or bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each index is resolved by column name once before the loop. getColumnIndexOrThrow throws
      // if a column is absent, so a table missing any of the 32 columns fails here before any row
      // is read.
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfAutoToken = _cursor.getColumnIndexOrThrow("autoToken");
      final int _cursorIndexOfCouponQuantity = _cursor.getColumnIndexOrThrow("couponQuantity");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portraitUrl");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfWalletBalance = _cursor.getColumnIndexOrThrow("walletBalance");
      final int _cursorIndexOfUnionid = _cursor.getColumnIndexOrThrow("unionid");
      final int _cursorIndexOfOpenid = _cursor.getColumnIndexOrThrow("openid");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfMemberTypes = _cursor.getColumnIndexOrThrow("memberTypes");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfBossAccount = _cursor.getColumnIndexOrThrow("bossAccount");
      final int _cursorIndexOfBossId = _cursor.getColumnIndexOrThrow("bossId");
      final int _cursorIndexOfBossName = _cursor.getColumnIndexOrThrow("bossName");
      final int _cursorIndexOfCityBaiduName = _cursor.getColumnIndexOrThrow("cityBaiduName");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("cityId");
      final int _cursorIndexOfDefaultDepot = _cursor.getColumnIndexOrThrow("defaultDepot");
      final int _cursorIndexOfDepotCode = _cursor.getColumnIndexOrThrow("depotCode");
      final int _cursorIndexOfDepotSign = _cursor.getColumnIndexOrThrow("depotSign");
      final int _cursorIndexOfDistrictBaiduName = _cursor.getColumnIndexOrThrow("districtBaiduName");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfManagerAccount = _cursor.getColumnIndexOrThrow("managerAccount");
      final int _cursorIndexOfManagerId = _cursor.getColumnIndexOrThrow("managerId");
      final int _cursorIndexOfManagerName = _cursor.getColumnIndexOrThrow("managerName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProvinceBaiduName = _cursor.getColumnIndexOrThrow("provinceBaiduName");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("provinceId");
      final int _cursorIndexOfIsEdit = _cursor.getColumnIndexOrThrow("isEdit");
      // The array is sized to the row count up front, and _index fills one slot per moveToNext.
      // With an empty table the loop never runs and a zero-length array is returned, not null.
      final UserEntity[] _result = new UserEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        final BossEntity _tmpDepotBossAppVo;
        // A BossEntity is built unless all nineteen boss columns are NULL. Example: a row whose
        // only non-NULL boss column is cityId still gets a BossEntity with that cityId, and its
        // string fields are read as null from their NULL columns.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfBossAccount) && _cursor.isNull(_cursorIndexOfBossId) && _cursor.isNull(_cursorIndexOfBossName) && _cursor.isNull(_cursorIndexOfCityBaiduName) && _cursor.isNull(_cursorIndexOfCityId) && _cursor.isNull(_cursorIndexOfDefaultDepot) && _cursor.isNull(_cursorIndexOfDepotCode) && _cursor.isNull(_cursorIndexOfDepotSign) && _cursor.isNull(_cursorIndexOfDistrictBaiduName) && _cursor.isNull(_cursorIndexOfDistrictId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfManagerAccount) && _cursor.isNull(_cursorIndexOfManagerId) && _cursor.isNull(_cursorIndexOfManagerName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProvinceBaiduName) && _cursor.isNull(_cursorIndexOfProvinceId) && _cursor.isNull(_cursorIndexOfIsEdit))) {
          _tmpDepotBossAppVo = new BossEntity();
          _tmpDepotBossAppVo.address = _cursor.getString(_cursorIndexOfAddress);
          _tmpDepotBossAppVo.bossAccount = _cursor.getString(_cursorIndexOfBossAccount);
          _tmpDepotBossAppVo.bossId = _cursor.getInt(_cursorIndexOfBossId);
          _tmpDepotBossAppVo.bossName = _cursor.getString(_cursorIndexOfBossName);
          _tmpDepotBossAppVo.cityBaiduName = _cursor.getString(_cursorIndexOfCityBaiduName);
          _tmpDepotBossAppVo.cityId = _cursor.getInt(_cursorIndexOfCityId);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDefaultDepot);
          // Decodes the 1/0 integer written by the insert adapter. A stored 1 gives true and a
          // stored 0 gives false.
          _tmpDepotBossAppVo.defaultDepot = _tmp != 0;
          _tmpDepotBossAppVo.depotCode = _cursor.getString(_cursorIndexOfDepotCode);
          _tmpDepotBossAppVo.depotSign = _cursor.getString(_cursorIndexOfDepotSign);
          _tmpDepotBossAppVo.districtBaiduName = _cursor.getString(_cursorIndexOfDistrictBaiduName);
          _tmpDepotBossAppVo.districtId = _cursor.getInt(_cursorIndexOfDistrictId);
          _tmpDepotBossAppVo.id = _cursor.getString(_cursorIndexOfId);
          _tmpDepotBossAppVo.managerAccount = _cursor.getString(_cursorIndexOfManagerAccount);
          _tmpDepotBossAppVo.managerId = _cursor.getInt(_cursorIndexOfManagerId);
          _tmpDepotBossAppVo.managerName = _cursor.getString(_cursorIndexOfManagerName);
          _tmpDepotBossAppVo.name = _cursor.getString(_cursorIndexOfName);
          _tmpDepotBossAppVo.provinceBaiduName = _cursor.getString(_cursorIndexOfProvinceBaiduName);
          _tmpDepotBossAppVo.provinceId = _cursor.getInt(_cursorIndexOfProvinceId);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsEdit);
          // isEdit is decoded the same way, with any non-zero value read as true.
          _tmpDepotBossAppVo.isEdit = _tmp_1 != 0;
        }  else  {
          _tmpDepotBossAppVo = null;
        }
        // User fields are read after the boss decision. The order of these reads does not matter,
        // because each one addresses its column by the index found before the loop.
        _item = new UserEntity();
        // userId, ts and walletBalance are read as long and couponQuantity as int, matching how
        // the insert adapter bound them.
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.autoToken = _cursor.getString(_cursorIndexOfAutoToken);
        _item.couponQuantity = _cursor.getInt(_cursorIndexOfCouponQuantity);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.portraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        _item.sex = _cursor.getString(_cursorIndexOfSex);
        _item.walletBalance = _cursor.getLong(_cursorIndexOfWalletBalance);
        _item.unionid = _cursor.getString(_cursorIndexOfUnionid);
        _item.openid = _cursor.getString(_cursorIndexOfOpenid);
        _item.userName = _cursor.getString(_cursorIndexOfUserName);
        _item.memberTypes = _cursor.getString(_cursorIndexOfMemberTypes);
        // Attaches the rebuilt BossEntity, or null when every boss column was NULL.
        _item.depotBossAppVo = _tmpDepotBossAppVo;
        _result[_index] = _item;
        _index ++;
      }
      // Returns the filled array. Its length equals the cursor's row count.
      return _result;
    } finally {
      // The finally block closes the cursor and returns the statement to Room even when a column
      // lookup or a read throws, so a failed query does not leave the cursor open.
      _cursor.close();
      // After release, _statement must not be used again. That is why it is released last, after
      // the cursor that was produced from it is closed.
      _statement.release();
    }
  }

  @Override
  public List<UserEntity> queryList() {
    final String _sql = "select * from user";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfAutoToken = _cursor.getColumnIndexOrThrow("autoToken");
      final int _cursorIndexOfCouponQuantity = _cursor.getColumnIndexOrThrow("couponQuantity");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portraitUrl");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfWalletBalance = _cursor.getColumnIndexOrThrow("walletBalance");
      final int _cursorIndexOfUnionid = _cursor.getColumnIndexOrThrow("unionid");
      final int _cursorIndexOfOpenid = _cursor.getColumnIndexOrThrow("openid");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfMemberTypes = _cursor.getColumnIndexOrThrow("memberTypes");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfBossAccount = _cursor.getColumnIndexOrThrow("bossAccount");
      final int _cursorIndexOfBossId = _cursor.getColumnIndexOrThrow("bossId");
      final int _cursorIndexOfBossName = _cursor.getColumnIndexOrThrow("bossName");
      final int _cursorIndexOfCityBaiduName = _cursor.getColumnIndexOrThrow("cityBaiduName");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("cityId");
      final int _cursorIndexOfDefaultDepot = _cursor.getColumnIndexOrThrow("defaultDepot");
      final int _cursorIndexOfDepotCode = _cursor.getColumnIndexOrThrow("depotCode");
      final int _cursorIndexOfDepotSign = _cursor.getColumnIndexOrThrow("depotSign");
      final int _cursorIndexOfDistrictBaiduName = _cursor.getColumnIndexOrThrow("districtBaiduName");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfManagerAccount = _cursor.getColumnIndexOrThrow("managerAccount");
      final int _cursorIndexOfManagerId = _cursor.getColumnIndexOrThrow("managerId");
      final int _cursorIndexOfManagerName = _cursor.getColumnIndexOrThrow("managerName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProvinceBaiduName = _cursor.getColumnIndexOrThrow("provinceBaiduName");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("provinceId");
      final int _cursorIndexOfIsEdit = _cursor.getColumnIndexOrThrow("isEdit");
      // The list is pre-sized, so add() does not grow it while the rows are copied.
      final List<UserEntity> _result = new ArrayList<UserEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        final BossEntity _tmpDepotBossAppVo;
        // The same all-NULL test as in query(): a BossEntity is created when at least one of the
        // nineteen boss columns holds a value.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfBossAccount) && _cursor.isNull(_cursorIndexOfBossId) && _cursor.isNull(_cursorIndexOfBossName) && _cursor.isNull(_cursorIndexOfCityBaiduName) && _cursor.isNull(_cursorIndexOfCityId) && _cursor.isNull(_cursorIndexOfDefaultDepot) && _cursor.isNull(_cursorIndexOfDepotCode) && _cursor.isNull(_cursorIndexOfDepotSign) && _cursor.isNull(_cursorIndexOfDistrictBaiduName) && _cursor.isNull(_cursorIndexOfDistrictId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfManagerAccount) && _cursor.isNull(_cursorIndexOfManagerId) && _cursor.isNull(_cursorIndexOfManagerName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProvinceBaiduName) && _cursor.isNull(_cursorIndexOfProvinceId) && _cursor.isNull(_cursorIndexOfIsEdit))) {
          _tmpDepotBossAppVo = new BossEntity();
          _tmpDepotBossAppVo.address = _cursor.getString(_cursorIndexOfAddress);
          _tmpDepotBossAppVo.bossAccount = _cursor.getString(_cursorIndexOfBossAccount);
          _tmpDepotBossAppVo.bossId = _cursor.getInt(_cursorIndexOfBossId);
          _tmpDepotBossAppVo.bossName = _cursor.getString(_cursorIndexOfBossName);
          _tmpDepotBossAppVo.cityBaiduName = _cursor.getString(_cursorIndexOfCityBaiduName);
          _tmpDepotBossAppVo.cityId = _cursor.getInt(_cursorIndexOfCityId);
          // The boolean decode is written inline here. A non-zero stored value gives true,
          // matching the 1/0 encoding used on insert.
          _tmpDepotBossAppVo.defaultDepot = _cursor.getInt(_cursorIndexOfDefaultDepot) != 0;
          _tmpDepotBossAppVo.depotCode = _cursor.getString(_cursorIndexOfDepotCode);
          _tmpDepotBossAppVo.depotSign = _cursor.getString(_cursorIndexOfDepotSign);
          _tmpDepotBossAppVo.districtBaiduName = _cursor.getString(_cursorIndexOfDistrictBaiduName);
          _tmpDepotBossAppVo.districtId = _cursor.getInt(_cursorIndexOfDistrictId);
          _tmpDepotBossAppVo.id = _cursor.getString(_cursorIndexOfId);
          _tmpDepotBossAppVo.managerAccount = _cursor.getString(_cursorIndexOfManagerAccount);
          _tmpDepotBossAppVo.managerId = _cursor.getInt(_cursorIndexOfManagerId);
          _tmpDepotBossAppVo.managerName = _cursor.getString(_cursorIndexOfManagerName);
          _tmpDepotBossAppVo.name = _cursor.getString(_cursorIndexOfName);
          _tmpDepotBossAppVo.provinceBaiduName = _cursor.getString(_cursorIndexOfProvinceBaiduName);
          _tmpDepotBossAppVo.provinceId = _cursor.getInt(_cursorIndexOfProvinceId);
          _tmpDepotBossAppVo.isEdit = _cursor.getInt(_cursorIndexOfIsEdit) != 0;
        }  else  {
          _tmpDepotBossAppVo = null;
        }
        _item = new UserEntity();
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.autoToken = _cursor.getString(_cursorIndexOfAutoToken);
        _item.couponQuantity = _cursor.getInt(_cursorIndexOfCouponQuantity);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.portraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        _item.sex = _cursor.getString(_cursorIndexOfSex);
        _item.walletBalance = _cursor.getLong(_cursorIndexOfWalletBalance);
        _item.unionid = _cursor.getString(_cursorIndexOfUnionid);
        _item.openid = _cursor.getString(_cursorIndexOfOpenid);
        _item.userName = _cursor.getString(_cursorIndexOfUserName);
        _item.memberTypes = _cursor.getString(_cursorIndexOfMemberTypes);
        // A null depotBossAppVo means every boss column in this row was NULL.
        _item.depotBossAppVo = _tmpDepotBossAppVo;
        _result.add(_item);
      }
      // Returns rows in cursor order. The SQL has no ORDER BY, so that order is whatever SQLite
      // produces.
      return _result;
    } finally {
      // The cursor is closed and the statement released on every exit path, including exceptions
      // thrown inside the loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserEntity[] query(final long userId) {
    final String _sql = "select * from user where userId=?";
    // acquire reserves one argument slot for the single placeholder in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL argument positions start at 1, so the userId is bound to the first and only placeholder.
    _statement.bindLong(_argIndex, userId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfTs = _cursor.getColumnIndexOrThrow("ts");
      final int _cursorIndexOfAccount = _cursor.getColumnIndexOrThrow("account");
      final int _cursorIndexOfAutoToken = _cursor.getColumnIndexOrThrow("autoToken");
      final int _cursorIndexOfCouponQuantity = _cursor.getColumnIndexOrThrow("couponQuantity");
      final int _cursorIndexOfMobile = _cursor.getColumnIndexOrThrow("mobile");
      final int _cursorIndexOfPortraitUrl = _cursor.getColumnIndexOrThrow("portraitUrl");
      final int _cursorIndexOfSex = _cursor.getColumnIndexOrThrow("sex");
      final int _cursorIndexOfWalletBalance = _cursor.getColumnIndexOrThrow("walletBalance");
      final int _cursorIndexOfUnionid = _cursor.getColumnIndexOrThrow("unionid");
      final int _cursorIndexOfOpenid = _cursor.getColumnIndexOrThrow("openid");
      final int _cursorIndexOfUserName = _cursor.getColumnIndexOrThrow("userName");
      final int _cursorIndexOfMemberTypes = _cursor.getColumnIndexOrThrow("memberTypes");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfBossAccount = _cursor.getColumnIndexOrThrow("bossAccount");
      final int _cursorIndexOfBossId = _cursor.getColumnIndexOrThrow("bossId");
      final int _cursorIndexOfBossName = _cursor.getColumnIndexOrThrow("bossName");
      final int _cursorIndexOfCityBaiduName = _cursor.getColumnIndexOrThrow("cityBaiduName");
      final int _cursorIndexOfCityId = _cursor.getColumnIndexOrThrow("cityId");
      final int _cursorIndexOfDefaultDepot = _cursor.getColumnIndexOrThrow("defaultDepot");
      final int _cursorIndexOfDepotCode = _cursor.getColumnIndexOrThrow("depotCode");
      final int _cursorIndexOfDepotSign = _cursor.getColumnIndexOrThrow("depotSign");
      final int _cursorIndexOfDistrictBaiduName = _cursor.getColumnIndexOrThrow("districtBaiduName");
      final int _cursorIndexOfDistrictId = _cursor.getColumnIndexOrThrow("districtId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfManagerAccount = _cursor.getColumnIndexOrThrow("managerAccount");
      final int _cursorIndexOfManagerId = _cursor.getColumnIndexOrThrow("managerId");
      final int _cursorIndexOfManagerName = _cursor.getColumnIndexOrThrow("managerName");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfProvinceBaiduName = _cursor.getColumnIndexOrThrow("provinceBaiduName");
      final int _cursorIndexOfProvinceId = _cursor.getColumnIndexOrThrow("provinceId");
      final int _cursorIndexOfIsEdit = _cursor.getColumnIndexOrThrow("isEdit");
      // Sized from the filtered row count, so the array has no empty trailing slots.
      final UserEntity[] _result = new UserEntity[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final UserEntity _item;
        final BossEntity _tmpDepotBossAppVo;
        // The same nineteen-column NULL test as the other read methods decides whether this user
        // gets a BossEntity.
        if (! (_cursor.isNull(_cursorIndexOfAddress) && _cursor.isNull(_cursorIndexOfBossAccount) && _cursor.isNull(_cursorIndexOfBossId) && _cursor.isNull(_cursorIndexOfBossName) && _cursor.isNull(_cursorIndexOfCityBaiduName) && _cursor.isNull(_cursorIndexOfCityId) && _cursor.isNull(_cursorIndexOfDefaultDepot) && _cursor.isNull(_cursorIndexOfDepotCode) && _cursor.isNull(_cursorIndexOfDepotSign) && _cursor.isNull(_cursorIndexOfDistrictBaiduName) && _cursor.isNull(_cursorIndexOfDistrictId) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfManagerAccount) && _cursor.isNull(_cursorIndexOfManagerId) && _cursor.isNull(_cursorIndexOfManagerName) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfProvinceBaiduName) && _cursor.isNull(_cursorIndexOfProvinceId) && _cursor.isNull(_cursorIndexOfIsEdit))) {
          _tmpDepotBossAppVo = new BossEntity();
          _tmpDepotBossAppVo.address = _cursor.getString(_cursorIndexOfAddress);
          _tmpDepotBossAppVo.bossAccount = _cursor.getString(_cursorIndexOfBossAccount);
          _tmpDepotBossAppVo.bossId = _cursor.getInt(_cursorIndexOfBossId);
          _tmpDepotBossAppVo.bossName = _cursor.getString(_cursorIndexOfBossName);
          _tmpDepotBossAppVo.cityBaiduName = _cursor.getString(_cursorIndexOfCityBaiduName);
          _tmpDepotBossAppVo.cityId = _cursor.getInt(_cursorIndexOfCityId);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDefaultDepot);
          _tmpDepotBossAppVo.defaultDepot = _tmp != 0;
          _tmpDepotBossAppVo.depotCode = _cursor.getString(_cursorIndexOfDepotCode);
          _tmpDepotBossAppVo.depotSign = _cursor.getString(_cursorIndexOfDepotSign);
          _tmpDepotBossAppVo.districtBaiduName = _cursor.getString(_cursorIndexOfDistrictBaiduName);
          _tmpDepotBossAppVo.districtId = _cursor.getInt(_cursorIndexOfDistrictId);
          _tmpDepotBossAppVo.id = _cursor.getString(_cursorIndexOfId);
          _tmpDepotBossAppVo.managerAccount = _cursor.getString(_cursorIndexOfManagerAccount);
          _tmpDepotBossAppVo.managerId = _cursor.getInt(_cursorIndexOfManagerId);
          _tmpDepotBossAppVo.managerName = _cursor.getString(_cursorIndexOfManagerName);
          _tmpDepotBossAppVo.name = _cursor.getString(_cursorIndexOfName);
          _tmpDepotBossAppVo.provinceBaiduName = _cursor.getString(_cursorIndexOfProvinceBaiduName);
          _tmpDepotBossAppVo.provinceId = _cursor.getInt(_cursorIndexOfProvinceId);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsEdit);
          // isEdit is decoded from its stored integer, with non-zero read as true.
          _tmpDepotBossAppVo.isEdit = _tmp_1 != 0;
        }  else  {
          _tmpDepotBossAppVo = null;
        }
        _item = new UserEntity();
        _item.userId = _cursor.getLong(_cursorIndexOfUserId);
        _item.ts = _cursor.getLong(_cursorIndexOfTs);
        _item.account = _cursor.getString(_cursorIndexOfAccount);
        _item.autoToken = _cursor.getString(_cursorIndexOfAutoToken);
        _item.couponQuantity = _cursor.getInt(_cursorIndexOfCouponQuantity);
        _item.mobile = _cursor.getString(_cursorIndexOfMobile);
        _item.portraitUrl = _cursor.getString(_cursorIndexOfPortraitUrl);
        _item.sex = _cursor.getString(_cursorIndexOfSex);
        _item.walletBalance = _cursor.getLong(_cursorIndexOfWalletBalance);
        _item.unionid = _cursor.getString(_cursorIndexOfUnionid);
        _item.openid = _cursor.getString(_cursorIndexOfOpenid);
        _item.userName = _cursor.getString(_cursorIndexOfUserName);
        _item.memberTypes = _cursor.getString(_cursorIndexOfMemberTypes);
        // Only the nested object can be null here. The primitive user fields are always assigned
        // from their columns.
        _item.depotBossAppVo = _tmpDepotBossAppVo;
        _result[_index] = _item;
        _index ++;
      }
      // Returns the matching users, possibly none.
      return _result;
    } finally {
      // The cursor is closed and the query released in the same order as in query(), on both
      // success and failure.
      _cursor.close();
      _statement.release();
    }
  }
}
