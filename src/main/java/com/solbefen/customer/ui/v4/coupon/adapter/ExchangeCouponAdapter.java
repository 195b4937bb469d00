/*
 * Binds coupon rows through ExchangeCouponViewHolder. All behaviour, including the item_coupon
 * layout, comes from BaseCouponAdapter, which receives the mode, tab and view model unchanged.
 */
package com.solbefen.customer.ui.v4.coupon.adapter;

import com.biz.base.BaseViewModel;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewholder.ExchangeCouponViewHolder;

public class ExchangeCouponAdapter extends BaseCouponAdapter<ExchangeCouponViewHolder> {
    public ExchangeCouponAdapter(ModeEnum modeEnum, TabEnum tabEnum,BaseViewModel viewModel) {
        super(modeEnum, tabEnum,viewModel);
    }


}
