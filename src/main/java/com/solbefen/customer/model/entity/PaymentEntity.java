/*
 * Describes one payment channel by type code and display name, serves them through the PaymentAble
 * getters, and carries them across a Parcel.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.solbefen.customer.ui.preview.pay.PaymentAble;

public class PaymentEntity extends PaymentAble implements Parcelable {

    public String paymentType;
    public String channelName;

    @Override
    public String getName() {
        return channelName;
    }

    @Override
    public String getType() {
        return paymentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written before name, and the Parcel constructor reads them in the same order;
        // swapping either side would exchange the two values.
        dest.writeString(this.paymentType);
        dest.writeString(this.channelName);
    }

    /**
     * Leaves both fields null, for code that fills them in afterwards.
     */
    public PaymentEntity() {
    }

    protected PaymentEntity(Parcel in) {
        this.paymentType = in.readString();
        this.channelName = in.readString();
    }

    public static final Parcelable.Creator<PaymentEntity> CREATOR = new Parcelable.Creator<PaymentEntity>() {
        @Override
        public PaymentEntity createFromParcel(Parcel source) {
            return new PaymentEntity(source);
        }

        @Override
        public PaymentEntity[] newArray(int size) {
            return new PaymentEntity[size];
        }
    };
}
