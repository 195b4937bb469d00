/*
 * Holds one group-buy order record, with prices as long values, member counts, timing, the joining
 * user and an embedded product, and moves it between Android components through Parcel. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so the two lists must
 * change together: adding, removing or reordering a field on one side only shifts every later read
 * onto the wrong value or type. The platform rebuilds instances through CREATOR, while the public
 * no-arg constructor leaves every field at its Java default for callers that fill fields directly.
 */
package com.solbefen.customer.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.biz.model.entity.ProductEntity;

/**
 * 交易中团
 */
public class PromotionGroupBuyData implements Parcelable {

    public String id;

    public String groupBuyId;

    public String activityId;

    public int numberId;

    public String createUserName;

    public String createTimestamp;

    /**
     * 实际成交单价
     */
    public long unitPrice;

    public int buyQuantity;

    public long payAmount;

    /**
     * 团购活动状态
     * WAITING_ACTIVE = "待激活";
     * ACTIVITYING = "进行中";
     * COMPLETED = "完成";
     * INVALID = "失效";
     * OVERTIME = "超时";
     * TERMINATE = "终止";
     */
    public String activityStatus;

    /**
     * 团购状态
     * CREATE = "待成团";
     * SUCCESS = "成团成功";
     * FAIL = "成团失败"
     */
    public String status;

    //  团成员数量
    public int groupBuyPeoples;

    //  参团人数
    public int joinPeoples;

    public int missingPeoples;

    //  团结束时间
    public long endTime;

    //  倒计时剩余秒数, 负值表示已结束在成团失败
    public long endTimeTtl;

    // 参与用户id
    public int joinUserId;

    // 参与用户名称
    public String joinUserName;

    public String productId;

    public String productCode;

    //  用户头像
    public String portraitUrl;

    //  当前团单价
    public long groupBuyPrice;

    //  商品详情
    public ProductEntity productDetail;

    public String isEndView;

    public String ruleExplain;

    public String statusDesc;

    public PromotionGroupBuyData() {

    }

    /**
     * Each read here must match the type written at the same position in writeToParcel, for
     * example the readInt for numberId pairs with writeInt(numberId), fourth in both lists.
     */
    protected PromotionGroupBuyData(Parcel in) {
        id = in.readString();
        groupBuyId = in.readString();
        activityId = in.readString();
        numberId = in.readInt();
        createUserName = in.readString();
        createTimestamp = in.readString();
        unitPrice = in.readLong();
        buyQuantity = in.readInt();
        payAmount = in.readLong();
        activityStatus = in.readString();
        status = in.readString();
        groupBuyPeoples = in.readInt();
        joinPeoples = in.readInt();
        missingPeoples = in.readInt();
        endTime = in.readLong();
        endTimeTtl = in.readLong();
        joinUserId = in.readInt();
        joinUserName = in.readString();
        productId = in.readString();
        productCode = in.readString();
        portraitUrl = in.readString();
        groupBuyPrice = in.readLong();
        // The nested product is rebuilt with ProductEntity's class loader, and a null written by
        // writeParcelable reads back as null, so productDetail may be null after unparceling.
        productDetail = in.readParcelable(ProductEntity.class.getClassLoader());
        isEndView = in.readString();
        ruleExplain = in.readString();
        statusDesc = in.readString();
    }

    /**
     * Parcel looks up this static field by the exact name CREATOR to reconstruct the type; it
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<PromotionGroupBuyData> CREATOR = new Creator<PromotionGroupBuyData>() {
        @Override
        public PromotionGroupBuyData createFromParcel(Parcel in) {
            return new PromotionGroupBuyData(in);
        }

        @Override
        public PromotionGroupBuyData[] newArray(int size) {
            return new PromotionGroupBuyData[size];
        }
    };

    /**
     * Returns 0 because only strings, numbers and a nested Parcelable are written, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(groupBuyId);
        dest.writeString(activityId);
        dest.writeInt(numberId);
        dest.writeString(createUserName);
        dest.writeString(createTimestamp);
        dest.writeLong(unitPrice);
        dest.writeInt(buyQuantity);
        dest.writeLong(payAmount);
        dest.writeString(activityStatus);
        dest.writeString(status);
        dest.writeInt(groupBuyPeoples);
        dest.writeInt(joinPeoples);
        dest.writeInt(missingPeoples);
        dest.writeLong(endTime);
        dest.writeLong(endTimeTtl);
        dest.writeInt(joinUserId);
        dest.writeString(joinUserName);
        dest.writeString(productId);
        dest.writeString(productCode);
        dest.writeString(portraitUrl);
        dest.writeLong(groupBuyPrice);
        // The incoming flags are passed on so the nested product is written under the same flags
        // as this object.
        dest.writeParcelable(productDetail, flags);
        dest.writeString(isEndView);
        dest.writeString(ruleExplain);
        dest.writeString(statusDesc);
    }
}
