/*
 * Carries an order preview: address, coupon groups, depot, payment method, products and gifts,
 * flags for delivery, submit and going to the pay page, activity name and parameters, delivery
 * amount and tips, order code and logistics text. It crosses components through a Parcel, where
 * the constructor reads each field in exactly the order writeToParcel writes it. Nested values use
 * their own Parcelable code: AddressEntity, DepotEntity and ActivityParams as single objects, and
 * coupon groups and products as typed lists.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.model.entity.AddressEntity;
import com.biz.model.entity.ProductEntity;

import java.util.ArrayList;

public class PreviewEntity implements Parcelable {

    public AddressEntity addressRespVo;
    public ArrayList<PreviewCouponDataEntity> couponsResponceVos;
    public boolean delivery;
    public DepotEntity depotRespVo;
    public String paymentMethod;
    public ArrayList<ProductEntity> displayRespVos;
    public boolean submit;
    public String type;
    public boolean goPayPage;
    public PreviewPriceEntity priceRespVo;
    public String activityName;
    public long deliveryAmount;
    public ActivityParams activityParams;
    public String deliveryTips;
    public ArrayList<ProductEntity> giftProducts;
    public String orderCode;
    public String logisticsDesc;
    protected PreviewEntity(Parcel in) {
        // Each readParcelable uses the field type's class loader so the nested object can be
        // rebuilt; a null written by writeParcelable reads back as null.
        addressRespVo = in.readParcelable(AddressEntity.class.getClassLoader());
        couponsResponceVos = in.createTypedArrayList(PreviewCouponDataEntity.CREATOR);
        // Booleans take one byte each, written as 1 for true and 0 for false, and any non-zero
        // byte reads back as true.
        delivery = in.readByte() != 0;
        depotRespVo = in.readParcelable(DepotEntity.class.getClassLoader());
        paymentMethod = in.readString();
        // displayRespVos and giftProducts both use ProductEntity.CREATOR but sit at different
        // positions, so moving either line shifts every field read after it.
        displayRespVos = in.createTypedArrayList(ProductEntity.CREATOR);
        submit = in.readByte() != 0;
        type = in.readString();
        goPayPage = in.readByte() != 0;
        activityName = in.readString();
        deliveryAmount = in.readLong();
        activityParams = in.readParcelable(ActivityParams.class.getClassLoader());
        deliveryTips = in.readString();
        giftProducts = in.createTypedArrayList(ProductEntity.CREATOR);
        orderCode = in.readString();
        logisticsDesc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(addressRespVo, flags);
        dest.writeTypedList(couponsResponceVos);
        dest.writeByte((byte) (delivery ? 1 : 0));
        dest.writeParcelable(depotRespVo, flags);
        dest.writeString(paymentMethod);
        dest.writeTypedList(displayRespVos);
        dest.writeByte((byte) (submit ? 1 : 0));
        dest.writeString(type);
        dest.writeByte((byte) (goPayPage ? 1 : 0));
        dest.writeString(activityName);
        dest.writeLong(deliveryAmount);
        dest.writeParcelable(activityParams, flags);
        dest.writeString(deliveryTips);
        dest.writeTypedList(giftProducts);
        dest.writeString(orderCode);
        dest.writeString(logisticsDesc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PreviewEntity> CREATOR = new Creator<PreviewEntity>() {
        @Override
        public PreviewEntity createFromParcel(Parcel in) {
            return new PreviewEntity(in);
        }

        @Override
        public PreviewEntity[] newArray(int size) {
            return new PreviewEntity[size];
        }
    };
}
