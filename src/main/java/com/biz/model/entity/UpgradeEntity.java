/*
 * Holds one app upgrade record so it can be passed between Android components as a Parcelable.
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * exactly that order, which lets CREATOR rebuild an equal object.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class UpgradeEntity implements Parcelable {
    public long ifForce;//isForceUpdate是否强制升级
    public String version;
    public String description;//升级简介
    public String url;//download url下载url
    public String type;
    public long createTimestamp;
    public long id;
    public String unit;//unit是否有单位ELMA等

    public boolean isForce() {
        // Only the value 1 means forced; 0 or any other value counts as optional.
        return ifForce == 1;
    }

    public UpgradeEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor; a new field has to be added at the same
        // position in both, or every later field is read wrongly.
        dest.writeLong(this.ifForce);
        dest.writeString(this.version);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.type);
        dest.writeLong(this.createTimestamp);
        dest.writeLong(this.id);
        dest.writeString(this.unit);
    }

    protected UpgradeEntity(Parcel in) {
        this.ifForce = in.readLong();
        this.version = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.type = in.readString();
        this.createTimestamp = in.readLong();
        this.id = in.readLong();
        this.unit = in.readString();
    }

    /**
     * The platform uses this to unmarshal instances; newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<UpgradeEntity> CREATOR = new Parcelable.Creator<UpgradeEntity>() {
        @Override
        public UpgradeEntity createFromParcel(Parcel source) {
            return new UpgradeEntity(source);
        }

        @Override
        public UpgradeEntity[] newArray(int size) {
            return new UpgradeEntity[size];
        }
    };
}
