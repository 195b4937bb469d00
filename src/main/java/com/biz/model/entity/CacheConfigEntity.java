/*
 * Room entity for the cache table, written and read through CacheDao.
 */
package com.biz.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * Rows of the "cache" table: a JSON or text payload kept per user under a type and an id.
 */
@Entity(tableName = "cache")
public class CacheConfigEntity {
    /**
     * autoGenerate is false, so callers must choose the id; with CacheDao's REPLACE inserts,
     * reusing an id overwrites that row.
     */
    @PrimaryKey(autoGenerate = false)
    public long id;
    @ColumnInfo(name = "userId")
    public long userId;
    @ColumnInfo(name = "cacheType")
    public String cacheType;
    @ColumnInfo(name = "cacheId")
    public String cacheId;
    @ColumnInfo(name = "cacheData")
    public String cacheData;
    @ColumnInfo(name = "ts")
    public long ts;
}
