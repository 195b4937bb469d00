/*
 * One price step of a presale: the number of people to reach, the price at that step and whether
 * this step is the one now in force. The getters expose the public fields to code that reads
 * through accessors. The Parcel methods carry the three values in a fixed order.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预售阶梯：满多少人享多少价，是否为当前阶梯
 */
public class DeliciousCustomStage implements Parcelable {

    public int ladderPeople;
    public long ladderPrice;
    public boolean currentStage;

    public DeliciousCustomStage() {
    }

    public int getLadderPeople() {
        return ladderPeople;
    }

    public long getLadderPrice() {
        return ladderPrice;
    }

    public boolean isCurrentStage() {
        return currentStage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ladderPeople);
        dest.writeLong(this.ladderPrice);
        // The boolean is sent as one byte and read back as true for any non-zero value.
        dest.writeByte(this.currentStage ? (byte) 1 : (byte) 0);
    }

    protected DeliciousCustomStage(Parcel in) {
        this.ladderPeople = in.readInt();
        this.ladderPrice = in.readLong();
        this.currentStage = in.readByte() != 0;
    }

    public static final Creator<DeliciousCustomStage> CREATOR = new Creator<DeliciousCustomStage>() {
        @Override
        public DeliciousCustomStage createFromParcel(Parcel source) {
            return new DeliciousCustomStage(source);
        }

        @Override
        public DeliciousCustomStage[] newArray(int size) {
            return new DeliciousCustomStage[size];
        }
    };
}
