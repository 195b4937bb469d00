/*
 * Supplies the dynamic delicious-market module row in the same way as the market row, with its own
 * layout and ItemDeliciousMarketModuleViewHolder: every bind configures the downTime countdown
 * from the model's down and current times, then the holder binds the model.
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
import com.solbefen.customer.databinding.ItemDeliciousMarketModuleLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemDeliciousMarketModuleViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 美味市场动态模块
 */
public class ItemDeliciousMarketModuleBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemDeliciousMarketModuleViewHolder> {
    private ItemDeliciousMarketModuleLayoutBinding binding;

    /**
     * The most recently created binding is kept in a field.
     */
    @Override
    public ItemDeliciousMarketModuleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_delicious_market_module_layout, parent, false);
        return new ItemDeliciousMarketModuleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemDeliciousMarketModuleViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        // The countdown is configured before holder.onBind, using the binding of this holder's view.
        setTimeLoad(holder.getBinding().downTime, data.getDownTime(), data.getCurrTime(), holder.itemView.getContext());
        holder.onBind(data, position);
    }

    //设置时间
    private void setTimeLoad(HoursCountTimeView mCountTimeView, long time, long sysTime, Context context) {
        if (mCountTimeView != null) {
            // White text is applied on every bind, before the time check, so a recycled view gets
            // it whether it ends up shown or hidden.
            mCountTimeView.setTextColor(context.getResources().getColor(R.color.white));
            // With a down time of zero or less the view is set GONE and no count is started.
            if (time > 0) {
                mCountTimeView.setVisibility(View.VISIBLE);
                long temp = SysTimeUtil.getSysTime(context);//当前系统时间
                // Starts at the local time temp and ends at sysTime + time: for temp 5000, sysTime
                // 4800 and time 600 the end is 5000 + 600 - 200 = 5400, leaving 400; the finish
                // callback stops the view.
                mCountTimeView.setBeginTimes(temp, temp + time - (temp - sysTime), () -> {
                    mCountTimeView.stop();
                });

                // post runs the view as a Runnable on its own queue; a view already counting is
                // not posted again.
                if (!mCountTimeView.isRun())
                    mCountTimeView.post(mCountTimeView);
            } else
                mCountTimeView.setVisibility(View.GONE);
        }
    }
}
