/*
 * Describes one waybill of an order: its products, the newest logistics message and its time as
 * strings, a numeric transport status, and waybill and transport numbers. It is Parcelable so
 * OrderEntity can carry a list of waybills, with the product list rebuilt through ProductEntity's
 * CREATOR.
 */
package com.solbefen.customer.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.model.entity.ProductEntity;

import java.util.List;

public class Waybill implements Parcelable {
    /**
     * productListVos : [{"name":"七岛百事灵汤力水","sellPrice":500,"showPrice":2500,"specs":"汤力水/1件","viewType":0}]
     * newestLogistics : [商品已退回]
     * newestLogisticsTime : 2019-08-11T00:13:45
     * transStatus : 2
     * waybillNo : 000000000000000
     * waybillName : 7055
     * transNo : d00000000
     */
    public List<ProductEntity> productListVos;
    public String newestLogistics;
    /**
     * Kept as text; nothing here parses it into a time value.
     */
    public String newestLogisticsTime;
    /**
     * A plain int whose values this class doesn't interpret.
     */
    public int transStatus;
    public String waybillNo;
    public String waybillName;
    public String transNo;


    protected Waybill(Parcel in) {
        // The read order, the product list first and then the six scalar fields, must mirror
        // writeToParcel exactly.
        productListVos = in.createTypedArrayList(ProductEntity.CREATOR);
        newestLogistics = in.readString();
        newestLogisticsTime = in.readString();
        transStatus = in.readInt();
        waybillNo = in.readString();
        waybillName = in.readString();
        transNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(productListVos);
        dest.writeString(newestLogistics);
        dest.writeString(newestLogisticsTime);
        dest.writeInt(transStatus);
        dest.writeString(waybillNo);
        dest.writeString(waybillName);
        dest.writeString(transNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Waybill> CREATOR = new Creator<Waybill>() {
        @Override
        public Waybill createFromParcel(Parcel in) {
            return new Waybill(in);
        }

        @Override
        public Waybill[] newArray(int size) {
            return new Waybill[size];
        }
    };
}
