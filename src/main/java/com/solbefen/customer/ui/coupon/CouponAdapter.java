/*
 * Binds a coupon row: an expandable description, the amount, title, threshold text and validity
 * range. It also shows an optional status button that opens the main screen and an optional expiry
 * marker. The status button and the marker are null-checked because the layout id is supplied by
 * the caller.
 */
package com.solbefen.customer.ui.coupon;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.CouponEntity;
import com.solbefen.customer.ui.MainActivity;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity, BaseViewHolder> {

    public CouponAdapter(@LayoutRes int layoutRes) {
        super(layoutRes);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponEntity item) {
        FrameLayout mFlExpand = helper.findViewById(R.id.fl_expand);
        CheckedTextView mIcon = helper.findViewById(R.id.icon);
        TextView mTvExpand = helper.findViewById(R.id.tv_expand);
        AppCompatTextView mTvPrice = helper.findViewById(R.id.tv_price);
        TextView mTvTitle = helper.findViewById(R.id.tv_title);
        TextView mTvDesc = helper.findViewById(R.id.tv_desc);
        TextView mTvTime = helper.findViewById(R.id.tv_time);
        TextView mTvStatus = helper.findViewById(R.id.tv_status);
        ImageView mTvOutDate = helper.findViewById(R.id.tv_out_date);
        // The stored text holds literal backslash-n pairs, which are turned into real line breaks
        // here.
        mTvExpand.setText(item.couponDescribe.replace("\\n","\n"));
        // Amounts that are not divisible by 100 go through PriceUtil.format; whole multiples show
        // the quotient, e.g. 500 displays as 5.
        if (item.denomination % 100 != 0){
             mTvPrice.setText(PriceUtil.formatRMBNewStyle(PriceUtil.format(item.denomination),16, 34, helper.getActivity().getResources().getColor(R.color.white)));
        }else {
             mTvPrice.setText(PriceUtil.formatRMBNewStyle(String.valueOf(item.denomination / 100),16, 34, helper.getActivity().getResources().getColor(R.color.white)));
        }
        mTvTitle.setText(item.productTypeName);
        mTvDesc.setText(item.type_floorSill);
        mTvTime.setText(String.format("%s-%s", item.effectiveTime, item.loseTime));
        // The status view is absent in some layouts; when present, a click opens the main activity
        // with index 2.
        if (mTvStatus != null) {
            RxUtil.click(mTvStatus).subscribe(s -> {
                MainActivity.startMain(helper.getActivity(), 2);
            });
        }
        if (mTvOutDate != null) {
            mTvOutDate.setVisibility(item.warn ? View.VISIBLE : View.GONE);
        }

        // Toggles the checked icon and switches the description between one line and full text.
        // The expanded state lives only in the views, not in the item.
        RxUtil.click(mFlExpand).subscribe(s -> {
            if (mIcon.isChecked()) {
                mIcon.setChecked(false);
                mTvExpand.setSingleLine(true);
            } else {
                mIcon.setChecked(true);
                mTvExpand.setSingleLine(false);
            }
        });
    }

}
