/*
 * Binds one shop's coupons to CouponViewHolder rows over item_coupon in exchange mode. Each row
 * receives the shop position, fragment, mode and tab given at construction.
 */
package com.solbefen.customer.ui.v4.coupon.adapter;

import com.biz.base.BaseFragment;
import com.biz.base.BaseViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.discover.viewholder.CouponViewHolder;
import com.solbefen.customer.ui.v4.entity.RestaurantCouponEntity;

import java.lang.ref.SoftReference;
import java.util.List;

public class RestaurantSubCouponExchangeAdapter extends BaseQuickAdapter<RestaurantCouponEntity, CouponViewHolder> {

    private ModeEnum modeEnum;
    private TabEnum tabEnum;
    /**
     * Typed only as some BaseViewModel subtype, so any view model can back these rows. It is read
     * through get() on every bind and yields null once cleared.
     */
    private SoftReference<? extends BaseViewModel> viewModel;
    private int shopPosition;
    private BaseFragment fragment;

    public RestaurantSubCouponExchangeAdapter(ModeEnum modeEnum, TabEnum tabEnum, SoftReference<? extends BaseViewModel> viewModel, List<RestaurantCouponEntity> couponList,BaseFragment fragment,int shopPosition) {
        super(R.layout.item_coupon, couponList);
        this.modeEnum = modeEnum;
        this.tabEnum = tabEnum;
        this.viewModel = viewModel;
        this.fragment = fragment;
        this.shopPosition = shopPosition;
    }

    @Override
    protected void convert(CouponViewHolder helper, RestaurantCouponEntity item) {
        helper.setShopPosition(shopPosition);
        helper.setViewModel(viewModel.get());
        helper.setFragment(fragment);
        helper.bindData(modeEnum,tabEnum,item);
    }
}
