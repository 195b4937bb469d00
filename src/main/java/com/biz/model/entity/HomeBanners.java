/*
 * A banner with an image url and a jump type and target, passed between components as a Parcel.
 * The fields are private and have no setters here, so apart from the Parcel constructor no shown
 * code sets them. writeToParcel must write the three strings in the order that constructor reads
 * them.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One carousel picture of a CMS column and where a tap on it leads (jumpType / jumpContent).
 */
public class HomeBanners implements Parcelable {
    private String imageUrl;
    private String jumpType;
    private String jumpContent;

    public HomeBanners() {
    }

    protected HomeBanners(Parcel in) {
        imageUrl = in.readString();
        jumpType = in.readString();
        jumpContent = in.readString();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpContent() {
        return jumpContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(jumpType);
        dest.writeString(jumpContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this CREATOR by name when it unparcels a HomeBanners.
     */
    public static final Creator<HomeBanners> CREATOR = new Creator<HomeBanners>() {
        @Override
        public HomeBanners createFromParcel(Parcel in) {
            return new HomeBanners(in);
        }

        @Override
        public HomeBanners[] newArray(int size) {
            return new HomeBanners[size];
        }
    };
}
