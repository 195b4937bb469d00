/*
 * Represents one depot with its address, region, coordinates, opening hours and contact numbers.
 * It adapts these to the shop-page base class, LogoAble and NameAble, so code written against
 * those types can read it. The overrides map onto fields: getId and getDepotCode return depotCode,
 * getLogo returns depotSign, and getTitle and getName return name. As a Parcelable, writeToParcel
 * writes all twenty-three fields in declaration order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biz.model.entity.LogoAble;
import com.biz.model.entity.NameAble;
import com.biz.util.Utils;
import com.solbefen.customer.ui.map.BaseShopPageEntity;

public class DepotEntity extends BaseShopPageEntity implements LogoAble, NameAble, Parcelable {

    public static final String DEPOT_TYPE_NORMAL = "NORMAL";
    public static final String DEPOT_TYPE_CENTER = "CENTER";
    public static final String DEPOT_TYPE_HOME = "HOME";
    public static final String DEPOT_STATUS_ENABLE = "ENABLE";
    public static final String DEPOT_STATUS_DISABLE = "DISABLE";

    public String depotSign;
    public String orderNumber;
    public String productNumber;
    public String address;
    public String beginBusiness;
    public String cityBaiduName;
    public int cityId;
    public String contacts;
    public String depotCode;
    public double depotLatitude;
    public double depotLongitude;
    public String description;
    /**
     * Raw integer distance; getDistance turns it into display text through Utils.getDistance.
     */
    public int distance;
    public String districtBaiduName;
    public int districtId;
    public String endBusiness;
    public String id;
    public String name;
    public String provinceBaiduName;
    public int provinceId;
    public String telPhone;
    public String status;
    public String telephone;

    @Override
    public String getDepotCode() {
        return depotCode;
    }

    @Override
    public String getLogo() {
        return depotSign;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns text, not the number, so arithmetic must use the distance field.
     */
    public String getDistance() {
        return Utils.getDistance(distance);
    }

    @Override
    public double getLat() {
        // Returns the stored coordinate unchanged, 0.0 when it was never set.
        return depotLatitude;
    }

    @Override
    public double getLon() {
        return depotLongitude;
    }

    @Override
    public String getTitle() {
        return name;
    }

    /**
     * Returns true for every instance of this class.
     */
    @Override
    public boolean isShop() {
        return true;
    }

    /**
     * Prefers telephone and falls back to telPhone when telephone is null or empty. Example:
     * telephone "" and telPhone "123" gives "123".
     */
    @Override
    public String getPhone() {
        return TextUtils.isEmpty(telephone) ? telPhone : telephone;
    }

    /**
     * Joins the two strings with a hyphen unchecked. Example: beginBusiness "9:00" and endBusiness
     * "21:00" give "9:00-21:00"; a null side appears as the text "null".
     */
    @Override
    public String getBusiness() {
        return beginBusiness + "-" + endBusiness;
    }

    @Override
    public String getAddress() {
        return address;
    }

    /**
     * Returns depotCode, not the id field, so identity through the base class follows the depot
     * code.
     */
    @Override
    public String getId() {
        return depotCode;
    }

    /**
     * Public no-argument constructor; every field keeps its default of null, 0 or 0.0.
     */
    public DepotEntity() {
    }

    /**
     * Reads each field with the same type and in the same position that writeToParcel uses. A
     * single mismatch shifts every later value into the wrong field or type.
     */
    protected DepotEntity(Parcel in) {
        depotSign = in.readString();
        orderNumber = in.readString();
        productNumber = in.readString();
        address = in.readString();
        beginBusiness = in.readString();
        cityBaiduName = in.readString();
        cityId = in.readInt();
        contacts = in.readString();
        depotCode = in.readString();
        depotLatitude = in.readDouble();
        depotLongitude = in.readDouble();
        description = in.readString();
        distance = in.readInt();
        districtBaiduName = in.readString();
        districtId = in.readInt();
        endBusiness = in.readString();
        id = in.readString();
        name = in.readString();
        provinceBaiduName = in.readString();
        provinceId = in.readInt();
        telPhone = in.readString();
        status = in.readString();
        telephone = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.depotSign);
        dest.writeString(this.orderNumber);
        dest.writeString(this.productNumber);
        dest.writeString(this.address);
        dest.writeString(this.beginBusiness);
        dest.writeString(this.cityBaiduName);
        dest.writeInt(this.cityId);
        dest.writeString(this.contacts);
        dest.writeString(this.depotCode);
        dest.writeDouble(this.depotLatitude);
        dest.writeDouble(this.depotLongitude);
        dest.writeString(this.description);
        dest.writeInt(this.distance);
        dest.writeString(this.districtBaiduName);
        dest.writeInt(this.districtId);
        dest.writeString(this.endBusiness);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.provinceBaiduName);
        dest.writeInt(this.provinceId);
        dest.writeString(this.telPhone);
        dest.writeString(this.status);
        dest.writeString(this.telephone);
    }

    /**
     * Android calls createFromParcel to rebuild one depot; newArray returns an array of the
     * requested size filled with nulls.
     */
    public static final Parcelable.Creator<DepotEntity> CREATOR = new Parcelable.Creator<DepotEntity>() {
        @Override
        public DepotEntity createFromParcel(Parcel source) {
            return new DepotEntity(source);
        }

        @Override
        public DepotEntity[] newArray(int size) {
            return new DepotEntity[size];
        }
    };
}
