/*
 * Describes one order action button, a display text plus a type string, and passes it through
 * Parcel, reading and writing desc then type in that order. The string constants list the type
 * values defined here. ButtonType has source retention and no members, so it leaves no trace in
 * compiled classes and the annotated field still accepts any string.
 */
package com.solbefen.customer.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ButtonsEntity implements Parcelable {

    public String desc;

    @ButtonType
    public String type;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ButtonType{
    }

    public static final String PAY_NOW = "PAY_NOW";//立即付款
    public static final String REMIND_SHIPPING = "REMIND_SHIPPING";//提醒发货
    public static final String CONFIRM_RECEIVE = "CONFIRM_RECEIVE";//确认收货
    public static final String REVIEW_ORDER = "REVIEW_ORDER";//回复
    public static final String BUY_AGAIN = "BUY_AGAIN";//再次购买
    /**
     * The constant name ABOLISH differs from its value, so matching is done on the value
     * ABOLISH_ORDER and not on the name.
     */
    public static final String ABOLISH = "ABOLISH_ORDER";//作废订单
    public static final String DELETE_ORDER = "DELETE_ORDER";//删除订单
    public static final String RETURN_MONEY_NOW = "RETURN_MONEY_NOW";//退款
    public static final String VIEW_LOGISTICS = "VIEW_LOGISTICS";//物流
    public static final String VIEW_TAKE_CODE = "VIEW_TAKE_CODE";//提货码
    public static final String AFTER_SALE = "AFTER_SALE";//售后
    public static final String BUTTON_DISABLED = "BUTTON_DISABLED";//禁用按钮(取消)
    public static final String AFTER_SALE_DETAIL = "AFTER_SALE_DETAIL";//售后详情
    public static final String PRESALE_PAY_FINAL_AMOUNT = "PRESALE_PAY_FINAL_AMOUNT"; //支付尾款
    public static final String LINK_SERVER = "LINK_SERVER"; //联系客服


    /**
     * Leaves desc and type null for callers that set them directly.
     */
    public ButtonsEntity() {
    }

    protected ButtonsEntity(Parcel in) {
        desc = in.readString();
        type = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(desc);
        dest.writeString(type);
    }

    /**
     * Rebuilds instances through the protected Parcel constructor, so both fields come back in the
     * order they were written.
     */
    public static final Creator<ButtonsEntity> CREATOR = new Creator<ButtonsEntity>() {
        @Override
        public ButtonsEntity createFromParcel(Parcel source) {
            return new ButtonsEntity(source);
        }

        @Override
        public ButtonsEntity[] newArray(int size) {
            return new ButtonsEntity[size];
        }
    };
}
