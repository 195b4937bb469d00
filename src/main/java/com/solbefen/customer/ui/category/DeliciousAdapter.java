/*
 * Extends the shared product row with a visible tag and a styled title prefix. For delicious items
 * it also runs a countdown that starts at the current system time.
 */
package com.solbefen.customer.ui.category;

import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.biz.model.entity.ProductEntity;
import com.biz.util.SysTimeUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;

public class DeliciousAdapter extends ProductAdapter<ProductEntity> {

    public DeliciousAdapter() {
        super(R.layout.item_product_search_layout);
    }

    @Override
    protected void convert(ProductViewHolder helper, ProductEntity item) {
        super.convert(helper, item);
        helper.mTvTag.setVisibility(View.VISIBLE);
        // Prefixes the name with a fixed label drawn in the base color.
        helper.setStyleString(helper.mTvTitle, "定制", item.getName(), R.color.base_color);

        // The countdown view may be absent from the layout, so it is null-checked, and only
        // delicious items get a timer.
        if (helper.mCountTimeView != null && item.isDelicious()) {
            // The end time is now plus item.remainingTime, e.g. now 1000 and remaining 500 give
            // 1500; when it ends, the view is stopped.
            helper.mCountTimeView.setBeginTimes(SysTimeUtil.getSysTime(BMapManager.getContext())
                    , SysTimeUtil.getSysTime(BMapManager.getContext()) + item.remainingTime, () -> {
                        helper.mCountTimeView.stop();
                    });

            // Started only when idle, so rebinding a running view does not start it a second time.
            if (!helper.mCountTimeView.isRun()) {
                helper.mCountTimeView.run();
            }
        }
    }

}
