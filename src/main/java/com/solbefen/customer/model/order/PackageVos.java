/*
 * Holds a package's waybill name and number and makes it Parcelable so lists of packages can
 * travel inside OrderEntity.
 */
package com.solbefen.customer.model.order;

import android.os.Parcel;
import android.os.Parcelable;

public class PackageVos implements Parcelable {

    /**
     * waybillName : 7055
     * waybillNo : 7055
     */

    public String waybillName;
    public String waybillNo;

    /**
     * Reads the two strings in the same order writeToParcel writes them; with no public
     * constructor, code outside the package obtains instances through CREATOR.
     */
    protected PackageVos(Parcel in) {
        waybillName = in.readString();
        waybillNo = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(waybillName);
        dest.writeString(waybillNo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PackageVos> CREATOR = new Creator<PackageVos>() {
        @Override
        public PackageVos createFromParcel(Parcel in) {
            return new PackageVos(in);
        }

        @Override
        public PackageVos[] newArray(int size) {
            return new PackageVos[size];
        }
    };
}
