/*
 * An article-style item (code, title, head image, summary, publish time) that is passed between
 * Android components as a Parcelable. The protected Parcel constructor and writeToParcel must read
 * and write the same fields in the same order. CREATOR is what the platform calls to rebuild an
 * instance. columnId lives outside that parcel format.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FindFoodEntity implements Parcelable {
    public String raidersCode;
    public String raidersTitle;
    public String headImageUrl;
    public String summary;
    public long publishTime;
    /**
     * Not written by writeToParcel or read by the Parcel constructor, so an instance rebuilt
     * through CREATOR has a null columnId until setColumnId is called again.
     */
    private String columnId;

    public String getColumnId() {
        return columnId;
    }

    public void setColumnId(String columnId) {
        this.columnId = columnId;
    }

    /**
     * Reads the four strings and then the long in exactly the order writeToParcel writes them;
     * changing one order without the other shifts every later field.
     */
    protected FindFoodEntity(Parcel in) {
        raidersCode = in.readString();
        raidersTitle = in.readString();
        headImageUrl = in.readString();
        summary = in.readString();
        publishTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(raidersCode);
        dest.writeString(raidersTitle);
        dest.writeString(headImageUrl);
        dest.writeString(summary);
        dest.writeLong(publishTime);
    }

    /**
     * Returning 0 tells the platform that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FindFoodEntity> CREATOR = new Creator<FindFoodEntity>() {
        @Override
        public FindFoodEntity createFromParcel(Parcel in) {
            return new FindFoodEntity(in);
        }

        @Override
        public FindFoodEntity[] newArray(int size) {
            return new FindFoodEntity[size];
        }
    };
}
