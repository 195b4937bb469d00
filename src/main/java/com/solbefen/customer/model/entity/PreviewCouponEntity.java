/*
 * Holds one coupon offered in an order preview: its ids, code, type, name, denomination,
 * floorSill, goods id lists and selected state. It is sent through a Parcel field by field, in the
 * same order in both directions.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PreviewCouponEntity implements Parcelable {

    public String couponType;
    public long id;
    public String idStr;
    public String code;
    public String type;
    public String name;
    public long denomination;
    public int floorSill;
    public ArrayList<Long> goodsIds;
    public ArrayList<String> goodsIdsStr;
    public boolean selected;

    public String des;

    /**
     * Leaves every field at its default: null references, zero numbers and selected false.
     */
    public PreviewCouponEntity() {
    }

    protected PreviewCouponEntity(Parcel in) {
        couponType = in.readString();
        // id and idStr are separate fields, and neither is derived from the other here.
        id = in.readLong();
        idStr = in.readString();
        code = in.readString();
        type = in.readString();
        name = in.readString();
        denomination = in.readLong();
        floorSill = in.readInt();
        // Read with createStringArrayList to match writeStringList; it sits between floorSill and
        // selected in both methods.
        goodsIdsStr = in.createStringArrayList();
        // selected travels as one byte written as 1 or 0, and any non-zero byte reads back as
        // true.
        selected = in.readByte() != 0;
        des = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponType);
        dest.writeLong(id);
        dest.writeString(idStr);
        dest.writeString(code);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeLong(denomination);
        dest.writeInt(floorSill);
        dest.writeStringList(goodsIdsStr);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(des);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewCouponEntity> CREATOR = new Creator<PreviewCouponEntity>() {
        @Override
        public PreviewCouponEntity createFromParcel(Parcel in) {
            return new PreviewCouponEntity(in);
        }

        @Override
        public PreviewCouponEntity[] newArray(int size) {
            return new PreviewCouponEntity[size];
        }
    };
}
