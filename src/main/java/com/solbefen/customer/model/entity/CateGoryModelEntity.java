/*
 * Carries one category's id, name, level, status, delete flag and logo as public fields, and makes
 * them Parcelable so they can travel between Android components.
 */
package com.solbefen.customer.model.entity;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

public class CateGoryModelEntity implements Parcelable{
    public String id;//	String		分类编号
    public String name;//	String		分类名称
    /**
     * Not written to or read from the Parcel, so a copy rebuilt through CREATOR always has null
     * here.
     */
    public Drawable imgResouce;
    public int categoryLevel;//	int		分类级别
    public String status;//	String		分类状态
    public String showDel;//	String		分类页面显示删除标志
    public String logo;
    /**
     * Reads the six parcelled fields in the same order and with the same types that writeToParcel
     * writes them; change both methods together.
     */
    protected CateGoryModelEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        categoryLevel = in.readInt();
        status = in.readString();
        showDel = in.readString();
        logo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(categoryLevel);
        dest.writeString(status);
        dest.writeString(showDel);
        dest.writeString(logo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CateGoryModelEntity> CREATOR = new Creator<CateGoryModelEntity>() {
        @Override
        public CateGoryModelEntity createFromParcel(Parcel in) {
            return new CateGoryModelEntity(in);
        }

        @Override
        public CateGoryModelEntity[] newArray(int size) {
            return new CateGoryModelEntity[size];
        }
    };
}
