/*
 * Declares Room access to the user table: inserts that replace rows with the same primary key,
 * deletion by key, and reads of all users or of those matching one userId.
 */
package com.biz.model.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.biz.model.entity.UserEntity;

import java.util.List;

@Dao
public interface UserDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(UserEntity... userEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<UserEntity> userEntities);

    @Delete
    public void deleteAll(List<UserEntity> userEntities);

    @Query("select * from user")
    public UserEntity[] query();

    @Query("select * from user")
    public List<UserEntity> queryList();

    /**
     * Returns an array that is empty, not null, when no row has that userId.
     */
    @Query("select * from user where userId=:userId")
    public UserEntity[] query(long userId);

}
