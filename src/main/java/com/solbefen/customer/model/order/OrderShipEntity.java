/*
 * Carries shipment tracking details (company name, tracking number and an update time) for an
 * order and can be passed through a Parcel, while the two getters turn null strings into empty
 * ones for display.
 */
package com.solbefen.customer.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderShipEntity implements Parcelable {


    /**
     * transCompany : 圆通速递
     * transNo : 913212131
     * updateTime : 1521009446532
     */

    public String transCompany;
    public String transNo;
    public long updateTime;

    public OrderShipEntity() {
    }

    public String getTransCompany() {
        // Gives an empty string instead of null, so callers can set or concatenate it without a
        // null check.
        return transCompany == null ? "" : transCompany;
    }

    public String getTransNo() {
        return transNo == null ? "" : transNo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here, company then number then time, must match the Parcel constructor.
        dest.writeString(this.transCompany);
        dest.writeString(this.transNo);
        dest.writeLong(this.updateTime);
    }

    protected OrderShipEntity(Parcel in) {
        this.transCompany = in.readString();
        this.transNo = in.readString();
        this.updateTime = in.readLong();
    }

    public static final Parcelable.Creator<OrderShipEntity> CREATOR = new Parcelable.Creator<OrderShipEntity>() {
        @Override
        public OrderShipEntity createFromParcel(Parcel source) {
            return new OrderShipEntity(source);
        }

        @Override
        public OrderShipEntity[] newArray(int size) {
            return new OrderShipEntity[size];
        }
    };
}
