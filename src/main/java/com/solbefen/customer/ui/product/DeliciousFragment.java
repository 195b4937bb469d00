/*
 * Product detail variant that shows the delicious-shop bottom bar and mDeliciousLayout in place of
 * mTvPrice. It runs a countdown from the current system time to that time plus
 * entity.remainingTime, and creates no group-buying people. It also has a static helper that
 * renders a price as a white currency symbol and white amount at given absolute sizes.
 */
package com.solbefen.customer.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.biz.application.BaseApplication;
import com.biz.model.entity.ProductEntity;
import com.biz.span.Span;
import com.biz.span.SpanUtil;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.SysTimeUtil;
import com.solbefen.customer.R;

import java.util.List;

public class DeliciousFragment extends BaseProductDetailFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout is made visible here and again in setEntity.
        mDeliciousLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createBottomLayout() {
        View view = getLayoutInflater().inflate(R.layout.item_product_detail_delicious_shop_bottom_layout, mBottomContainer, false);
        mBottomContainer.addView(view);

    }

    @Override
    protected void createGroupBuyingPeople() {
    }

    @Override
    protected void setEntity(ProductEntity entity) {
        super.setEntity(entity);

        mTvPrice.setVisibility(View.GONE);
        mDeliciousLayout.setVisibility(View.VISIBLE);
        if (mCountTimeView != null) {
            // Both bounds come from the same SysTimeUtil clock, so remainingTime must use its
            // unit. When the countdown finishes, the callback stops the view.
            mCountTimeView.setBeginTimes(SysTimeUtil.getSysTime(getContext()), SysTimeUtil.getSysTime(getContext()) + entity.remainingTime, () -> {
                mCountTimeView.stop();
            });

            // Each setEntity call resets the times, but run is called only when the view is not
            // already running.
            if (!mCountTimeView.isRun()) {
                mCountTimeView.run();
            }
        }
    }

    public static CharSequence formatRMBStyle(long price, int symbolSize, int priceSize) {
        List<Span> spanList = Lists.newArrayList();
        spanList.add(new Span.Builder("\u00a5")
                .foregroundColor(BaseApplication.getAppContext().getResources().getColor(R.color.white))
                .absoluteSize(symbolSize).build());

        spanList.add(new Span.Builder(PriceUtil.format(price))
                .absoluteSize(priceSize)
                .foregroundColor(BaseApplication.getAppContext().getResources().getColor(R.color.white))
                .build());

        return SpanUtil.getFormattedText(spanList);
    }
}
