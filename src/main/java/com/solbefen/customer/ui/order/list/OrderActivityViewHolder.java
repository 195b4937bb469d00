/*
 * Binds an activity-type order card: the product views inherited from ProductViewHolder, plus the
 * depot address, time window and original price from ActivityParams. bind serves a single product,
 * while bindDetail takes the first product of an order and also fills the total, payment time,
 * paid amount, countdown, status text, status icons and tips. Each call overwrites the fields it
 * touches, so a reused holder shows only the latest binding for those views. Views other than the
 * address, time and the two status images are skipped when null.
 */
package com.solbefen.customer.ui.order.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.model.entity.ProductAble;
import com.biz.model.entity.ProductEntity;
import com.biz.util.PriceUtil;
import com.biz.util.SysTimeUtil;
import com.biz.util.TimeUtil;
import com.biz.widget.CountDownView;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.ActivityParams;
import com.solbefen.customer.model.order.OrderEntity;
import com.solbefen.customer.ui.holder.ProductViewHolder;

public class OrderActivityViewHolder extends ProductViewHolder {

    private TextView addressTv;
    private TextView timeTv;
    private TextView totalTv;
    private TextView payTime;
    private TextView payReal;
    private CountDownView countDownView;

    private TextView tvStatus;
    private ImageView imStates;
    private ImageView iconBg;
    private TextView tvStatusDetail;

    public OrderActivityViewHolder(View v) {
        super(v);
        addressTv = findViewById(R.id.active_order_address);
        timeTv = findViewById(R.id.active_order_time);
        totalTv = findViewById(R.id.active_total);
        payTime = findViewById(R.id.active_pay_time);
        payReal = findViewById(R.id.active_pay_real);
        countDownView = findViewById(R.id.count_down_view);
        tvStatus = findViewById(R.id.tv_status);
        imStates = findViewById(R.id.iv_state);
        iconBg = findViewById(R.id.icon_bg);
        tvStatusDetail = findViewById(R.id.tv_get_way_detail);
    }

    /**
     * Calls super.bind first and then overwrites the old-price and price views with activity
     * values. activityParams is dereferenced at once, so it must be non-null.
     */
    public void bind(ProductEntity data, ActivityParams activityParams) {
        super.bind(data);

        addressTv.setText("地址：" + activityParams.depotAddress);
        // Both ends use the pattern yyyy/MM/dd HH:mm and are joined with " - " into one range.
        timeTv.setText("时间：" + TimeUtil.format(activityParams.startTime, "yyyy/MM/dd HH:mm") + " - " +
                TimeUtil.format(activityParams.endTime, "yyyy/MM/dd HH:mm"));
        // This runs after super.bind, so the activity's original amount replaces any text the base
        // binding put in this view.
        if (mOldPrice != null) {
            mOldPrice.setText(PriceUtil.formatRMB(activityParams.originalAmount));
        }

        if (mTvPrice != null) {
            mTvPrice.setText(data.getPriceString(getColors(R.color.color_333333)));
        }
    }

