/*
 * Binds coupon rows through MyCouponViewHolder and adds nothing to BaseCouponAdapter beyond that
 * holder type. The mode, tab and view model pass straight to it.
 */
package com.solbefen.customer.ui.v4.coupon.adapter;

import com.biz.base.BaseViewModel;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewholder.MyCouponViewHolder;

public class MyCouponAdapter extends BaseCouponAdapter<MyCouponViewHolder> {

    public MyCouponAdapter(ModeEnum modeEnum, TabEnum tabEnum, BaseViewModel viewModel) {
        super(modeEnum, tabEnum,viewModel);
    }
}
