/*
 * Room entity for the Search table, storing one search string per row together with the id of the
 * user who made it and a timestamp.
 */
package com.biz.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Index;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "Search",
        indices = {
                @Index(value = "searchKeyId"),
        }
)
public class SearchKeyEntity {
    @PrimaryKey(autoGenerate = false)
    public long searchKeyId;
    @ColumnInfo(name = "userId")
    public long userId;
    @ColumnInfo(name = "searchValue")
    public String searchValue;
    @ColumnInfo(name = "ts")
    public long ts;
}
