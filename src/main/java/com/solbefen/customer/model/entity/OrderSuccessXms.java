/*
 * Carries a single int, pandaScore, between Android components by writing it to a Parcel and
 * rebuilding it through CREATOR.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSuccessXms implements Parcelable {

    public int pandaScore;

    protected OrderSuccessXms(Parcel in) {
        // Reads the one int that writeToParcel writes; if a field is added, both methods must read
        // and write it in the same order.
        pandaScore = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pandaScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderSuccessXms> CREATOR = new Creator<OrderSuccessXms>() {
        @Override
        public OrderSuccessXms createFromParcel(Parcel in) {
            return new OrderSuccessXms(in);
        }

        @Override
        public OrderSuccessXms[] newArray(int size) {
            return new OrderSuccessXms[size];
        }
    };
}
