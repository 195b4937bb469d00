/*
 * Holds one customer order for display: status, amounts, products, address, depot, shipping and
 * logistics data, plus activity parameters. As a list item for a multi-type adapter, getItemType
 * picks a single-product, multi-product or activity layout. The getters give a trimmed or full
 * product list and a formatted payable amount. It is Parcelable so it can be passed between
 * screens. The Parcel constructor reads fields in exactly the order writeToParcel writes them, and
 * nested ship, address, depot, product, logistics, waybill, package and activity objects travel
 * through their own classes.
 */
package com.solbefen.customer.model.order;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.StringDef;

import com.biz.model.entity.AddressEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.solbefen.customer.model.entity.ActivityParams;
import com.solbefen.customer.model.entity.DepotEntity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Description: <订单实体>
 */
public class OrderEntity implements MultiItemEntity, Parcelable {


    /**
     * Item view types returned by getItemType; the distinct values let the adapter map each one to
     * its own layout.
     */
    public static final int TYPE_SINGLE = 10001;
    public static final int TYPE_MULTI = 20002;
    public static final int TYPE_ACTIVITY = 20003;


    /**
     * Restricts String values annotated with OrderStatus to the constants below at compile and
     * lint time; SOURCE retention drops the annotation from class files, so it has no runtime
     * effect.
     */
    @StringDef({ALL, WAIT_PAID, WAIT_CHECK, WAIT_SHIPPING, WAIT_TAKE, WAIT_RECEIVE, RECEIVED, FINISHED, COMMODITY_RETURNING,CANCELED, FINISHED_AFTER_SALE,RETURN_COMMODITY,RETURN_MONEY,AFTER_SALE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderStatus {
    }

    /**
     * 所有订单
     */
    public static final String ALL = "";

    /**
     * 待支付
     */
    public static final String WAIT_PAID = "WAIT_PAID";

    /**
     * 待审核
     */
    public static final String WAIT_CHECK = "WAIT_CHECK";

    /**
     * 待发货
     */
    public static final String WAIT_SHIPPING = "WAIT_SHIPPING";

    /**
     * 待收货
     */
    public static final String WAIT_RECEIVE = "WAIT_RECEIVE";

    /**
     * 待提货
     */
    public static final String WAIT_TAKE = "WAIT_TAKE";

    /**
     * 已收货
     */
    public static final String RECEIVED = "RECEIVED";

    /**
     * 已完成
     */
    public static final String FINISHED = "FINISHED";

    /**
     * 已取消
     */
    public static final String CANCELED = "CANCELED";
    /**
     * 售后
     */
    public static final String AFTER_SALE = "AFTER_SALE";
    /**
     * 退款成功
     */
    public static final String RETURN_MONEY = "RETURN_MONEY";
    /**
     * 退货成功
     */
    public static final String RETURN_COMMODITY = "RETURN_COMMODITY";
    /**
     * 退货中
     */
    public static final String COMMODITY_RETURNING = "COMMODITY_RETURNING";
    /**
     * 售后完成
     */
    public static final String FINISHED_AFTER_SALE = "FINISHED_AFTER_SALE";

    public String depotName;
    public boolean displayRemainingTime;
    public OrderShipEntity orderShip;
    /**
     * These amounts are plain longs; the class does no arithmetic on them and only payableAmount
     * is formatted here.
     */
    public long payableAmount;
    public long productQuantity;
    public long remainingTime;
    public String status;
    public String statusDesc;
    public List<ButtonsEntity> buttons;
    public List<ProductEntity> productListVos;
    public long promotionDiscountsAmount; // 优惠金额
    public AddressEntity consignee;
    public long createTimestamp;
    public long deliveryAmount; //配送费用
    public long paidTimestamp;
    public DepotEntity depot;
    public String orderCode;
    public String takeCode;
    public String paymentType;
    public long productAmount; //商品金额
    public String shippingType;
    public String tips;
    public String userRemark;
    public long voucherAmount; //代金券优惠金额
    public List<LogisticsEntity> logisticsInfoRespVos; //物流单信息列表
    public List<Waybill> waybillList;
    public List<PackageVos> packages;
    public boolean isHistory; // 是否是过去的订单 （true：过去， false： 当前）
    // 活动
    public ActivityParams activityParams;
    /**
     * Compared case-insensitively in getItemType to choose the activity layout.
     */
    public String orderType;

    @Override
    public int getItemType() {
        // The activity type wins over product count: an order of type DEPOT_ACTIVITY_FORETASTE in
        // any letter case with 5 products is still TYPE_ACTIVITY. Otherwise 2 or more products
        // give TYPE_MULTI and 0 or 1 give TYPE_SINGLE. equalsIgnoreCase is called on the literal,
        // so a null orderType simply doesn't match.
        return "DEPOT_ACTIVITY_FORETASTE".equalsIgnoreCase(orderType) ? TYPE_ACTIVITY : Lists.getLength(productListVos) > 1 ? TYPE_MULTI : TYPE_SINGLE;
    }

    /**
     * 获取应付金额
     *
     * @return 格式化后的应付金额
     */
    public String getPayableAmountString() {
        // The raw long amount is handed to PriceUtil as is; no unit conversion happens here.
        return PriceUtil.formatRMB(payableAmount);
    }

    public List<ProductEntity> getProductList() {
        // Caps the preview at three items: with 5 products it returns subList(0, 3), a view backed
        // by productListVos; with 3 or fewer it returns the list itself.
        return Lists.getLength(productListVos) > 3 ? productListVos.subList(0, 3) : productListVos;
    }
    public List<ProductEntity> getAllProductList() {
        // Returns the field itself, so callers share the same list object.
        return productListVos;
    }


    public List<LogisticsEntity> getAllLogisticsList() {
        return logisticsInfoRespVos;
    }

    public OrderEntity() {
    }

    /**
     * Must read fields in exactly the order and types writeToParcel writes them.
     * promotionDiscountsAmount, for example, is read after voucherAmount, not where it is
     * declared. A field added to one method but not the other shifts every later read.
     */
    protected OrderEntity(Parcel in) {
        this.depotName = in.readString();
        // Booleans travel as a byte: any nonzero byte reads as true, matching the 1 or 0 written
        // by writeToParcel.
        this.displayRemainingTime = in.readByte() != 0;
        this.orderShip = in.readParcelable(OrderShipEntity.class.getClassLoader());
        this.payableAmount = in.readLong();
        this.productQuantity = in.readLong();
        this.remainingTime = in.readLong();
        this.status = in.readString();
        this.statusDesc = in.readString();
        // createTypedArrayList rebuilds each list with the element type's CREATOR.
        this.buttons = in.createTypedArrayList(ButtonsEntity.CREATOR);
        this.productListVos = in.createTypedArrayList(ProductEntity.CREATOR);
        this.consignee = in.readParcelable(AddressEntity.class.getClassLoader());
        this.createTimestamp = in.readLong();
        this.deliveryAmount = in.readLong();
        this.paidTimestamp = in.readLong();
        this.depot = in.readParcelable(DepotEntity.class.getClassLoader());
        this.orderCode = in.readString();
        this.takeCode = in.readString();
        this.paymentType = in.readString();
        this.productAmount = in.readLong();
        this.shippingType = in.readString();
        this.tips = in.readString();
        this.userRemark = in.readString();
        this.voucherAmount = in.readLong();
        this.promotionDiscountsAmount = in.readLong();
        this.logisticsInfoRespVos = in.createTypedArrayList(LogisticsEntity.CREATOR);
        this.waybillList = in.createTypedArrayList(Waybill.CREATOR);
        this.packages = in.createTypedArrayList(PackageVos.CREATOR);
        this.isHistory = in.readByte() != 0;
        this.activityParams = in.readParcelable(ActivityParams.class.getClassLoader());
        this.orderType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the wire format the Parcel constructor reads back, so the two must
        // change together.
        dest.writeString(this.depotName);
        dest.writeByte(this.displayRemainingTime ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.orderShip, flags);
        dest.writeLong(this.payableAmount);
        dest.writeLong(this.productQuantity);
        dest.writeLong(this.remainingTime);
        dest.writeString(this.status);
        dest.writeString(this.statusDesc);
        dest.writeTypedList(buttons);
        dest.writeTypedList(productListVos);
        dest.writeParcelable(this.consignee, flags);
        dest.writeLong(this.createTimestamp);
        dest.writeLong(this.deliveryAmount);
        dest.writeLong(this.paidTimestamp);
        dest.writeParcelable(this.depot, flags);
        dest.writeString(this.orderCode);
        dest.writeString(this.takeCode);
        dest.writeString(this.paymentType);
        dest.writeLong(this.productAmount);
        dest.writeString(this.shippingType);
        dest.writeString(this.tips);
        dest.writeString(this.userRemark);
        dest.writeLong(this.voucherAmount);
        dest.writeLong(this.promotionDiscountsAmount);
        dest.writeTypedList(this.logisticsInfoRespVos);
        dest.writeTypedList(this.waybillList);
        dest.writeTypedList(this.packages);
        dest.writeByte(this.isHistory ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.activityParams, flags);
        dest.writeString(this.orderType);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Required by Parcelable; used whenever an OrderEntity is read back from a Parcel, including
     * when it is nested in a Bundle.
     */
    public static final Creator<OrderEntity> CREATOR = new Creator<OrderEntity>() {
        @Override
        public OrderEntity createFromParcel(Parcel source) {
            return new OrderEntity(source);
        }

        @Override
        public OrderEntity[] newArray(int size) {
            return new OrderEntity[size];
        }
    };
}
