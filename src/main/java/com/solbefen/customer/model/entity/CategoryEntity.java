/*
 * Represents a product category whose data may arrive under either of two field-name sets:
 * categoryId, categoryName and categoryCode, or id, name and code. The getters return the
 * category-prefixed value when it is non-empty and otherwise fall back to the plain one. A
 * category holds sub-categories in children and products in productListVoList. Both lists are
 * parcelled with the ten string fields, so a whole tree travels in one Parcel.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.biz.model.entity.LogoAble;
import com.biz.model.entity.NameAble;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;

import java.util.List;

/**
 * 商品类型信息载体
 */
public class CategoryEntity implements LogoAble, NameAble, Parcelable {

    public String categoryName;
    public String categoryId;
    public String categoryCode;
    public String name;
    public String logo;
    public String id;
    public String code;
    public String bannerLogo;
    public String bannerLink;
    public String status;

    public List<CategoryEntity> children;
    /**
     * Not parcelled, so a copy rebuilt from a Parcel always starts unselected.
     */
    public boolean isSelected = false;

    public List<ProductEntity> productListVoList;

    protected CategoryEntity(Parcel in) {
        categoryName = in.readString();
        categoryId = in.readString();
        categoryCode = in.readString();
        name = in.readString();
        logo = in.readString();
        id = in.readString();
        code = in.readString();
        bannerLogo = in.readString();
        bannerLink = in.readString();
        status = in.readString();
        // Uses CategoryEntity.CREATOR, so nested children are rebuilt recursively; a null list
        // written by writeTypedList comes back as null, not empty.
        children = in.createTypedArrayList(CategoryEntity.CREATOR);
        productListVoList = in.createTypedArrayList(ProductEntity.CREATOR);
    }

    public String getCategoryId() {
        // TextUtils.isEmpty treats null and "" alike. Example: categoryId "" and id "12" gives
        // "12"; if both are null, the result is null.
        return !TextUtils.isEmpty(categoryId) ? categoryId : id;
    }

    public String getCategoryName() {
        return !TextUtils.isEmpty(categoryName) ? categoryName : name;
    }

    public String getCategoryCode() {
        return !TextUtils.isEmpty(categoryCode) ? categoryCode : code;
    }

    @Override
    public String getLogo() {
        // Returns logo only; bannerLogo is never used as a fallback.
        return logo;
    }

    public List<CategoryEntity> getChildren() {
        // A null children field yields a new empty list that is not stored, so items added to it
        // are lost.
        return children != null ? children : Lists.<CategoryEntity>newArrayList();
    }

    @Override
    public String getName() {
        return getCategoryName();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(categoryName);
        parcel.writeString(categoryId);
        parcel.writeString(categoryCode);
        parcel.writeString(name);
        parcel.writeString(logo);
        parcel.writeString(id);
        parcel.writeString(code);
        parcel.writeString(bannerLogo);
        parcel.writeString(bannerLink);
        parcel.writeString(status);
        parcel.writeTypedList(children);
        parcel.writeTypedList(productListVoList);
    }

    public static final Creator<CategoryEntity> CREATOR = new Creator<CategoryEntity>() {
        @Override
        public CategoryEntity createFromParcel(Parcel in) {
            return new CategoryEntity(in);
        }

        @Override
        public CategoryEntity[] newArray(int size) {
            return new CategoryEntity[size];
        }
    };
}