    /**
     * Precondition: the order's product list is non-empty, because index 0 is read and cast to
     * ProductAble here and to ProductEntity for the price below. activityParams must be non-null.
     */
    public void bindDetail(OrderEntity orderEntity, ActivityParams activityParams) {
        super.bind((ProductAble) orderEntity.getProductList().get(0));

        addressTv.setText("地址：" + activityParams.depotAddress);
        timeTv.setText("时间：" + TimeUtil.format(activityParams.startTime, "yyyy/MM/dd HH:mm") + " - " +
                TimeUtil.format(activityParams.endTime, "yyyy/MM/dd HH:mm"));
        if (mOldPrice != null) {
            mOldPrice.setText(PriceUtil.formatRMB(activityParams.originalAmount));
        }

        if (mTvPrice != null) {
            mTvPrice.setText(((ProductEntity) orderEntity.getProductList().get(0)).getPriceString(getColors(R.color.color_333333)));
        }

        if (totalTv != null) {
            // A productAmount of zero or below shows the free label instead of a formatted price.
            if (orderEntity.productAmount > 0) {
                totalTv.setText("总金额: " + PriceUtil.formatRMB(orderEntity.productAmount));
            } else {
                totalTv.setText("总金额: 免费");
            }
        }
        if (payTime != null) {
            // A paidTimestamp of zero or below counts as unpaid, and the whole payment-time row is
            // hidden rather than left with stale text.
            if (orderEntity.paidTimestamp > 0) {
                payTime.setVisibility(View.VISIBLE);
                payTime.setText("支付时间: " + TimeUtil.format(orderEntity.paidTimestamp, "yyyy/MM/dd HH:mm:ss"));
            } else {
                payTime.setVisibility(View.GONE);
            }
        }
        if (payReal != null) {
            payReal.setText("实付金额： " + PriceUtil.formatRMB(orderEntity.payableAmount));
        }
        if (countDownView != null) {
            if (!TextUtils.isEmpty(orderEntity.statusDesc) && (!"待付款".equals(orderEntity.statusDesc) || !"待支付".equals(orderEntity.statusDesc))) {
                countDownView.stop();
                countDownView.setVisibility(View.GONE);
            }
            countDownView.setTag(orderEntity.orderCode);
            // The countdown is hidden by default on every bind, so a holder reused for an order
            // without a remaining time does not keep showing an earlier countdown.
            countDownView.setVisibility(View.GONE);

            // The countdown runs from the current system time T to T plus remainingTime. For
            // example, T = 1000 and remainingTime = 60 give the range 1000 to 1060. The callback
            // stops the view when it ends, and the order code is passed both as the view's tag and
            // to start.
            if (orderEntity.displayRemainingTime) {
                countDownView.setVisibility(View.VISIBLE);
                countDownView.start(SysTimeUtil.getSysTime(getActivity()), SysTimeUtil.getSysTime(getActivity()) +
                                orderEntity.remainingTime, () -> countDownView.stop(), orderEntity.orderCode,
                        CountDownView.HAS_UNIT, "(还剩", "秒)");
            }
        }

        if (tvStatus != null) {
            tvStatus.setText(orderEntity.statusDesc);
        }

        // status is passed to setTvStatusBackground without a null check.
        setTvStatusBackground(orderEntity.status);

        if (tvStatusDetail != null) {
            // A null or empty tips value hides the detail line. Otherwise the line is shown with
            // the tips text.
            if (TextUtils.isEmpty(orderEntity.tips)) {
                tvStatusDetail.setVisibility(View.GONE);
            } else {
                tvStatusDetail.setVisibility(View.VISIBLE);
                tvStatusDetail.setText(orderEntity.tips);
            }
        }
    }

    /**
     * Maps status codes, ignoring case, to a background image and a state icon. WAIT_PAID and
     * WAIT_SHIPPING share the cancel background with the detail icon, CANCELED pairs it with the
     * cancel icon, and WAIT_RECEIVE and RECEIVED use the receive background with the detail icon.
     * FINISHED uses the receive background with the complete icon. Any other code leaves both
     * images as they were.
     */
    public void setTvStatusBackground(String status) {
        if ("WAIT_PAID".equalsIgnoreCase(status) || "WAIT_SHIPPING".equalsIgnoreCase(status)) {
            iconBg.setImageResource(R.mipmap.ic_order_cancel);
            imStates.setImageResource(R.drawable.vector_order_detail);
        } else if (status.equalsIgnoreCase("CANCELED")) {
            iconBg.setImageResource(R.mipmap.ic_order_cancel);
            imStates.setImageResource(R.drawable.vector_order_cancel);
        } else if ("WAIT_RECEIVE".equalsIgnoreCase(status) || status.equalsIgnoreCase("RECEIVED")) {
            imStates.setImageResource(R.drawable.vector_order_detail);
            iconBg.setImageResource(R.mipmap.ic_order_receive);
        } else if ("FINISHED".equalsIgnoreCase(status)) {
            imStates.setImageResource(R.drawable.vector_order_complete);
            iconBg.setImageResource(R.mipmap.ic_order_receive);
        }
    }
}
