/*
 * Supplies a group-buying entry inside the delicious market: each inflated layout gets its old
 * price struck through, and each bind sets up the holder's downTime countdown, white at size 11,
 * from the model's down and current times before the holder binds the rest.
 */
package com.solbefen.customer.ui.newhome.ItemBinder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.ui.baserecycleview.ViewHolderBinder;
import com.biz.util.SysTimeUtil;
import com.biz.widget.HoursCountTimeView;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.ItemGroupBuyingLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemGroupBuyingViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 美味市场内部团购数据
 */
public class ItemGroupBuyingBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemGroupBuyingViewHolder> {
    /**
     * Holds only the most recently inflated binding; binds read views from holder.getBinding()
     * instead.
     */
    private ItemGroupBuyingLayoutBinding binding;

    @Override
    public ItemGroupBuyingViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_group_buying_layout, parent, false);
        // setFlags replaces the paint's whole flag set with the strike-through flag so the old
        // price draws crossed out; this is done once per inflated view.
        binding.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        return new ItemGroupBuyingViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemGroupBuyingViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        setTimeLoad(holder.getBinding().downTime, data.getDownTime(), data.getCurrTime(), holder.itemView.getContext());
        holder.onBind(data, position);
    }

    private void setTimeLoad(HoursCountTimeView mCountTimeView, long time, long sysTime, Context context) {
        if (mCountTimeView != null) {
            mCountTimeView.setTextColor(context.getResources().getColor(R.color.white));
            // The fixed size 11 is applied on every bind, so every recycled row gets it too.
            mCountTimeView.setTextSize(11);
            if (time > 0) {
                mCountTimeView.setVisibility(View.VISIBLE);
                long temp = SysTimeUtil.getSysTime(context);//当前系统时间
                // End is sysTime + time on the local clock: temp 2000, sysTime 1950 and time 300
                // give 2000 + 300 - 50 = 2250, so 250 remain; finishing stops the view.
                mCountTimeView.setBeginTimes(temp, temp + time - (temp - sysTime), () -> mCountTimeView.stop());
                // The countdown is posted as a Runnable only when it is not already running.
                if (!mCountTimeView.isRun())
                    mCountTimeView.post(mCountTimeView);
            } else
                mCountTimeView.setVisibility(View.GONE);
        }
    }
}
