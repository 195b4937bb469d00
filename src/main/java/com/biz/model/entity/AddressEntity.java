/*
 * Carries one delivery address between the server, screens and intents. getArea and getAddress
 * build display text from the name fields, and toJson picks the fields the save call sends.
 * Equality by id lets two copies of the same address compare equal. Writing and reading the Parcel
 * must keep the same field order.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biz.util.GsonUtil;
import com.biz.util.Maps;

import java.util.Map;

/**
 * A delivery address of the user, as the address book endpoints send it. addressName is the
 * street part typed by the user, detailAddress the whole address the server composes.
 */
public class AddressEntity implements Parcelable {
    public long id;
    public String consigneeName;
    public String mobile;
    public int provinceId;
    public String provinceName;
    public int cityId;
    public String cityName;
    public int districtId;
    public String districtName;
    public String addressName;
    public String detailAddress;
    public boolean defaultAddress;

    public AddressEntity() {
    }

    /**
     * Province, city and district names joined by spaces, skipping empty ones.
     */
    public String getArea() {
        StringBuilder sb = new StringBuilder();
        // For province "A", an empty city and district "C" this yields "A C": the separator is
        // added only once the builder already holds text, so no leading or doubled space appears.
        for (String s : new String[]{provinceName, cityName, districtName}) {
            if (!TextUtils.isEmpty(s)) {
                sb.append(sb.length() > 0 ? " " : "").append(s);
            }
        }
        return sb.toString();
    }

    /**
     * The full address: the server's detailAddress, else the area followed by the street part.
     */
    public String getAddress() {
        if (!TextUtils.isEmpty(detailAddress)) {
            return detailAddress;
        }
        // A null addressName adds nothing rather than the text "null"; with no names at all the
        // result is an empty string.
        return getArea() + (addressName == null ? "" : addressName);
    }

    /**
     * The fields the save endpoint takes; id 0 asks for a new address.
     */
    public String toJson() {
        Map<String, Object> map = Maps.newHashMap();
        // Negative ids are left out too, the same as 0.
        if (id > 0) {
            map.put("id", id);
        }
        map.put("consigneeName", consigneeName);
        map.put("mobile", mobile);
        // Only the region ids are sent; the province, city and district names and detailAddress
        // are not part of the request.
        map.put("provinceId", provinceId);
        map.put("cityId", cityId);
        map.put("districtId", districtId);
        map.put("addressName", addressName);
        map.put("defaultAddress", defaultAddress);
        return GsonUtil.toJson(map);
    }

    /**
     * The same address is the one with the same id, so a copy sent back by another screen still
     * matches its row.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof AddressEntity && ((AddressEntity) o).id == id;
    }

    @Override
    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does, so equal ids always
        // give equal hashes, in line with equals.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the read order in the Parcel constructor; a new field must be
        // added at the same place in both.
        dest.writeLong(id);
        dest.writeString(consigneeName);
        dest.writeString(mobile);
        dest.writeInt(provinceId);
        dest.writeString(provinceName);
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeInt(districtId);
        dest.writeString(districtName);
        dest.writeString(addressName);
        dest.writeString(detailAddress);
        // The boolean travels as one byte, 1 or 0, and is read back as true for any non-zero
        // value.
        dest.writeByte((byte) (defaultAddress ? 1 : 0));
    }

    protected AddressEntity(Parcel in) {
        id = in.readLong();
        consigneeName = in.readString();
        mobile = in.readString();
        provinceId = in.readInt();
        provinceName = in.readString();
        cityId = in.readInt();
        cityName = in.readString();
        districtId = in.readInt();
        districtName = in.readString();
        addressName = in.readString();
        detailAddress = in.readString();
        defaultAddress = in.readByte() != 0;
    }

    public static final Creator<AddressEntity> CREATOR = new Creator<AddressEntity>() {
        @Override
        public AddressEntity createFromParcel(Parcel source) {
            return new AddressEntity(source);
        }

        @Override
        public AddressEntity[] newArray(int size) {
            return new AddressEntity[size];
        }
    };
}
