/*
 * A category column id and name, parcelled as two strings so it can be passed between Android
 * components.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FrontCateEntity implements Parcelable {
    public String columnId;
    public String columnName;

    /**
     * Empty constructor for building an instance in code; both fields stay null until they are
     * assigned.
     */
    public FrontCateEntity() {}

    /**
     * Reads columnId and then columnName, matching the write order in writeToParcel.
     */
    protected FrontCateEntity(Parcel in) {
        columnId = in.readString();
        columnName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(columnId);
        dest.writeString(columnName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FrontCateEntity> CREATOR = new Creator<FrontCateEntity>() {
        @Override
        public FrontCateEntity createFromParcel(Parcel in) {
            return new FrontCateEntity(in);
        }

        @Override
        public FrontCateEntity[] newArray(int size) {
            return new FrontCateEntity[size];
        }
    };
}
