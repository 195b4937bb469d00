/*
 * Reply model for the reverse-geocode request: status and message wrap a result holding the
 * location, formatted address, address parts and a list of nearby POIs. Public field names are
 * matched to the JSON keys the reply is parsed from, which is why some use underscores. PoisBean
 * and its PointBean implement Parcelable so a chosen POI can travel in a Bundle or Intent. Their
 * write and read sides must list fields in the same order.
 */
package com.solbefen.customer.ui.map.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GeoResult {

    /**
     * 0 marks success; BaseBaiduViewModel reads result only in that case.
     */
    public int status;
    public String message;
    public ResultBean result;

    public static class ResultBean {
        public LocationBean location;
        public String formatted_address;
        public String business;
        public AddressComponentBean addressComponent;
        public String sematic_description;
        public int cityCode;
        public List<PoisBean> pois;
        /**
         * Element type is left open and no shown code reads it.
         */
        public List<?> poiRegions;

        public static class LocationBean {
            public double lng;
            public double lat;
        }

        public static class AddressComponentBean {
            public String adcode;
            public String city;
            public String country;
            public int country_code;
            public String direction;
            public String distance;
            public String district;
            public String province;
            public String street;
            public String street_number;
        }

        public static class PoisBean implements Parcelable {

            public String addr;
            public String cp;
            public String direction;
            public String distance;
            public String name;
            public String poiType;
            public PointBean point;
            public String tag;
            public String tel;
            public String uid;
            public String zip;

            @Override
            public int describeContents() {
                // No file descriptors are written, so there are no special contents flags.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This field order is the parcel layout, and the Parcel constructor reads in
                // exactly this order, so adding or reordering a field must change both sides.
                dest.writeString(this.addr);
                dest.writeString(this.cp);
                dest.writeString(this.direction);
                dest.writeString(this.distance);
                dest.writeString(this.name);
                dest.writeString(this.poiType);
                // point is written as a nested Parcelable; a null point is written as null and
                // reads back as null.
                dest.writeParcelable(this.point, flags);
                dest.writeString(this.tag);
                dest.writeString(this.tel);
                dest.writeString(this.uid);
                dest.writeString(this.zip);
            }

            public PoisBean() {
            }

            protected PoisBean(Parcel in) {
                this.addr = in.readString();
                this.cp = in.readString();
                this.direction = in.readString();
                this.distance = in.readString();
                this.name = in.readString();
                this.poiType = in.readString();
                // PointBean's class loader lets the nested object be resolved while unparcelling.
                this.point = in.readParcelable(PointBean.class.getClassLoader());
                this.tag = in.readString();
                this.tel = in.readString();
                this.uid = in.readString();
                this.zip = in.readString();
            }

            /**
             * Android looks up this static CREATOR to rebuild PoisBean from a Parcel and to make
             * typed arrays.
             */
            public static final Creator<PoisBean> CREATOR = new Creator<PoisBean>() {
                @Override
                public PoisBean createFromParcel(Parcel source) {
                    return new PoisBean(source);
                }

                @Override
                public PoisBean[] newArray(int size) {
                    return new PoisBean[size];
                }
            };

            public static class PointBean implements Parcelable {

                public double x;
                public double y;

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Written as x then y; the Parcel constructor below must read them in the same
                    // order.
                    dest.writeDouble(this.x);
                    dest.writeDouble(this.y);
                }

                public PointBean() {
                }

                protected PointBean(Parcel in) {
                    this.x = in.readDouble();
                    this.y = in.readDouble();
                }

                public static final Creator<PointBean> CREATOR = new Creator<PointBean>() {
                    @Override
                    public PointBean createFromParcel(Parcel source) {
                        return new PointBean(source);
                    }

                    @Override
                    public PointBean[] newArray(int size) {
                        return new PointBean[size];
                    }
                };
            }
        }
    }
}
