/*
 * Holds the result of paying for an order: success flag, amount, payment type and its name, tips,
 * order type, a score, activity parameters and shipping type. It moves through a Parcel, where the
 * constructor reads all ten fields in exactly the order writeToParcel writes them. That shared
 * order is the only link between the two methods, so a field added to one must be added at the
 * same position in the other.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class PaymentStatusEntity implements Parcelable {

    public String orderCode;
    public boolean paidSuccess;
    public long payAmount;
    public String paymentType;
    public String paymentTypeName;
    public String tips;
    public String orderType;
    public int pandaScore;
    public ActivityParams activityParams;
    public String shippingType;

    public PaymentStatusEntity() {
    }

    protected PaymentStatusEntity(Parcel in) {
        this.orderCode = in.readString();
        // The boolean travels as a byte: writeToParcel stores 1 for true and 0 for false, and any
        // non-zero byte reads back as true.
        this.paidSuccess = in.readByte() != 0;
        this.payAmount = in.readLong();
        this.paymentType = in.readString();
        this.paymentTypeName = in.readString();
        this.tips = in.readString();
        this.orderType = in.readString();
        this.pandaScore = in.readInt();
        // Reads the nested Parcelable with ActivityParams' class loader, matching the
        // writeParcelable call; a null written there reads back as null.
        this.activityParams = in.readParcelable(ActivityParams.class.getClassLoader());
        this.shippingType = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderCode);
        dest.writeByte(this.paidSuccess ? (byte) 1 : (byte) 0);
        dest.writeLong(this.payAmount);
        dest.writeString(this.paymentType);
        dest.writeString(this.paymentTypeName);
        dest.writeString(this.tips);
        dest.writeString(this.orderType);
        dest.writeInt(this.pandaScore);
        dest.writeParcelable(this.activityParams, flags);
        dest.writeString(this.shippingType);
    }

    public static final Parcelable.Creator<PaymentStatusEntity> CREATOR = new Parcelable.Creator<PaymentStatusEntity>() {
        @Override
        public PaymentStatusEntity createFromParcel(Parcel source) {
            return new PaymentStatusEntity(source);
        }

        @Override
        public PaymentStatusEntity[] newArray(int size) {
            return new PaymentStatusEntity[size];
        }
    };
}
