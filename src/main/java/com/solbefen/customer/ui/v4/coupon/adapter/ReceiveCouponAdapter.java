/*
 * Binds coupon rows through ReceiveCouponViewHolder on top of BaseCouponAdapter. Its constructor
 * accepts only a CouponViewModel, which the base stores as the view model for each row.
 */
package com.solbefen.customer.ui.v4.coupon.adapter;

import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewholder.ReceiveCouponViewHolder;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;

public class ReceiveCouponAdapter extends BaseCouponAdapter<ReceiveCouponViewHolder> {


    public ReceiveCouponAdapter(ModeEnum modeEnum, TabEnum tabEnum, CouponViewModel couponViewModel) {
        super(modeEnum, tabEnum,couponViewModel);
    }
}
