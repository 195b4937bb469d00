/*
 * Binds depot activity entries into list rows showing the name, the discounted price beside a
 * struck-through original price, the address, the time window and the quota, and wires up each
 * row's join button. Before a row is displayed, the distance stored on the adapter is copied onto
 * its item. Tapping join sends a logged-out user to the login screen; a logged-in user goes to the
 * activity detail screen, with the item passed as an extra.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.UserModel;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.v4.discover.DiscoverHuoYueActiveDetailFragment;
import com.solbefen.customer.ui.v4.entity.DepotActivity;

public class ShopActivityAdapter extends BaseQuickAdapter<DepotActivity, BaseViewHolder> {
    /**
     * Written into each item when it binds. setDistance does not refresh the list, so a new value
     * reaches only rows bound after the call.
     */
    int distance;

    public ShopActivityAdapter() {
        super(R.layout.discover_item_shop_detail_activity);
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepotActivity item) {
        item.setDistance(distance);
        //活动列表
        helper.setTextView(R.id.active_order_active_des, item.getActivityName());
        helper.setTextView(R.id.active_order_money, "¥" + item.getActivityAmount());
        TextView tvOrigin = helper.getView(R.id.active_order_money_origin);
        tvOrigin.setText("¥" + item.getOriginalAmount());
        // setFlags replaces the paint's whole flag set with strike-through alone, so the original
        // price is drawn crossed out.
        tvOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        helper.setTextView(R.id.active_order_address, "地址：" + item.getAddress());
        // Start and end are formatted with the same pattern and joined by " - ".
        helper.setText(R.id.active_order_time, "时间：" + TimeUtil.format(item.getStartTime(), "yyyy/MM/dd HH:mm") + " - " + TimeUtil.format(item.getEndTime(), "yyyy/MM/dd HH:mm"));
        // Shown as received count over total count.
        helper.setText(R.id.active_order_quota, "名额：" + item.getReceiveSum() + "/" + item.getAllSum());

        // The handler captures the item from this bind, so a recycled row opens whichever item was
        // bound to it last.
        RxUtil.clickQuick(helper.getView(R.id.active_order_active_join)).subscribe(aVoid -> {
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin(helper.itemView.getContext());
            } else {
                // The cast requires the row's context to be an Activity; any other context throws
                // ClassCastException here.
                IntentBuilder.Builder().putExtra("KEY_VALUE", item).startParentActivity((Activity) helper.itemView.getContext(), DiscoverHuoYueActiveDetailFragment.class);
            }
        });
    }
}
