/*
 * Binds group-buy search results: product image, name, note, group-buy price, struck-through
 * original price, group-size tag, a status label and an action button. The first bind of each item
 * records the system time in shownTimes, and each countdown runs from that time plus the item's
 * start or active time-to-live, so rebinding does not restart it. The activity status picks the
 * label colour, the countdown target and the button's text and look. Tapping anywhere on the row
 * opens the product detail for the activity.
 */
package com.solbefen.customer.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SysTimeUtil;
import com.biz.widget.HoursCountTimeView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.GroupBuying;
import com.solbefen.customer.ui.product.ProductDetailActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupBuyingSearchAdapter extends BaseQuickAdapter<GroupBuying, BaseViewHolder> {
    /**
     * When each group buy was first shown: its time-to-live counts from then, however often its
     * row is bound again.
     */
    private final Map<GroupBuying, Long> shownTimes = new HashMap<>();

    public GroupBuyingSearchAdapter() {
        super(R.layout.item_group_buying_search_layout);
    }

    @Override
    public void setNewData(@Nullable List<GroupBuying> data) {
        // A new list starts fresh first-shown times; keys match through GroupBuying's equals and
        // hashCode.
        shownTimes.clear();
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupBuying item) {
        ImageView productIcon = helper.findViewById(R.id.product_icon);
        TextView title = helper.findViewById(R.id.title);
        TextView desc = helper.findViewById(R.id.desc);
        TextView price = helper.findViewById(R.id.price);
        TextView oldPrice = helper.findViewById(R.id.old_price);
        TextView tag = helper.findViewById(R.id.tag);
        TextView btn = helper.findViewById(R.id.btn);
        FrameLayout statusLl = helper.findViewById(R.id.status_ll);
        LinearLayout statusDownTimeLl = helper.findViewById(R.id.status_down_time_ll);
        LinearLayout statusTvLl = helper.findViewById(R.id.status_tv_ll);
        TextView view = helper.findViewById(R.id.status_str);
        HoursCountTimeView downTime = helper.findViewById(R.id.down_time);
        Glide
                .with(helper.itemView.getContext())
                .load(item.getProductDetail().getProductLogo())
                .into(productIcon);
        title.setText(item.getProductDetail().getProductName());
        desc.setText(item.getProductDetail().getNote());
        String produtUtil = item.getProductDetail().getProductLogo();
        price.setText(PriceUtil.formatRMBStyle(item.getGroupBuyPrice(), 12, 16));
        // setFlags replaces all of the paint's flags with strike-through alone.
        oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice.setText("原价：" + PriceUtil.formatRMBStyle(item.getProductDetail().getShowPrice(), 11, 11));
        tag.setText(String.valueOf(item.getSingleGroupPeoples()) + "人团");
        // Only the first bind stores a time, so a row scrolled back into view keeps counting from
        // when it first appeared.
        if (!shownTimes.containsKey(item)) {
            shownTimes.put(item, SysTimeUtil.getSysTime(helper.itemView.getContext()));
        }
        Drawable bacKRes = null;
        String str = "";
        int colorRes = 0;
        // A switch on a null String throws, so getActiveStatus must not be null. A status outside
        // the three cases leaves the button with no text, a null background and colour 0, and
        // leaves the label views as the last bind set them.
        switch (item.getActiveStatus()) {
            case "STAY":
                // Counts down to the start: an item shown at 2000 with a start time-to-live of 500
                // gets a countdown ending at 2500.
                setTimeLoad(downTime, shownTimes.get(item), item.getActiveStartTtl(), helper.itemView.getContext());
                bacKRes = helper.itemView.getResources().getDrawable(R.drawable.btn_009285_selector);
                tag.setVisibility(View.GONE);
                statusLl.setVisibility(View.VISIBLE);
                statusTvLl.setVisibility(View.GONE);
                statusDownTimeLl.setVisibility(View.VISIBLE);
                statusLl.setBackground(helper.itemView.getResources().getDrawable(R.mipmap.label_bg_green));
                str = "即将开始";
                colorRes = helper.itemView.getResources().getColor(R.color.color_009285);
                break;
            case "DOING":
                bacKRes = helper.itemView.getResources().getDrawable(R.drawable.btn_019383_circle);
                // With people still missing, for example 3, the button reads "差3人开团" and the whole
                // label is hidden. With none missing, the label shows a countdown to shownTime
                // plus the active time-to-live, and the group-size tag is visible.
                if (item.getMissingPeoples() > 0) {
                    tag.setVisibility(View.GONE);
                    str = "差" + item.getMissingPeoples() + "人开团";
                    statusLl.setVisibility(View.GONE);
                } else {
                    statusLl.setVisibility(View.VISIBLE);
                    statusDownTimeLl.setVisibility(View.VISIBLE);
                    setTimeLoad(downTime, shownTimes.get(item), item.getActiveTtl(), helper.itemView.getContext());
                    tag.setVisibility(View.VISIBLE);
                    statusTvLl.setVisibility(View.GONE);
                    str = "立即开团";
                    statusLl.setBackground(helper.itemView.getResources().getDrawable(R.mipmap.label_bg_orange));
                }
                colorRes = helper.itemView.getResources().getColor(R.color.white);
                break;
            case "STOP":
                // An ended activity shows the grey label with its text area and no countdown.
                statusLl.setVisibility(View.VISIBLE);
                tag.setVisibility(View.GONE);
                statusTvLl.setVisibility(View.VISIBLE);
                statusDownTimeLl.setVisibility(View.GONE);
                statusLl.setBackground(helper.itemView.getResources().getDrawable(R.mipmap.label_bg_grey));
                bacKRes = helper.itemView.getResources().getDrawable(R.drawable.btn_cccccc_selector);
                str = "活动结束";
                colorRes = helper.itemView.getResources().getColor(R.color.white);
                break;
        }
        btn.setText(str);
        btn.setBackground(bacKRes);
        btn.setTextColor(colorRes);
        // The row opens the product detail whatever the status, keyed by the activity id.
        RxUtil.click(helper.itemView).subscribe(v -> {
            ProductDetailActivity.start(helper.itemView.getContext(), "ACTIVITY_GROUP_BUY", item.getActiveId());
        });
    }

    /**
     * Unlike the group list, this countdown view is started each time it is not already running.
     */
    private void setTimeLoad(HoursCountTimeView mCountTimeView, long shownTime, long time, Context context) {

        if (mCountTimeView != null) {
            mCountTimeView.setTextColor(context.getResources().getColor(R.color.white));
            mCountTimeView.setTextSize(11);
            // The countdown ends at shownTime plus the time-to-live and stops itself there.
            mCountTimeView.setBeginTimes(SysTimeUtil.getSysTime(context), shownTime
                    + time, () -> mCountTimeView.stop());
            if (!mCountTimeView.isRun()) {
                // The view is posted as a Runnable to its own message queue, so it starts after
                // the current bind returns.
                mCountTimeView.post(mCountTimeView);
            }
        }
    }
}
