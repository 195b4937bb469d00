/*
 * Supplies a row in the group-buying more list whose countdown color follows the model's status
 * text. Each bind picks the text color from getTextStr(), fixes the size at 11, then shows and
 * starts the holder's downTime countdown when time remains or hides it otherwise, before the
 * holder binds the model.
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
import com.solbefen.customer.databinding.ItemGroupBuyingMoreLayoutBinding;
import com.solbefen.customer.ui.newhome.ItemViewHolder.ItemGroupBuyingMoreModuleViewHolder;
import com.solbefen.customer.ui.newhome.Itemviewmodel.ItemCardRecycleViewViewModel;

/**
 * 团购更多数据
 */
public class ItemGroupBuyingMoreBinder extends ViewHolderBinder<ItemCardRecycleViewViewModel, ItemGroupBuyingMoreModuleViewHolder> {
    private ItemGroupBuyingMoreLayoutBinding binding;

    @Override
    public ItemGroupBuyingMoreModuleViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        binding = DataBindingUtil.inflate(inflater, R.layout.item_group_buying_more_layout, parent, false);
        return new ItemGroupBuyingMoreModuleViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ItemGroupBuyingMoreModuleViewHolder holder, ItemCardRecycleViewViewModel data, int position) {
        setTimeLoad(holder.getBinding().downTime, data.getDownTime(), data.getCurrTime(), data.getTextStr(), holder.itemView.getContext());
        holder.onBind(data, position);
    }

    //设置时间
    private void setTimeLoad(HoursCountTimeView mCountTimeView, long time, long sysTime, String textStr, Context context) {
        if (mCountTimeView != null) {
            // Status text picks the color: "即将开始" (about to start) gives color_009285, "已结束"
            // (ended) gives white, and anything else, null included, gives color_F98221; calling
            // equals on the literal keeps a null textStr from throwing.
            if ("即将开始".equals(textStr)) {
                mCountTimeView.setTextColor(context.getResources().getColor(R.color.color_009285));
            } else if ("已结束".equals(textStr)) {
                mCountTimeView.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                mCountTimeView.setTextColor(context.getResources().getColor(R.color.color_F98221));
            }
            mCountTimeView.setTextSize(11);
            // Only a positive down time shows the countdown; zero or less sets it GONE.
            if (time > 0) {
                mCountTimeView.setVisibility(View.VISIBLE);
                long temp = SysTimeUtil.getSysTime(context);//当前系统时间
                // End is sysTime + time: temp 8000, sysTime 7900 and time 1000 give 8000 + 1000 -
                // 100 = 8900, so 900 remain from now.
                mCountTimeView.setBeginTimes(temp, temp + time - (temp - sysTime), () -> {
                    mCountTimeView.stop();
                });
                // A view that is already running is not posted a second time.
                if (!mCountTimeView.isRun())
                    mCountTimeView.post(mCountTimeView);
            } else
                mCountTimeView.setVisibility(View.GONE);
        }
    }
}
