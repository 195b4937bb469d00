/*
 * Carries a sort tab's name, product type and match count through Parcel, reading and writing them
 * in the same order, string, string, int, which must stay aligned. There is no public constructor,
 * so outside this package and its subclasses instances come only through CREATOR.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchTabSort implements Parcelable {

    /**
     * 排序名
     */
    public String name;

    /**
     * 商品类型
     */
    public String cmsProductType;


    /**
     * 相匹配的商品数量
     */
    public int size;

    protected SearchTabSort(Parcel in) {
        name = in.readString();
        cmsProductType = in.readString();
        size = in.readInt();
    }

    public static final Creator<SearchTabSort> CREATOR = new Creator<SearchTabSort>() {
        @Override
        public SearchTabSort createFromParcel(Parcel in) {
            return new SearchTabSort(in);
        }

        @Override
        public SearchTabSort[] newArray(int size) {
            return new SearchTabSort[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(cmsProductType);
        dest.writeInt(size);
    }

}
