/*
 * Declares Room access to the Search table of remembered search keys: insert or replace, delete by
 * primary key, and one per-user read in time order. Room generates the implementation.
 */
package com.biz.model.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.biz.model.entity.SearchKeyEntity;

import java.util.List;

@Dao
public interface SearchDao {

    /**
     * REPLACE overwrites an entry whose searchKeyId is already stored.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(SearchKeyEntity... searchKeyEntities);

    @Delete
    public void deleteAll(List<SearchKeyEntity> searchKeyEntities);

    /**
     * Newest first, so SearchKeyModel keeps the head of the list when it trims the history.
     */
    @Query("select * from Search where userId=:userId order by ts desc")
    public List<SearchKeyEntity> queryList(long userId);

}
