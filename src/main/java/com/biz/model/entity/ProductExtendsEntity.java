/*
 * One label and value pair for a product attribute, parcelable so ProductEntity can carry a list
 * of them with writeTypedList and rebuild it with this CREATOR.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductExtendsEntity implements Parcelable {
    public String label;
    public String value;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.label);
        dest.writeString(this.value);
    }

    public ProductExtendsEntity() {
    }

    /**
     * Reads label and then value, the order writeToParcel writes them; swapping one side would
     * swap the two strings on arrival.
     */
    protected ProductExtendsEntity(Parcel in) {
        this.label = in.readString();
        this.value = in.readString();
    }


    public static final Creator<ProductExtendsEntity> CREATOR = new Creator<ProductExtendsEntity>() {
        @Override
        public ProductExtendsEntity createFromParcel(Parcel source) {
            return new ProductExtendsEntity(source);
        }

        @Override
        public ProductExtendsEntity[] newArray(int size) {
            return new ProductExtendsEntity[size];
        }
    };
}
