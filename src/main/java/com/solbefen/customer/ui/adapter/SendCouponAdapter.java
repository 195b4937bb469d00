/*
 * Fills send-coupon rows from GetCouponsEntity. The coupon use type picks the label and whether
 * the price and its tag show. The lose type picks between a fixed date range and a
 * valid-for-N-days line.
 */
package com.solbefen.customer.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.TimeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.GetCouponsEntity;

import java.util.List;

public class SendCouponAdapter extends BaseQuickAdapter<GetCouponsEntity, BaseViewHolder> {
    public SendCouponAdapter() {
        super(R.layout.item_send_coupon_layout);
    }

    @Override
    public void setNewData(@Nullable List<GetCouponsEntity> data) {
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCouponsEntity item) {
        TextView name = helper.findViewById(R.id.send_coupon_name);
        TextView desc = helper.findViewById(R.id.send_coupon_desc);
        TextView price = helper.findViewById(R.id.send_coupon_price);
        TextView price_tag = helper.findViewById(R.id.send_coupon_price_tag);
        TextView date = helper.findViewById(R.id.send_coupon_date);

        // Price and tag are shown for DOWN, DOORFILL, EAT and FREIGHT and hidden for GIFT,
        // CHANGE_PRICE and CHANGE_PRODUCT. An unlisted type leaves the name and visibility as the
        // recycled view last had them.
        switch (item.getCouponUseType()) {
            case "DOWN":
                name.setText("直降券");
                price.setVisibility(View.VISIBLE);
                price_tag.setVisibility(View.VISIBLE);
                break;
            case "DOORFILL":
                name.setText("满减券");
                price.setVisibility(View.VISIBLE);
                price_tag.setVisibility(View.VISIBLE);
                break;
            case "GIFT":
                name.setText("礼品券");
                price.setVisibility(View.GONE);
                price_tag.setVisibility(View.GONE);
                break;
            case "EAT":
                name.setText("餐饮券");
                price.setVisibility(View.VISIBLE);
                price_tag.setVisibility(View.VISIBLE);
                break;
            case "CHANGE_PRICE":
                name.setText("变价券");
                price.setVisibility(View.GONE);
                price_tag.setVisibility(View.GONE);
                break;
            case "CHANGE_PRODUCT":
                name.setText("变品券");
                price.setVisibility(View.GONE);
                price_tag.setVisibility(View.GONE);
                break;
            case "FREIGHT":
                name.setText("运费券");
                price.setVisibility(View.VISIBLE);
                price_tag.setVisibility(View.VISIBLE);
                break;
        }
        desc.setText(item.getCouponSpec());
        // The denomination is written even for types that hide the price view.
        price.setText(String.valueOf(item.getDenomination()));
        // Lose type 0 shows the effective and lose times as two yyyy.MM.dd dates joined by a dash.
        // Type 1 fills the days count, so 7 reads as valid for 7 days after claiming. Any other
        // value leaves the date text from an earlier bind.
        switch (item.getLoseType()) {
            case 0:
                date.setText(String.format("%s — %s",
                        TimeUtil.format(item.getEffectiveTime(), "yyyy.MM.dd"),
                        TimeUtil.format(item.getLoseTime(), "yyyy.MM.dd")));
                break;
            case 1:
                date.setText(String.format("领取后%s天有效", String.valueOf(item.getDays())));
                break;
        }
    }
}
