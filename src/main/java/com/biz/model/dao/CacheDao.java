/*
 * Declares the Room access methods for the cache table, and Room generates their implementation;
 * callers reach it through DBHelper.getCacheDao. Writes go by the primary key id. Reads filter by
 * user, and optionally by cache type and cache id.
 */
package com.biz.model.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

import com.biz.model.entity.CacheConfigEntity;

import java.util.List;

@Dao
public interface CacheDao {

    /**
     * REPLACE overwrites a row whose id is already stored instead of raising a constraint error,
     * so saving the same cache twice keeps one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(CacheConfigEntity... cacheConfigEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(List<CacheConfigEntity> cacheConfigEntities);

    @Delete
    public void deleteAll(List<CacheConfigEntity> cacheConfigEntities);

    /**
     * Matches the stored row by id; an entity whose id is not stored changes nothing.
     */
    @Update
    public void update(CacheConfigEntity cacheConfigEntity);

    @Query("select * from cache")
    public CacheConfigEntity[] query();

    @Query("select * from cache")
    public List<CacheConfigEntity> queryList();

    @Query("select * from cache where userId=:userId")
    public CacheConfigEntity[] query(long userId);

    @Query("select * from cache where userId=:userId")
    public List<CacheConfigEntity> queryList(long userId);

    @Query("select * from cache where userId=:userId and cacheType=:cacheType")
    public List<CacheConfigEntity> queryList(long userId, String cacheType);

    @Query("select * from cache where userId=:userId and cacheId=:cacheId and cacheType=:cacheType")
    public List<CacheConfigEntity> queryList(long userId, String cacheId, String cacheType);

}
