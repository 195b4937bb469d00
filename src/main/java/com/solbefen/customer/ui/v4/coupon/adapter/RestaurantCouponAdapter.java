/*
 * Lists shops as rows, each showing a name, a distance and, when the shop has coupons, a nested
 * vertical list of them. Each bind builds a new nested adapter chosen by mode and records it in
 * adapterList under an index taken from the row's layout position. refreshSubData and
 * removeSubData later use that index to reach a shop's coupons. Tapping a row opens the shop's
 * detail screen.
 */
package com.solbefen.customer.ui.v4.coupon.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.biz.base.BaseFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SpannableUtil;
import com.biz.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;
import com.solbefen.customer.ui.v4.discover.DiscoverShopDetailFragment;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.RestaurantCouponEntity;

import java.lang.ref.SoftReference;
import java.util.List;

public class RestaurantCouponAdapter extends BaseQuickAdapter<DepotAppVo, BaseViewHolder> {

    private ModeEnum modeEnum;
    private TabEnum tabEnum;
    /**
     * Reassigned on every convert, so it refers only to the nested list of the most recently bound
     * row.
     */
    private RecyclerView mRecyclerView;
    /**
     * Held softly and passed as-is to each nested adapter, which reads it again on every bind.
     */
    private SoftReference<CouponViewModel> couponViewModel;
    /**
     * Nested adapters indexed by shop slot. Entries stay null for slots padded by putAdapter and
     * for shops without a coupon list.
     */
    private List<BaseQuickAdapter> adapterList;
    private BaseFragment fragment;

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    public RestaurantCouponAdapter(ModeEnum modeEnum, TabEnum tabEnum,CouponViewModel couponViewModel){
        super(R.layout.item_restaurant_coupon);
        this.modeEnum = modeEnum;
        this.tabEnum = tabEnum;
        this.couponViewModel = new SoftReference<>(couponViewModel);
        this.adapterList = Lists.newArrayList();
    }

    /**
     * 更新子项数据
     * @param shopPosition 父项位置
     * @param subPosition 子项位置
     * @param item 更新的数据
     */
    public void refreshSubData(int shopPosition, int subPosition, RestaurantCouponEntity item) {
        // Does nothing until some nested adapter has been recorded. Otherwise setData replaces the
        // coupon at subPosition in that shop's adapter.
        if (adapterList.size() > 0) {
            adapterList.get(shopPosition).setData(subPosition, item);
        }
    }

    /**
     * 移除子项数据
     * @param shopPosition 父项位置
     * @param subPosition 子项位置
     */
    public void removeSubData(int shopPosition, int subPosition) {
        if (adapterList.size() == 0) {
            return;
        }
        // Removing a shop's last coupon also removes the shop row and deletes its slot. Later
        // slots then shift down in step with the rows, so removing shop 2 of 5 makes old slot 3
        // become slot 2.
        if (adapterList.get(shopPosition).getItemCount() == 1) {
            adapterList.get(shopPosition).remove(subPosition);
            remove(shopPosition);
            adapterList.remove(shopPosition);
        } else {
            adapterList.get(shopPosition).remove(subPosition);
        }

    }

    public void clearAdapterList() {
        this.adapterList.clear();
    }

    /**
     * Pads with nulls until index is valid. For example, with size 1 and index 3, three nulls are
     * added and slot 3 is then set.
     */
    private void putAdapter(int index, BaseQuickAdapter adapter) {
        while (adapterList.size() <= index) {
            adapterList.add(null);
        }
        adapterList.set(index, adapter);
    }

    public List<BaseQuickAdapter> getAdapterList() {
        return this.adapterList;
    }

    @Override
    protected void convert(BaseViewHolder helper, DepotAppVo item) {
        helper.setText(R.id.restaurant_name, item.getName());
        // The distance text carries the address icon on its left, sized from 11 dp and 14 dp
        // converted to pixels.
        Drawable addressIcon= helper.itemView.getResources().getDrawable(R.mipmap.address);
        CharSequence address = SpannableUtil.getSpannableString(addressIcon, Utils.getDistance2(item.getDistance()), Utils.dip2px(11), Utils.dip2px(14),
                SpannableUtil.LEFT);
        helper.setText(R.id.restaurant_distance, address);
        // Shops with a null coupon list get no nested adapter (a recycled row's old one is
        // cleared); their slot in adapterList stays null.
        if (item.getCouponList() != null) {
            mRecyclerView = helper.getView(R.id.restaurant_coupon_list);
            // The inner list does not take focus or scroll on its own, so the outer list handles
            // scrolling. Up to four offscreen coupon views are cached.
            mRecyclerView.setItemViewCacheSize(4);
            mRecyclerView.setFocusableInTouchMode(false);
            mRecyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(helper.itemView.getContext(), LinearLayoutManager.VERTICAL,
                    false);
            mRecyclerView.setLayoutManager(layoutManager);
            BaseQuickAdapter couponAdapter = null;
            // Mine and restaurant-record modes record the adapter at the row's layout position,
            // while exchange mode records it one below, so row 3 goes to slot 2. Any other mode
            // records nothing and sets a null adapter.
            if (modeEnum == ModeEnum.MODE_MINE || modeEnum == ModeEnum.MODE_RESTAURANT_RECORD) {
                couponAdapter = new RestaurantSubCouponAdapter(modeEnum, tabEnum, couponViewModel, item.getCouponList(),fragment,helper.getLayoutPosition());
                putAdapter(helper.getLayoutPosition(), couponAdapter);
            } else if (modeEnum == ModeEnum.MODE_EXCHANGE) {
                couponAdapter = new RestaurantSubCouponExchangeAdapter(modeEnum, tabEnum, couponViewModel, item.getCouponList(),fragment,helper.getLayoutPosition());
                putAdapter(helper.getLayoutPosition() - 1, couponAdapter);
            }
            mRecyclerView.setAdapter(couponAdapter);
        } else {
            ((RecyclerView) helper.getView(R.id.restaurant_coupon_list)).setAdapter(null);
        }
        // Opens DiscoverShopDetailFragment with the depot id under KEY_ID and the distance under
        // KEY_VALUE. The row's context must be an Activity for the cast.
        RxUtil.clickQuick(helper.itemView).subscribe(v ->{
            IntentBuilder.Builder().putExtra("KEY_ID",item.getDepotId())
                    .putExtra("KEY_VALUE",item.getDistance())
                    .startParentActivity((Activity)helper.itemView.getContext(), DiscoverShopDetailFragment.class);

        });
    }
}
