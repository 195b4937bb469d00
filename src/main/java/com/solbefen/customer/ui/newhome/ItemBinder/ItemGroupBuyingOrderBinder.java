/*
 * Supplies a group-order entry inside the delicious market with a NewCountTimeView countdown and a
 * timeTag image. Each bind passes both views from the holder's binding, colors the countdown
 * color_F88E53 and, when time remains, shows both and starts the count, whose finish callback
 * stops it and hides the tag; the holder then binds the model.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.biz.util.SysTimeUtil;
import com.biz.widget.NewCountTimeView;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemGroupBuyingOrderLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemGroupBuyingOrderViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 美味市场内部数据中的拼团数据
 */
public class ItemGroupBuyingOrderBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemGroupBuyingOrderViewHolder> {
    private ItemGroupBuyingOrderLayoutBinding binding;

    @Override
    public ItemGroupBuyingOrderViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_group_buying_order_layout, parent, false);
        return new ItemGroupBuyingOrderViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemGroupBuyingOrderViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        setTimeLoad(holder.getBinding().downTime, holder.getBinding().timeTag, data.getDownTime(), data.getCurrTime(), holder.itemView.getContext());
        holder.onBind(data, position);
    }

    //设置时间
    private void setTimeLoad(NewCountTimeView mCountTimeView, ImageView timeTag, long time, long sysTime, Context context) {
        if (mCountTimeView != null) {
            mCountTimeView.setTextColor(context.getResources().getColor(R.color.color_F88E53));
            if (time > 0) {
                mCountTimeView.setVisibility(View.VISIBLE);
                // A positive down time shows the tag together with the countdown.
                timeTag.setVisibility(View.VISIBLE);
                long temp = SysTimeUtil.getSysTime(context);//当前系统时间
                // End is sysTime + time: temp 3000, sysTime 2500 and time 4000 give 3000 + 4000 -
                // 500 = 6500, so 3500 remain from now.
                mCountTimeView.setBeginTimes(temp, temp + time - (temp - sysTime), () -> {
                    mCountTimeView.stop();
                    // Hiding the tag on finish leaves no tag beside a stopped countdown.
                    timeTag.setVisibility(View.GONE);
                });

                // The countdown view is posted as a Runnable to start it, only when it is not
                // already running.
                if (!mCountTimeView.isRun())
                    mCountTimeView.post(mCountTimeView);
            } else
                mCountTimeView.setVisibility(View.GONE);
        }
    }
}
