/*
 * Holds one invitation column's name, code, rule text, invite link and column link as public
 * strings, and passes them between Android components through a Parcel. CREATOR is the entry point
 * the framework uses to rebuild an instance, and it routes to the Parcel constructor, which reads
 * the five strings in the order writeToParcel writes them.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 我的邀请
 */

public class MyInvitationEntity implements Parcelable {

    /**
     * columnName : 栏目名称
     * columnCode : 栏目code
     * actionRule : 栏目规则
     * inviteUrl : 邀请链接
     * columnUrl : 栏目链接
     */

    /**
     * 栏目名称
     */
    public String columnName;
    /**
     * 栏目code
     */
    public String columnCode;
    /**
     * 栏目规则
     */
    public String actionRule;
    /**
     * 邀请链接
     */
    public String inviteUrl;
    /**
     * 栏目链接
     */
    public String columnUrl;

    /**
     * Reads fields by position, so a field added here must be added to writeToParcel at the same
     * position, or every later string lands in the wrong field.
     */
    protected MyInvitationEntity(Parcel in) {
        columnName = in.readString();
        columnCode = in.readString();
        actionRule = in.readString();
        inviteUrl = in.readString();
        columnUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(columnName);
        dest.writeString(columnCode);
        dest.writeString(actionRule);
        dest.writeString(inviteUrl);
        dest.writeString(columnUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MyInvitationEntity> CREATOR = new Creator<MyInvitationEntity>() {
        @Override
        public MyInvitationEntity createFromParcel(Parcel in) {
            return new MyInvitationEntity(in);
        }

        @Override
        public MyInvitationEntity[] newArray(int size) {
            return new MyInvitationEntity[size];
        }
    };
}
