/*
 * A product comment that exposes its avatar url and commenter name through LogoAble and NameAble
 * and moves between screens as a Parcel. getLogo and getName hand those two values to code written
 * against the interfaces. The Parcel methods write and read the fields in one fixed order.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 商品评价：评价人、时间、内容和晒图
 */
public class CommentEntity implements LogoAble, NameAble, Parcelable {

    public String id;
    public String productId;
    public String userName;
    /**
     * 评价人头像
     */
    public String portraitUrl;
    public String content;
    public long createTime;
    public List<String> images;

    public CommentEntity() {
    }

    @Override
    public String getLogo() {
        return portraitUrl;
    }

    @Override
    public String getName() {
        return userName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.productId);
        dest.writeString(this.userName);
        dest.writeString(this.portraitUrl);
        dest.writeString(this.content);
        dest.writeLong(this.createTime);
        // writeStringList pairs with createStringArrayList below; a null image list is written as
        // null and comes back null rather than as an empty list.
        dest.writeStringList(this.images);
    }

    protected CommentEntity(Parcel in) {
        this.id = in.readString();
        this.productId = in.readString();
        this.userName = in.readString();
        this.portraitUrl = in.readString();
        this.content = in.readString();
        this.createTime = in.readLong();
        // Reads must follow the write order exactly, since a Parcel carries no field names.
        this.images = in.createStringArrayList();
    }

    public static final Creator<CommentEntity> CREATOR = new Creator<CommentEntity>() {
        @Override
        public CommentEntity createFromParcel(Parcel source) {
            return new CommentEntity(source);
        }

        @Override
        public CommentEntity[] newArray(int size) {
            return new CommentEntity[size];
        }
    };
}
