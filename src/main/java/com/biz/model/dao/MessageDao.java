/*
 * Declares the Room data access for the Message table: replacing inserts, a batch delete, and
 * reads of all rows or of one user's rows.
 */
package com.biz.model.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.biz.model.entity.MessageEntity;

import java.util.List;

@Dao
public interface MessageDao {

    /**
     * A row that clashes on a unique key is replaced rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(MessageEntity... persons);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<MessageEntity> persons);

    /**
     * Room matches each entity by its primary key.
     */
    @Delete
    public void deleteAll(List<MessageEntity> persons);

    @Query("select * from Message")
    public MessageEntity[] query();

    @Query("select * from Message where userId=:userId")
    public MessageEntity[] query(long userId);

    @Query("select * from Message where userId=:userId")
    public List<MessageEntity> queryList(long userId);

}
