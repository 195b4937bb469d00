/*
 * Adapts restaurant coupon entities into coupon rows and leaves all the binding to
 * CouponViewHolder. The mode, tab and view model are fixed when the adapter is built, and the
 * fragment is set afterwards. Each bind hands all four to the holder, so call setFragment before
 * rows bind or the holders receive null.
 */
package com.solbefen.customer.ui.v4.discover.adapter;

import com.biz.base.BaseFragment;
import com.biz.base.BaseViewModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.discover.viewholder.CouponViewHolder;
import com.solbefen.customer.ui.v4.entity.RestaurantCouponEntity;

public class ShopCouponAdapter extends BaseQuickAdapter<RestaurantCouponEntity,CouponViewHolder> {

    private ModeEnum modeEnum;
    private TabEnum tabEnum;
    private BaseFragment fragment;
    private BaseViewModel viewModel;

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public ShopCouponAdapter(ModeEnum modeEnum, TabEnum tabEnum, BaseViewModel viewModel) {
        super(R.layout.item_coupon);
        this.modeEnum = modeEnum;
        this.tabEnum = tabEnum;
        this.viewModel = viewModel;
    }

    @Override
    protected void convert(CouponViewHolder helper, RestaurantCouponEntity item) {
        // These are set again on every bind because RecyclerView reuses holders across positions.
        helper.setViewModel(viewModel);
        helper.setFragment(fragment);
        helper.bindData(modeEnum,tabEnum,item);
    }
}
