/*
 * Holds one product review, made up of its text, date, reviewer avatar, reviewer name and photo
 * list, and passes it through a Parcel. Through LogoAble and NameAble it exposes the avatar as its
 * logo and the reviewer name as its name, so code written against those interfaces can handle
 * reviews. Both getLogoUrl overrides hand back to LogoAble's defaults.
 */
package com.biz.model.entity;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ProductEvaluationEntity implements LogoAble, NameAble, Parcelable {

    /**
     * evaluation : 评价内容
     * evaluationDate : 评价时间
     * userHeadPhoto : 头像
     * userName : 用户名称
     * evaluationPhotos : 评价照片列表
     */

    public String evaluation;
    public String evaluationDate;
    public String userHeadPhoto;
    public String userName;
    public List<String> evaluationPhotos;

    /**
     * Maps the reviewer's avatar onto the LogoAble logo.
     */
    @Override
    public String getLogo() {
        return userHeadPhoto;
    }

    @Override
    public String getName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads these five values in this same order; a null photo list is
     * written with a null marker, and createStringArrayList returns it as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.evaluation);
        dest.writeString(this.evaluationDate);
        dest.writeString(this.userHeadPhoto);
        dest.writeString(this.userName);
        dest.writeStringList(this.evaluationPhotos);
    }

    /**
     * Lets code build a review without a Parcel, with every field left null.
     */
    public ProductEvaluationEntity() {
    }

    protected ProductEvaluationEntity(Parcel in) {
        this.evaluation = in.readString();
        this.evaluationDate = in.readString();
        this.userHeadPhoto = in.readString();
        this.userName = in.readString();
        this.evaluationPhotos = in.createStringArrayList();
    }

    @Override
    public String getLogoUrl() {
        // Delegates to LogoAble's default, so URL building stays consistent with other LogoAble
        // types.
        return LogoAble.super.getLogoUrl();
    }

    @Override
    public String getLogoUrl(Context context) {
        return LogoAble.super.getLogoUrl(context);
    }

    public static final Creator<ProductEvaluationEntity> CREATOR = new Creator<ProductEvaluationEntity>() {
        @Override
        public ProductEvaluationEntity createFromParcel(Parcel source) {
            return new ProductEvaluationEntity(source);
        }

        @Override
        public ProductEvaluationEntity[] newArray(int size) {
            return new ProductEvaluationEntity[size];
        }
    };
}
