/*
 * Declares the Room database over the four entity tables at schema version 1, with one DAO getter
 * per table; AppDatabase_Impl supplies the tables and the DAO instances.
 */
package com.biz.model.dao;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.biz.model.entity.CacheConfigEntity;
import com.biz.model.entity.MessageEntity;
import com.biz.model.entity.SearchKeyEntity;
import com.biz.model.entity.UserEntity;

@Database(entities = {UserEntity.class, CacheConfigEntity.class, MessageEntity.class, SearchKeyEntity.class},
        version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserDao getUserDao();

    public abstract CacheDao getCacheDao();

    public abstract MessageDao getMessageDao();

    public abstract SearchDao getSearchKeyDao();

}
