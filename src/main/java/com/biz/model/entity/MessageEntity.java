/*
 * Room entity for stored push messages: each row ties a title and content, with a ts value, to the
 * userId of its owner.
 */
package com.biz.model.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

/**
 * Rows of the "Message" table: a push message kept for the user it arrived for. The id is
 * generated on insert.
 */
@Entity(tableName = "Message")
public class MessageEntity {
    /**
     * A row built in code keeps id 0, which Room takes as unset, so the insert assigns the next
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    @ColumnInfo(name = "title")
    public String title;
    @ColumnInfo(name = "content")
    public String content;
    @ColumnInfo(name = "ts")
    public long ts;
    @ColumnInfo(name = "userId")
    public long userId;

    /**
     * Room builds rows read from the table through this no-argument constructor and then fills the
     * public fields.
     */
    public MessageEntity() {
    }

    @Ignore
    public MessageEntity(String title, String content, long ts, long userId) {
        this.title = title;
        this.content = content;
        this.ts = ts;
        this.userId = userId;
    }
}
