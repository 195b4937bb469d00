/*
 * Parcelable holder for one help record, so a list of records can travel in an Intent or Bundle.
 * writeToParcel and the Parcel constructor must handle the fields in the same order: mobile first,
 * then time.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预售助力记录：助力人手机号（已打码）与时间
 */
public class OtherHelpListRespVos implements Parcelable {

    public String mobile;
    public long time;

    public OtherHelpListRespVos() {
    }

    public String getMobile() {
        return mobile;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mobile);
        dest.writeLong(this.time);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; swapping either side would read
     * time from the string's bytes.
     */
    protected OtherHelpListRespVos(Parcel in) {
        this.mobile = in.readString();
        this.time = in.readLong();
    }

    /**
     * Android finds this static CREATOR by reflection when unparcelling, so it must keep this name
     * and stay public.
     */
    public static final Creator<OtherHelpListRespVos> CREATOR = new Creator<OtherHelpListRespVos>() {
        @Override
        public OtherHelpListRespVos createFromParcel(Parcel source) {
            return new OtherHelpListRespVos(source);
        }

        @Override
        public OtherHelpListRespVos[] newArray(int size) {
            return new OtherHelpListRespVos[size];
        }
    };
}
