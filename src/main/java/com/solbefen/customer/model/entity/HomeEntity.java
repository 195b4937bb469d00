/*
 * Read-only model of the legacy home page: the carousel plus two lists of HomeProductBanner.
 * HomeProductBanner is Parcelable, so an entry can travel in an Intent or Bundle. It is also
 * LogoAble, exposing its picture through getLogo.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.model.entity.LogoAble;

import java.util.List;

/**
 * The legacy home page (/appmall/homepage/columns): its carousel, the sub-menu buttons and the
 * four picture entries below them.
 */
public class HomeEntity {
    private BannerApp bannerApp;
    private List<HomeProductBanner> homeProductButtons;
    private List<HomeProductBanner> homeProductBanners;

    public BannerApp getBannerApp() {
        return bannerApp;
    }

    public List<HomeProductBanner> getHomeProductButtons() {
        return homeProductButtons;
    }

    public List<HomeProductBanner> getHomeProductBanners() {
        return homeProductBanners;
    }

    /**
     * A sub-menu button or picture entry: its name, picture and the column it opens.
     */
    public static class HomeProductBanner implements LogoAble, Parcelable {
        private String name;
        private String headImageUrl;
        private String columnCode;

        public HomeProductBanner() {
        }

        /**
         * Reads name, headImageUrl and columnCode in exactly the order writeToParcel writes them.
         * A field added on one side must be added at the same position on the other, or values
         * shift.
         */
        protected HomeProductBanner(Parcel in) {
            name = in.readString();
            headImageUrl = in.readString();
            columnCode = in.readString();
        }

        @Override
        public String getLogo() {
            // The LogoAble picture is the same value as getHeadImageUrl.
            return headImageUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public String getColumnCode() {
            return columnCode;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(headImageUrl);
            dest.writeString(columnCode);
        }

        @Override
        public int describeContents() {
            // 0 because the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Parcelable needs this public static CREATOR to rebuild single entries and arrays of them
         * from a Parcel.
         */
        public static final Creator<HomeProductBanner> CREATOR = new Creator<HomeProductBanner>() {
            @Override
            public HomeProductBanner createFromParcel(Parcel in) {
                return new HomeProductBanner(in);
            }

            @Override
            public HomeProductBanner[] newArray(int size) {
                return new HomeProductBanner[size];
            }
        };
    }
}
