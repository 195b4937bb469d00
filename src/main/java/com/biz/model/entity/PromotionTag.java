/*
 * Pairs a product code with its list of promotion type strings and carries both through a Parcel.
 * Both fields are private and reached through getters and setters; getPromotionTags returns the
 * stored list itself, so changes a caller makes to it show up in this object.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromotionTag implements Parcelable {
    /**
     * 商品编码
     */
    private String productCode;

    /**
     * 促销类型
     */
    private List<String> promotionTags;

    /**
     * The list is read with createStringArrayList, so a null list written by writeToParcel comes
     * back as null, not as an empty list.
     */
    protected PromotionTag(Parcel in) {
        productCode = in.readString();
        promotionTags = in.createStringArrayList();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productCode);
        dest.writeStringList(promotionTags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PromotionTag> CREATOR = new Creator<PromotionTag>() {
        @Override
        public PromotionTag createFromParcel(Parcel in) {
            return new PromotionTag(in);
        }

        @Override
        public PromotionTag[] newArray(int size) {
            return new PromotionTag[size];
        }
    };

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public List<String> getPromotionTags() {
        return promotionTags;
    }

    public void setPromotionTags(List<String> promotionTags) {
        this.promotionTags = promotionTags;
    }
}
