/*
 * Carries an order's pre-sale and activity settings as public fields and lets Android pass them
 * between components as a Parcelable. writeToParcel writes all twenty fields in one fixed order,
 * and the Parcel constructor, reached through CREATOR, reads them back in that same order. That
 * order differs from the declaration order, so a new field needs a matching typed write and read
 * at the same position in both methods.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityParams implements Parcelable {
    //预售时间
    public long startTime;
    public long endTime;
    //预售备注
    public String preSaleStepOne;
    public String preSaleStepTwo;
    //活动时间
    public long activityStartTtl;
    public long activityStopTtl;
    public String depotAddress;
    //对应订单
    public String orderType;
    public int originalAmount;
    public String deliveryTips;
    public String priceType;
    public String activityTips;
    public String depositSetting;
    public String activityType;
    public int depositAmount;
    public int depositDiscount;
    public int finalAmount;
    public String priceSetting;
    public long activityId;
    public long groupBuyId;


    /**
     * The only declared constructor takes a Parcel, so Java supplies no no-argument one. A Parcel
     * stores no field names, so a single read out of step with writeToParcel shifts every later
     * value into the wrong field or type.
     */
    protected ActivityParams(Parcel in) {
        startTime = in.readLong();
        endTime = in.readLong();
        preSaleStepOne = in.readString();
        preSaleStepTwo = in.readString();
        activityStartTtl = in.readLong();
        activityStopTtl = in.readLong();
        depotAddress = in.readString();
        originalAmount = in.readInt();
        deliveryTips = in.readString();
        activityTips = in.readString();
        // orderType comes after activityTips here and in writeToParcel, not where it is declared;
        // keep both positions in step.
        orderType = in.readString();
        priceType = in.readString();
        activityId = in.readLong();
        depositSetting = in.readString();
        activityType = in.readString();
        depositAmount = in.readInt();
        depositDiscount = in.readInt();
        finalAmount = in.readInt();
        groupBuyId = in.readLong();
        priceSetting = in.readString();
    }

    /**
     * Parcel.writeString accepts null and readString returns it, so unset text fields come back as
     * null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(preSaleStepOne);
        dest.writeString(preSaleStepTwo);
        dest.writeLong(activityStartTtl);
        dest.writeLong(activityStopTtl);
        dest.writeString(depotAddress);
        dest.writeInt(originalAmount);
        dest.writeString(deliveryTips);
        dest.writeString(activityTips);
        dest.writeString(orderType);
        dest.writeString(priceType);
        dest.writeLong(activityId);
        dest.writeString(depositSetting);
        dest.writeString(activityType);
        dest.writeInt(depositAmount);
        dest.writeInt(depositDiscount);
        dest.writeInt(finalAmount);
        dest.writeLong(groupBuyId);
        dest.writeString(priceSetting);
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ActivityParams> CREATOR = new Creator<ActivityParams>() {
        @Override
        public ActivityParams createFromParcel(Parcel in) {
            return new ActivityParams(in);
        }

        @Override
        public ActivityParams[] newArray(int size) {
            return new ActivityParams[size];
        }
    };
}
