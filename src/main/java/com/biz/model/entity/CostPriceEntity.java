/*
 * Holds a cost price and its unit and passes them between components as a Parcel, writing the long
 * price and then the unit string and reading them back in that order.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 成本价：金额（分）及其单位
 */
public class CostPriceEntity implements Parcelable {

    /**
     * Held as a whole number, so no rounding happens while the price is stored or passed in a
     * Parcel.
     */
    public long price;
    public String unit;

    public CostPriceEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.price);
        dest.writeString(this.unit);
    }

    protected CostPriceEntity(Parcel in) {
        this.price = in.readLong();
        this.unit = in.readString();
    }

    public static final Creator<CostPriceEntity> CREATOR = new Creator<CostPriceEntity>() {
        @Override
        public CostPriceEntity createFromParcel(Parcel source) {
            return new CostPriceEntity(source);
        }

        @Override
        public CostPriceEntity[] newArray(int size) {
            return new CostPriceEntity[size];
        }
    };
}
