/*
 * Carries a shipment number, carrier name and send time as a long, and copies them through Parcel
 * in that fixed order. Only the protected Parcel constructor exists, so outside the package new
 * objects come from CREATOR.
 */
package com.solbefen.customer.model.order;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * function: 快递类信息
 */
public class LogisticsEntity implements Parcelable {

    public String transNo;
    public String transCompany;
    public long sendTime;

    protected LogisticsEntity(Parcel in) {
        transNo = in.readString();
        transCompany = in.readString();
        sendTime = in.readLong();
    }

    public static final Creator<LogisticsEntity> CREATOR = new Creator<LogisticsEntity>() {
        @Override
        public LogisticsEntity createFromParcel(Parcel in) {
            return new LogisticsEntity(in);
        }

        @Override
        public LogisticsEntity[] newArray(int size) {
            return new LogisticsEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the two strings and then the long, matching the reads in the constructor; the flags
     * argument i is unused.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(transNo);
        parcel.writeString(transCompany);
        parcel.writeLong(sendTime);
    }
}
