/*
 * Supplies the delicious-market row with a countdown: each bind first sets up the downTime
 * HoursCountTimeView from the model's down time and current time, then lets the holder bind the
 * rest, and setTimeLoad either hides the countdown or gives it a start and end and posts it to
 * run.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.biz.util.SysTimeUtil;
import com.biz.widget.HoursCountTimeView;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemDeliciousMarketLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemDeliciousMarketViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 美味市场
 */
public class ItemDeliciousMarketBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemDeliciousMarketViewHolder> {
    /**
     * Reassigned by every createViewHolder call, so it holds only the last inflated row's binding,
     * not necessarily the one for the holder being bound.
     */
    private ItemDeliciousMarketLayoutBinding binding;

    @Override
    public ItemDeliciousMarketViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_delicious_market_layout, parent, false);
        return new ItemDeliciousMarketViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemDeliciousMarketViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        // Takes the countdown view from the binding of the holder passed in.
        setTimeLoad(holder.getBinding().downTime, data.getDownTime(), data.getCurrTime(), holder.itemView.getContext());
        holder.onBind(data, position);
    }

    //设置时间
    private void setTimeLoad(HoursCountTimeView mCountTimeView, long time, long sysTime, Context context) {
        if (mCountTimeView != null) {
            mCountTimeView.setTextColor(context.getResources().getColor(R.color.white));
            // A down time of zero or less hides the countdown and starts nothing.
            if (time > 0) {
                mCountTimeView.setVisibility(View.VISIBLE);
                long temp = SysTimeUtil.getSysTime(context);//当前系统时间
                // The end works out to sysTime + time counted from the local clock: with temp
                // 1000, sysTime 900 and time 500 the end is 1000 + 500 - 100 = 1400, so 400 remain
                // from now; on finish the callback stops the view.
                mCountTimeView.setBeginTimes(temp, temp + time - (temp - sysTime), () -> {
                    mCountTimeView.stop();
                });
                // The view is itself a Runnable; posting it starts the count, and the isRun check
                // keeps an already counting recycled view from being posted again.
                if (!mCountTimeView.isRun())
                    mCountTimeView.post(mCountTimeView);
            } else
                mCountTimeView.setVisibility(View.GONE);
        }
    }
}
