/*
 * Groups coupons of one type under a name and passes the group through a Parcel, with each coupon
 * written by its own Parcelable code.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PreviewCouponDataEntity implements Parcelable {

    public String type;
    public ArrayList<PreviewCouponEntity> coupons;

    public String name;

    protected PreviewCouponDataEntity(Parcel in) {
        type = in.readString();
        // createTypedArrayList with PreviewCouponEntity.CREATOR mirrors writeTypedList; the list
        // is read between the two strings, so both methods must keep the order type, coupons,
        // name.
        coupons = in.createTypedArrayList(PreviewCouponEntity.CREATOR);
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeTypedList(coupons);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewCouponDataEntity> CREATOR = new Creator<PreviewCouponDataEntity>() {
        @Override
        public PreviewCouponDataEntity createFromParcel(Parcel in) {
            return new PreviewCouponDataEntity(in);
        }

        @Override
        public PreviewCouponDataEntity[] newArray(int size) {
            return new PreviewCouponDataEntity[size];
        }
    };
}
