/*
 * Holds one tracking entry, a text and a refresh time string, and implements Parcelable, which
 * lets LogisticsInfoEntity write and read a typed list of them.
 */
package com.solbefen.customer.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticsInfoVoList implements Parcelable{

    public String context;
    public String refreshTime;

    /**
     * Reads context and then refreshTime, the order writeToParcel writes them; swapping one side
     * would swap the two values.
     */
    protected LogisticsInfoVoList(Parcel in) {
        context = in.readString();
        refreshTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(context);
        dest.writeString(refreshTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LogisticsInfoVoList> CREATOR = new Creator<LogisticsInfoVoList>() {
        @Override
        public LogisticsInfoVoList createFromParcel(Parcel in) {
            return new LogisticsInfoVoList(in);
        }

        @Override
        public LogisticsInfoVoList[] newArray(int size) {
            return new LogisticsInfoVoList[size];
        }
    };
}
