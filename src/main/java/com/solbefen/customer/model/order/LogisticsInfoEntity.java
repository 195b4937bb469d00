/*
 * Carries a shipment number, carrier name and a list of tracking entries through Parcel, reading
 * and writing them in the same order.
 */
package com.solbefen.customer.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LogisticsInfoEntity implements Parcelable{

    public String transNo;
    public String transCompany;
    public List<LogisticsInfoVoList> logisticsInfoVoList;

    protected LogisticsInfoEntity(Parcel in) {
        transNo = in.readString();
        transCompany = in.readString();
        // createTypedArrayList rebuilds each entry with LogisticsInfoVoList.CREATOR, so the list
        // has to be written with writeTypedList, as writeToParcel does; a null list written there
        // reads back as null.
        logisticsInfoVoList = in.createTypedArrayList(LogisticsInfoVoList.CREATOR);
    }

    public static final Creator<LogisticsInfoEntity> CREATOR = new Creator<LogisticsInfoEntity>() {
        @Override
        public LogisticsInfoEntity createFromParcel(Parcel in) {
            return new LogisticsInfoEntity(in);
        }

        @Override
        public LogisticsInfoEntity[] newArray(int size) {
            return new LogisticsInfoEntity[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transNo);
        dest.writeString(transCompany);
        dest.writeTypedList(logisticsInfoVoList);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
