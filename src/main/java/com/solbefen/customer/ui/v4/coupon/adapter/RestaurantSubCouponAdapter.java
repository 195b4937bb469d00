/*
 * Binds one shop's coupons, the RestaurantCouponEntity list given at construction, to
 * MyCouponViewHolder rows over item_coupon. Every row gets the same shop position, fragment, mode
 * and tab, so a holder can tell which shop row its coupon belongs to.
 */
package com.solbefen.customer.ui.v4.coupon.adapter;

import android.support.annotation.Nullable;

import com.biz.base.BaseFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewholder.MyCouponViewHolder;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;
import com.solbefen.customer.ui.v4.entity.RestaurantCouponEntity;

import java.lang.ref.SoftReference;
import java.util.List;

public class RestaurantSubCouponAdapter extends BaseQuickAdapter<RestaurantCouponEntity, MyCouponViewHolder> {
    private ModeEnum modeEnum;
    private TabEnum tabEnum;
    private SoftReference<CouponViewModel> couponViewModel;
    private int shopPosition;
    private BaseFragment fragment;


    public RestaurantSubCouponAdapter(ModeEnum modeEnum, TabEnum tabEnum, SoftReference<CouponViewModel> couponViewModel, @Nullable List<RestaurantCouponEntity> data,BaseFragment fragment,int shopPosition) {
        super(R.layout.item_coupon,data);
        this.modeEnum = modeEnum;
        this.tabEnum = tabEnum;
        this.couponViewModel = couponViewModel;
        this.fragment = fragment;
        this.shopPosition = shopPosition;
    }

    @Override
    protected void convert(MyCouponViewHolder helper, RestaurantCouponEntity item) {
        // shopPosition is the layout position that RestaurantCouponAdapter captured when it built
        // this adapter for its shop row.
        helper.setShopPosition(shopPosition);
        // get() returns null once the soft reference has been cleared, and that null is what the
        // holder then receives.
        helper.setViewModel(couponViewModel.get());
        helper.setFragment(fragment);
        helper.bindData(modeEnum,tabEnum,item);
    }
}
