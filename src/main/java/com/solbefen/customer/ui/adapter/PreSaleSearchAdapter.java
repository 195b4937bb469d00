/*
 * Binds presale search results: image, title, struck-through purchase price, sale price and a
 * status label. The presale stage picks the label's colour and whether it shows a countdown or
 * text. Each countdown runs from the time the item was first bound plus its remaining time, kept
 * in shownTimes. Tapping a row opens the presale product detail for logged-in users and the login
 * screen otherwise.
 */
package com.solbefen.customer.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.model.UserModel;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SysTimeUtil;
import com.biz.widget.HoursCountTimeView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DeliciousCustomIndexEntity;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.product.ProductDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreSaleSearchAdapter extends BaseQuickAdapter<DeliciousCustomIndexEntity, BaseViewHolder> {
    /**
     * When each presale was first shown: its remaining time counts from then, however often its
     * row is bound again.
     */
    private final Map<DeliciousCustomIndexEntity, Long> shownTimes = new HashMap<>();

    public PreSaleSearchAdapter() {
        super(R.layout.item_delicious_market_search_layout);
    }

    @Override
    public void setNewData(@Nullable List<DeliciousCustomIndexEntity> data) {
        // New results drop old first-shown times; keys match through the entity's equals and
        // hashCode.
        shownTimes.clear();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliciousCustomIndexEntity item) {
        ImageView img = helper.findViewById(R.id.img);
        TextView title = helper.findViewById(R.id.title);
        TextView showPrice = helper.findViewById(R.id.showPrice);
        TextView salePrice = helper.findViewById(R.id.salePrice);
        FrameLayout statusLl = helper.findViewById(R.id.status_ll);
        LinearLayout statusDownTimeLl = helper.findViewById(R.id.status_down_time_ll);
        LinearLayout statusTvLl = helper.findViewById(R.id.status_tv_ll);
        TextView view = helper.findViewById(R.id.status_str);
        HoursCountTimeView downTime = helper.findViewById(R.id.down_time);
        // The label is made visible on every bind so that a recycled row which was hidden shows
        // again; only an unknown stage hides it below.
        statusLl.setVisibility(View.VISIBLE);
        // Only the first bind stores a time, so the remaining time is not counted again from each
        // rebind.
        if (!shownTimes.containsKey(item)) {
            shownTimes.put(item, SysTimeUtil.getSysTime(helper.itemView.getContext()));
        }
        // equals is called on the stage, so it must not be null. These three stages show a green
        // countdown: an item shown at 5000 with 800 remaining gets a countdown ending at 5800.
        if (item.getPresaleStageStatus().equals("INIT") || item.getPresaleStageStatus().equals("START_INIT") || item.getPresaleStageStatus().equals("START_FINISH")) {
            statusDownTimeLl.setVisibility(View.VISIBLE);
            statusTvLl.setVisibility(View.GONE);
            statusLl.setBackground(helper.itemView.getResources().getDrawable(R.mipmap.label_bg_green));
            setTimeLoad(downTime, shownTimes.get(item), item.getRemainTime(), helper.itemView.getContext());
        } else if (item.getPresaleStageStatus().equals("START_START")) {
            statusDownTimeLl.setVisibility(View.VISIBLE);
            statusTvLl.setVisibility(View.GONE);
            statusLl.setBackground(helper.itemView.getResources().getDrawable(R.mipmap.label_bg_orange));
            setTimeLoad(downTime, shownTimes.get(item), item.getRemainTime(), helper.itemView.getContext());
        } else if (item.getPresaleStageStatus().equals("FINISH")) {
            statusDownTimeLl.setVisibility(View.GONE);
            statusTvLl.setVisibility(View.VISIBLE);
            statusLl.setBackground(helper.itemView.getResources().getDrawable(R.mipmap.label_bg_grey));
        } else {
            statusLl.setVisibility(View.GONE);
            statusDownTimeLl.setVisibility(View.GONE);
            statusTvLl.setVisibility(View.GONE);
        }
        // setFlags replaces every other paint flag with strike-through.
        showPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        Glide
                .with(helper.itemView.getContext())
                .load(item.getImgeUrl())
                .into(img);
        title.setText(item.getShowTitle());
        showPrice.setText("原价：" + PriceUtil.formatRMBStyle(item.getPurchasePrice(), 11, 11).toString());
        salePrice.setText(PriceUtil.formatRMBStyle(item.getSalePrice(), 12, 16).toString());
        RxUtil.click(helper.itemView).subscribe(v -> {
            // Login is checked at tap time, so logging in later takes effect without rebinding.
            if (UserModel.getInstance().isLogin()) {
                ProductDetailActivity.start(helper.itemView.getContext(), "ACTIVITY_PRESALE", item.getPresaleId());
            } else {
                LoginActivity.goLogin(helper.itemView.getContext());
            }
        });
    }

    /**
     * The text size is not set here, so the layout's size applies; the countdown is started only
     * when it is not already running.
     */
    private void setTimeLoad(HoursCountTimeView mCountTimeView, long shownTime, long time, Context context) {
        if (mCountTimeView != null) {
            mCountTimeView.setTextColor(context.getResources().getColor(R.color.white));
            // The end passed in is shownTime plus remainTime; the callback stops the view when it
            // is reached.
            mCountTimeView.setBeginTimes(SysTimeUtil.getSysTime(context), shownTime
                    + time, () -> mCountTimeView.stop());
            if (!mCountTimeView.isRun()) {
                // Posting the view as a Runnable starts it after this bind returns.
                mCountTimeView.post(mCountTimeView);
            }
        }
    }
}
