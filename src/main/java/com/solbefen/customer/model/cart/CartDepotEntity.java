/*
 * Depot section of a cart answer, with public fields filled from the response. It is Parcelable so
 * it can travel in Android bundles and intents. It implements CartDepotAble's accessors, guarding
 * the depot code and product list against null.
 */
package com.solbefen.customer.model.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;

import java.util.ArrayList;

public class CartDepotEntity extends CartDepotAble implements Parcelable {
    public String depotCode;
    public String depotName;
    //商品总金额
    public long depotPrice;
    //优惠后的商品总金额
    public long showPrice;
    /**
     * Quantity as sent in the answer and returned by getProductCount; productCount() instead sums
     * the product quantities.
     */
    public int depotQuantity;
    public boolean submit;

    @Override
    public boolean isSubmit() {
        return submit;
    }

    @Override
    public long getShowPrice() {
        return showPrice;
    }

    @Override
    public long getDepotPrice() {
        return depotPrice;
    }

    @Override
    public String getDepotCode() {
        // Never null, so callers can call equals on the result; a missing code reads as empty.
        return depotCode == null ? "" : depotCode;
    }

    @Override
    public String getDepotName() {
        return depotName;
    }

    @Override
    public ArrayList<ProductEntity> getProducts() {
        // A null list yields a new empty list that is not stored, so adding to it does not change
        // the depot.
        return productRespVos == null ? Lists.newArrayList() : productRespVos;
    }

    @Override
    public boolean isShop() {
        // Only the exact code "-1" marks a shop depot; a null code gives false.
        return "-1".equals(depotCode);
    }

    @Override
    public int getProductCount() {
        return depotQuantity;
    }

    public ArrayList<ProductEntity> productRespVos;

    public CartDepotEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor; reordering either side misreads
     * every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.depotCode);
        dest.writeString(this.depotName);
        dest.writeLong(this.depotPrice);
        dest.writeLong(this.showPrice);
        dest.writeInt(this.depotQuantity);
        dest.writeList(this.productRespVos);
    }

    protected CartDepotEntity(Parcel in) {
        this.depotCode = in.readString();
        this.depotName = in.readString();
        this.depotPrice = in.readLong();
        this.showPrice = in.readLong();
        this.depotQuantity = in.readInt();
        // A fresh list is created for readList to fill, reading entries with ProductEntity's class
        // loader.
        this.productRespVos = new ArrayList<ProductEntity>();
        in.readList(this.productRespVos, ProductEntity.class.getClassLoader());
    }

    public static final Parcelable.Creator<CartDepotEntity> CREATOR = new Parcelable.Creator<CartDepotEntity>() {
        @Override
        public CartDepotEntity createFromParcel(Parcel source) {
            return new CartDepotEntity(source);
        }

        @Override
        public CartDepotEntity[] newArray(int size) {
            return new CartDepotEntity[size];
        }
    };
}
