/*
 * Carries an order's activity type, deposit setting and group-buy id across a Parcel; the single
 * constructor reads a Parcel, so instances come from CREATOR.
 */
package com.biz.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 订单活动参数
 */

public class OrderActivityParams implements Parcelable {

    /**
     * 拼团id
     */
    public long groupBuyId;

    /**
     * 定金设置
     */
    public String depositSetting;

    /**
     * 活动类型
     */
    public String activityType;

    /**
     * Reads activityType, then depositSetting, then groupBuyId, which differs from the field
     * declaration order but matches writeToParcel; the two methods must change together.
     */
    protected OrderActivityParams(Parcel in) {
        activityType = in.readString();
        depositSetting = in.readString();
        groupBuyId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(activityType);
        dest.writeString(depositSetting);
        dest.writeLong(groupBuyId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderActivityParams> CREATOR = new Creator<OrderActivityParams>() {
        @Override
        public OrderActivityParams createFromParcel(Parcel in) {
            return new OrderActivityParams(in);
        }

        @Override
        public OrderActivityParams[] newArray(int size) {
            return new OrderActivityParams[size];
        }
    };
}
