/*
 * Adapts a list of CouponApi items to rows built from the item_coupon layout and bound by a view
 * holder of type T. The mode, tab and view model given to the constructor are shared by every row.
 */
package com.solbefen.customer.ui.v4.coupon.adapter;

import com.biz.base.BaseViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewholder.BaseCouponViewHolder;
import com.solbefen.customer.ui.v4.entity.CouponApi;

public class BaseCouponAdapter<T extends BaseCouponViewHolder> extends BaseQuickAdapter<CouponApi, T> {
    private ModeEnum modeEnum;
    private TabEnum tabEnum;
    private BaseViewModel viewModel;

    public BaseCouponAdapter(ModeEnum modeEnum, TabEnum tabEnum, BaseViewModel viewModel) {
        super(R.layout.item_coupon);
        this.modeEnum = modeEnum;
        this.tabEnum = tabEnum;
        this.viewModel = viewModel;
    }

    @Override
    protected void convert(T helper, CouponApi item) {
        // The view model is handed over before bindData, so the holder already has it while
        // binding.
        helper.setViewModel(viewModel);
        helper.bindData(modeEnum, tabEnum, item);
    }

}
