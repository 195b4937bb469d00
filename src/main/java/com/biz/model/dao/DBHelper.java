/*
 * Lazily builds the single Room database behind the app and hands out its four DAOs; every getter
 * delegates to that one AppDatabase.
 */
package com.biz.model.dao;

import android.arch.persistence.room.Room;

import com.biz.application.BaseApplication;

/**
 * Holds the one AppDatabase of the app and hands out its DAOs. Callers such as SearchKeyModel and
 * UserMsgViewModel run their DAO calls on the thread that subscribes, which is the main thread, so
 * main-thread queries are allowed.
 */
public class DBHelper {
    private static final String DB_NAME = "app.db";

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance that
     * another thread published.
     */
    private static volatile DBHelper sInstance;

    private final AppDatabase mDatabase;

    private DBHelper() {
        mDatabase = Room.databaseBuilder(BaseApplication.getAppContext(), AppDatabase.class, DB_NAME)
                .allowMainThreadQueries()
                .build();
    }

    /**
     * Double-checked locking: the second check inside the lock stops two threads that both saw
     * null from each building a database on the same file.
     */
    public static DBHelper getInstance() {
        if (sInstance == null) {
            synchronized (DBHelper.class) {
                if (sInstance == null) {
                    sInstance = new DBHelper();
                }
            }
        }
        return sInstance;
    }

    public UserDao getUserDao() {
        return mDatabase.getUserDao();
    }

    public CacheDao getCacheDao() {
        return mDatabase.getCacheDao();
    }

    public MessageDao getMessageDao() {
        return mDatabase.getMessageDao();
    }

    public SearchDao getSearchKeyDao() {
        return mDatabase.getSearchKeyDao();
    }
}
