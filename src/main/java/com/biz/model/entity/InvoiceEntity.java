/*
 * Holds one invoice title and offers display helpers and a JSON form. New objects start as type 1,
 * so getTypeString and getTaxpayerId treat them as the company kind until type is changed. toJson
 * passes the whole object to GsonUtil.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.util.GsonUtil;

/**
 * An invoice title (header) of the user. type 1 is a company title with a taxpayer id, 2 a
 * personal one; state marks the default title.
 */
public class InvoiceEntity implements Parcelable {
    public int id;
    public String head;
    public String taxpayerId;
    public int type = 1;
    public boolean state;

    public InvoiceEntity() {
    }

    public String getTypeString() {
        // Any type other than 1, not only 2, is labelled as personal.
        return type == 1 ? "企业" : "个人";
    }

    /**
     * Personal titles carry no taxpayer id, so none is shown for them.
     */
    public String getTaxpayerId() {
        // A company title with no taxpayer id also yields an empty string, so callers never
        // receive null.
        return type == 1 && taxpayerId != null ? taxpayerId : "";
    }

    public String toJson() {
        return GsonUtil.toJson(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(head);
        dest.writeString(taxpayerId);
        dest.writeInt(type);
        // state travels as one byte, 1 or 0.
        dest.writeByte((byte) (state ? 1 : 0));
    }

    protected InvoiceEntity(Parcel in) {
        id = in.readInt();
        head = in.readString();
        taxpayerId = in.readString();
        type = in.readInt();
        state = in.readByte() != 0;
    }

    public static final Creator<InvoiceEntity> CREATOR = new Creator<InvoiceEntity>() {
        @Override
        public InvoiceEntity createFromParcel(Parcel source) {
            return new InvoiceEntity(source);
        }

        @Override
        public InvoiceEntity[] newArray(int size) {
            return new InvoiceEntity[size];
        }
    };
}
