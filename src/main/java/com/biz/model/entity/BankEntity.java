/*
 * Holds a bank card's holder, code, bank names, card type, branch and SMS code so it can be passed
 * between screens in a Parcel. writeToParcel and the Parcel constructor handle the same seven
 * strings in the same order, and the two must stay matched.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The user's withdrawal bank card. The audit step fills bank, bankName and cardType from the card
 * number; the user adds the branch (bankNetWork) and the SMS code before it is bound.
 */
public class BankEntity implements Parcelable {
    public String cardholder;
    public String bankCode;
    public String bank;
    public String bankName;
    public String cardType;
    public String bankNetWork;
    public String smsCode;

    public BankEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is a String, so null values pass through writeString and readString
        // unchanged.
        dest.writeString(cardholder);
        dest.writeString(bankCode);
        dest.writeString(bank);
        dest.writeString(bankName);
        dest.writeString(cardType);
        dest.writeString(bankNetWork);
        dest.writeString(smsCode);
    }

    protected BankEntity(Parcel in) {
        cardholder = in.readString();
        bankCode = in.readString();
        bank = in.readString();
        bankName = in.readString();
        cardType = in.readString();
        bankNetWork = in.readString();
        smsCode = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object from a Parcel.
     */
    public static final Creator<BankEntity> CREATOR = new Creator<BankEntity>() {
        @Override
        public BankEntity createFromParcel(Parcel source) {
            return new BankEntity(source);
        }

        @Override
        public BankEntity[] newArray(int size) {
            return new BankEntity[size];
        }
    };
}
