/*
 * Builds a group-buy product detail screen on top of BaseProductDetailFragment by overriding its
 * hooks for the bottom bar, price block, countdown and group lists. setGroupBuyEntity is the hub.
 * It sets prices and labels, picks the bottom bar state from activeStatus, and wires the buy-alone
 * and start-group buttons to the order preview. It also subscribes to the view model's LiveData,
 * so the open-groups list and the running-groups view fill in as data arrives. Both purchase paths
 * write into the entity's shared productDetail and then pass it on in a one-item cart list.
 */
package com.solbefen.customer.ui.product;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.model.UserModel;
import com.biz.model.entity.GroupRunningEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.SysTimeUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.NetWorkUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.GroupBuyDetailDataEntity;
import com.solbefen.customer.model.entity.GroupBuyingPeople;
import com.solbefen.customer.model.entity.ShareData;
import com.solbefen.customer.ui.adapter.GroupBuyingPeopleAdapter;
import com.solbefen.customer.ui.adapter.GroupBuyingScrollAdapter;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.GroupBuyingDialog;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团商品详情
 */
public class GroupBuyingDetailFragment extends BaseProductDetailFragment {

    /**
     * Bottom bar views bound in createBottomLayout. They stay null until the base class calls that
     * hook, so the status code in setGroupBuyEntity relies on it having run first.
     */
    private TextView groupBuyBottomMyselfPrice;
    private TextView groupBuyBottomPrice;
    private TextView groupTv;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The group-buy block is shown as soon as the view exists. setGroupBuyEntity sets it
        // visible again once data arrives.
        mDeliciousLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createBottomLayout() {
        // The layout is inflated with attach set to false and then added by hand. The fields below
        // are looked up inside mBottomContainer, so they only resolve after this addView.
        mBottomContainer.addView(getLayoutInflater().inflate(R.layout.item_product_detail_delicious_shop_bottom_layout, mBottomContainer, false));
        buyMyself = mBottomContainer.findViewById(R.id.buy_myself);
        groupBuyBottomMyselfPrice = mBottomContainer.findViewById(R.id.group_buy_bottom_myself_price);
        groupBuyBottomPrice = mBottomContainer.findViewById(R.id.group_buy_bottom_price);
        groupTv = mBottomContainer.findViewById(R.id.group_tv);
        groupBuyBottomPriceLl = mBottomContainer.findViewById(R.id.group_buy_bottom_price_ll);
    }

    /**
     * Does nothing here. The group people list is built in setGroupBuyingPeopleEntity instead.
     */
    @Override
    protected void createGroupBuyingPeople() {
    }

    @Override
    protected void setGroupBuyingPeopleEntity(List<GroupBuyingPeople> entity, GroupBuyDetailDataEntity mainEntity) {
        super.setGroupBuyingPeopleEntity(entity, mainEntity);
        // A null or empty list hides the whole open-groups section, so the header, more button and
        // list are never touched.
        if (entity == null || entity.size() == 0) {
            mLlGroupBuying.setVisibility(View.GONE);
        } else {
            mLlGroupBuying.setVisibility(View.VISIBLE);

            mTvGroupBuyingNum.setText(entity.size() + "人正在开团，可直接参与");
            // The more button opens a dialog with the full list and mainEntity. If there is no
            // network, it shows a toast instead of the dialog.
            RxUtil.click(mGroupBuyMore).subscribe(tt -> {
                if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                    ToastUtils.showLong(BaseApplication.getAppContext(), "网络好像有点问题，请检查后重试");
                } else {
                    GroupBuyingDialog dialog = new GroupBuyingDialog(getActivity(), entity, mainEntity);
                    dialog.show();
                }
            });
            // Only the first three entries go to the inline list. For example, 5 open groups give
            // entries 0 to 2 here, while the header still reads 5.
            List<GroupBuyingPeople> data = new ArrayList<>();
            for (int i = 0; i < entity.size(); i++) {
                if (i < 3) {
                    data.add(entity.get(i));
                }
            }
            mListGroupBuyingPeople.setHasFixedSize(true);
            mListGroupBuyingPeople.setNestedScrollingEnabled(false);
            // The list is vertical with nested scrolling turned off, so it lays out inside the
            // page's own scroll. A new adapter is created on every call.
            mListGroupBuyingPeople.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
            mGroupBuyingPeopleAdapter = new GroupBuyingPeopleAdapter(mainEntity, getActivity());
            mListGroupBuyingPeople.setAdapter(mGroupBuyingPeopleAdapter);
            mGroupBuyingPeopleAdapter.setNewData(data == null ? Lists.newArrayList() : data);
        }
    }

    @Override
    protected void setGroupRunningEntity(List<GroupRunningEntity> entity) {
        super.setGroupRunningEntity(entity);
        if (entity == null || entity.size() == 0) {
            mScrollviewGroupBuying.setVisibility(View.GONE);
        } else {
            // More than three running groups go to the scrolling view. Three or fewer go to a
            // plain RecyclerView list, so exactly one of the two is visible.
            if (entity.size() > 3) {
                mScrollviewGroupBuying.setVisibility(View.VISIBLE);
                scrollviewGroupBuyingNo.setVisibility(View.GONE);
                mScrollviewGroupBuying.setData(entity);
            } else {
                mScrollviewGroupBuying.setVisibility(View.GONE);
                scrollviewGroupBuyingNo.setVisibility(View.VISIBLE);
                GroupBuyingScrollAdapter mAdapter = new GroupBuyingScrollAdapter(getBaseActivity());
                mAdapter.setNewData(entity);
                scrollviewGroupBuyingNo.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
                scrollviewGroupBuyingNo.setAdapter(mAdapter);
            }
            // The fade is timed from the list size at 1050 ms per entry. For example, 4 entries
            // fade after 4200 ms. The view faded is the same one picked above by the size-over-3
            // test.
            new Handler().postDelayed(new Runnable() {

                @Override

                public void run() {

                    mScrollviewGroupBuying.onDetachedFromWindow();
                    fadeOut(entity.size() > 3 ? mScrollviewGroupBuying : scrollviewGroupBuyingNo);
                }

            }, entity.size() * 1050);
        }
    }

    @Override
    protected void addPromotionMenu(ShareData shareData, String shareUrl, long activeId) {
        super.addPromotionMenu(shareData, shareUrl, activeId);
        // The share menu is only rebuilt when the stored ShareType preference is non-empty.
        // Otherwise the base class menu stays as it is.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ShareType", "ShareType"))) {
            // The group-buy share page URL is built from the web base string plus the activity id,
            // replacing whatever URL the base class gave the share helper.
            String url = getString(R.string.web_http_url) + "groupshop/#/group_goods?groupBuyId=" + activeId;
            mShareHelper.url(url);
            mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri(shareData.getShareImage()));
            mShareHelper.shareTitle(shareData.getShareTitle());
            mShareHelper.message(shareData.getShareDesc());
            // The menu is cleared first, so this leaves a single always-shown share item.
            mToolbar.getMenu().clear();
            mToolbar.getMenu().add(0, 0, 0, "分享").setIcon(R.drawable.vector_tool_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mToolbar.setOnMenuItemClickListener(item -> {
                if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                    ToastUtils.showLong(BaseApplication.getAppContext(), "网络好像有点问题，请检查后重试");
                } else {
                    // A bottom sheet only opens with share data, a non-empty URL and a share
                    // helper present. The listener returns false in every case.
                    if (shareData != null && !TextUtils.isEmpty(url) && mShareHelper != null)
                        BottomSheetBuilder.createBottomSheet(getContext(), url, mShareHelper);
                }
                return false;
            });
        }
    }

    @Override
    protected void setGroupBuyEntity(GroupBuyDetailDataEntity entity) {
        super.setGroupBuyEntity(entity);
        // The main price field shows the group-buy price. The null check guards against the base
        // layout not having this view.
        if (mTvPrice != null) {
            mTvPrice.setText(PriceUtil.formatRMBStyle(entity.groupBuyPrice, 14, 24));
        }
        // The second price is shown only when it differs from the group-buy price and is above
        // zero. For example, 19.9 against 29.9 shows 29.9, while equal prices or a showPrice of 0
        // leave the field invisible but still taking space.
        if (entity.groupBuyPrice == entity.productDetail.showPrice) {
            price2Tv.setVisibility(View.INVISIBLE);
        } else {
            if (entity.productDetail.showPrice <= 0) {
                price2Tv.setVisibility(View.INVISIBLE);
            } else {
                price2Tv.setText(PriceUtil.formatRMB(entity.productDetail.showPrice));
                price2Tv.setVisibility(View.VISIBLE);
            }
        }
        // These observers are added each time setGroupBuyEntity runs. The people callback captures
        // this entity, which the dialog and adapter then receive.
        mViewModel.getGroupBuyingPeopleLiveData().observe(this, groupBuyingPeople -> setGroupBuyingPeopleEntity(groupBuyingPeople, entity));
        mViewModel.getGroupRunningEntityLiveData().observe(this, this::setGroupRunningEntity);
        deliverGoods.setVisibility(View.GONE);
        mFlDeliciousCustomStage.setVisibility(View.GONE);
        mMarqueeView.setVisibility(View.GONE);
        mDeliciousLayout.setVisibility(View.VISIBLE);
        tvPoepleNum.setVisibility(View.VISIBLE);
        tvSalesNum.setVisibility(View.VISIBLE);
        tvPoepleNum.setText(entity.singleGroupPeoples + "人团");
        tvSalesNum.setText("已售" + entity.salesCount + "件");
        // Only STAY, DOING and STOP change the countdown and bottom bar. Any other status leaves
        // them as the layout and earlier calls set them.
        switch (entity.activeStatus) {
            case "STAY":
                countTimeStage.setText("距离开始");
                // Counts over a day show a rounded-up day label instead of the live timer. For
                // example, a ttl of 90,000,000 ms gives 1 whole day plus a 1-hour remainder, so
                // the label shows 2 days. Exactly 86,400,000 ms has no hour remainder and shows 1
                // day. A remainder under one hour also counts as no remainder.
                if (timeDay(entity.activeStartTtl) > 0) {
                    mCountTimeView.setVisibility(View.GONE);
                    countTimeDayView.setVisibility(View.VISIBLE);
                    if (timeHour(entity.activeStartTtl)) {
                        countTimeDayView.setText((timeDay(entity.activeStartTtl) + 1) + "天");
                    } else {
                        countTimeDayView.setText(timeDay(entity.activeStartTtl) + "天");
                    }
                } else {
                    // Under one day, the live timer runs to the start time, and the day label is
                    // hidden.
                    mCountTimeView.setVisibility(View.VISIBLE);
                    countTimeDayView.setVisibility(View.GONE);
                    setTimeLoad(entity.activeStartTtl);
                }

                // Before the start, the group-buy price is hidden, the start button is greyed and
                // disabled, and only the sell price shows for buying alone.
                groupBuyBottomPrice.setVisibility(View.GONE);
                groupTv.setText("即将开始");
                groupTv.setTextSize(16);
                groupBuyBottomPriceLl.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                groupBuyBottomMyselfPrice.setText(PriceUtil.formatRMBStyle(entity.productDetail.sellPrice, 12, 13,
                        getResources().getColor(R.color.color_212121)));
                groupBuyBottomPriceLl.setEnabled(false);
                RxUtil.click(groupBuyBottomPriceLl).subscribe(s -> {
                });
                break;
            case "DOING":
                countTimeStage.setText("距结束仅剩");
                if (timeDay(entity.activeTtl) > 0) {
                    mCountTimeView.setVisibility(View.GONE);
                    countTimeDayView.setVisibility(View.VISIBLE);
                    if (timeHour(entity.activeTtl)) {
                        countTimeDayView.setText((timeDay(entity.activeTtl) + 1) + "天");
                    } else {
                        countTimeDayView.setText(timeDay(entity.activeTtl) + "天");
                    }
                } else {
                    mCountTimeView.setVisibility(View.VISIBLE);
                    countTimeDayView.setVisibility(View.GONE);
                    // The same day rule as STAY applies here, counting down to the end through
                    // activeTtl.
                    setTimeLoad(entity.activeTtl);
                }
                // While running, the button shows the group-buy price as white text on the active
                // colour and is enabled.
                groupBuyBottomPrice.setText(PriceUtil.formatRMBStyle(entity.groupBuyPrice, 12, 13).toString());
                groupBuyBottomPrice.setVisibility(View.VISIBLE);
                groupBuyBottomPrice.setTextColor(getResources().getColor(R.color.white));
                groupTv.setText("发起拼团");
                groupBuyBottomPriceLl.setBackgroundColor(getResources().getColor(R.color.color_009285));
                groupBuyBottomMyselfPrice.setText(PriceUtil.formatRMBStyle(entity.productDetail.sellPrice, 12, 13,
                        getResources().getColor(R.color.color_212121)));
                groupBuyBottomPriceLl.setEnabled(true);
                break;
            case "STOP":
                groupBuyBottomPriceLl.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
                mCountTimeView.setVisibility(View.GONE);
                groupBuyBottomPrice.setVisibility(View.GONE);
                countTimeStage.setText("拼团已结束");
                groupTv.setText("拼团已结束");
                groupTv.setTextSize(16);
                groupBuyBottomMyselfPrice.setText(PriceUtil.formatRMBStyle(entity.productDetail.sellPrice, 12, 13,
                        getResources().getColor(R.color.color_212121)));
                groupBuyBottomPriceLl.setEnabled(false);
                RxUtil.click(groupBuyBottomPriceLl).subscribe(s -> {
                });
                break;
        }
        // The depot code is read once, before the click handlers change productDetail.depotCode,
        // so both handlers see the product's original code.
        final String productDepotCode = entity.productDetail.getDepotCode();
        if (buyMyself != null) {
            RxUtil.click(buyMyself).subscribe(s -> {
                if (!UserModel.getInstance().isLogin()) {
                    LoginActivity.goLogin(getView());
                } else {
                    // An empty depot code falls back to STORE for the cart group.
                    String s1 = TextUtils.isEmpty(productDepotCode) ? "STORE" : productDepotCode;
                    // This changes the shared productDetail in place, setting quantity to 1 and
                    // selected to true, and undoes what starting or joining a group set on it.
                    // Later reads of the entity see these values.
                    entity.productDetail.quantity = 1;
                    entity.productDetail.depotCode = productDepotCode;
                    entity.productDetail.activityIdStr = null;
                    entity.productDetail.groupBuyActivityId = null;
                    CartDepotEntity item = new CartDepotEntity();
                    item.depotCode = s1;
                    entity.productDetail.selected = true;
                    item.productRespVos = Lists.newArrayList(entity.productDetail);
                    ArrayList<CartDepotEntity> list = Lists.newArrayList(item);
                    // The order preview gets the one-item list with no order type extra. This sets
                    // it apart from the group path below.
                    IntentBuilder.Builder().putExtra("KEY_LIST", list).startParentActivity(getActivity(), OrderPreviewFragment.class);
                }
            });
        }
        // Starting a group checks the network, then login, then opens order preview as type
        // ACTIVITY_GROUP_BUY. It tags the product with this activity id and no group to join.
        if (groupBuyBottomPriceLl != null) {
            RxUtil.click(groupBuyBottomPriceLl).subscribe(s -> {
                if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                    ToastUtils.showLong(BaseApplication.getAppContext(), "网络好像有点问题，请检查后重试");
                } else {
                    if (!UserModel.getInstance().isLogin()) {
                        LoginActivity.goLogin(getView());
                    } else {
                        // The cart group keeps the product's own depot code (or STORE), while the
                        // product itself is set to STORE and tagged with this activity's id.
                        String s1 = TextUtils.isEmpty(productDepotCode) ? "STORE" : productDepotCode;
                        entity.productDetail.quantity = 1;
                        CartDepotEntity item = new CartDepotEntity();
                        item.depotCode = s1;
                        entity.productDetail.selected = true;
                        entity.productDetail.depotCode = "STORE";
                        entity.productDetail.activityIdStr = entity.activeId;
                        entity.productDetail.groupBuyActivityId = null;
                        item.productRespVos = Lists.newArrayList(entity.productDetail);
                        ArrayList<CartDepotEntity> list = Lists.newArrayList(item);
                        IntentBuilder.Builder()
                                .putExtra("KEY_LIST", list)
                                .putExtra("KEY_ORDERTYPE", "ACTIVITY_GROUP_BUY")
                                .startParentActivity(getActivity(), OrderPreviewFragment.class);
                    }
                }
            });
        }


        // Off-shelf and out-of-stock states run after the status switch and override its bottom
        // bar. Buy-alone is hidden and the start button is greyed with a fixed label.
        if (entity.productDetail.saleStatus) {
            groupBuyBottomPriceLl.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
            buyMyself.setVisibility(View.GONE);
            groupBuyBottomPriceLl.setVisibility(View.VISIBLE);
            groupBuyBottomPrice.setVisibility(View.GONE);
            groupTv.setVisibility(View.VISIBLE);
            groupTv.setText("商品已下架");
            groupBuyBottomPriceLl.setEnabled(false);
            RxUtil.click(groupBuyBottomPriceLl).subscribe(s -> {
            });
        }

        // This check runs after the off-shelf one, so when both hold, the out-of-stock label is
        // the one left showing.
        if (entity.productDetail.isNoProduct()) {
            groupBuyBottomPriceLl.setBackgroundColor(getResources().getColor(R.color.color_eeeeee));
            buyMyself.setVisibility(View.GONE);
            groupBuyBottomPriceLl.setVisibility(View.VISIBLE);
            groupBuyBottomPrice.setVisibility(View.GONE);
            groupTv.setVisibility(View.VISIBLE);
            groupTv.setText("暂时缺货");
            groupBuyBottomPriceLl.setEnabled(false);
            RxUtil.click(groupBuyBottomPriceLl).subscribe(s -> {
            });
        }
    }

    @Override
    protected void setEntity(ProductEntity entity) {
        super.setEntity(entity);
        // The title is cleaned with replaceBlank, and the promotion tags from the base class are
        // hidden on this screen.
        mTvTitle.setText(replaceBlank(entity.getName()));
        promotionTagList.setVisibility(View.GONE);
    }

    /**
     * The timer counts from the current system time to that time plus the given milliseconds and
     * stops itself at the end. run is only called when it is not already running, so repeat calls
     * don't start it twice.
     */
    private void setTimeLoad(long time) {
        if (mCountTimeView != null) {
            mCountTimeView.setBeginTimes(SysTimeUtil.getSysTime(getContext()), SysTimeUtil.getSysTime(getContext()) + time, () -> mCountTimeView.stop());
            if (!mCountTimeView.isRun()) {
                mCountTimeView.run();
            }
        }
    }

    private long timeDay(long endTime) {
        long nd = 1000 * 24 * 60 * 60;
        // Adding and then subtracting the same system time leaves the ttl itself. Integer division
        // by one day's milliseconds drops any remainder, so 47 hours gives 1.
        long diff = (SysTimeUtil.getSysTime(getContext()) + endTime) - SysTimeUtil.getSysTime(getContext());
        long day = diff / nd;
        return day;
    }

    /**
     * Returns true when the part left over after whole days has at least one full hour. For
     * example, 25 hours gives an hour value of 1 and returns true, while 24 hours 30 minutes gives
     * 0 and returns false.
     */
    private boolean timeHour(long endTime) {
        long nd = 1000 * 24 * 60 * 60;
        long nh = 1000 * 60 * 60;
        long diff = (SysTimeUtil.getSysTime(getContext()) + endTime) - SysTimeUtil.getSysTime(getContext());
        long day = diff / nd;
        long hour = diff % nd / nh;
        if (hour > 0) {
            return true;
        }
        return false;
    }

    private void fadeOut(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            // Already hidden. Nothing to do.
            return;
        }

        // The view is disabled and given a 500 ms fade from fully opaque to clear, and is then
        // marked GONE.
        view.setEnabled(false);
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        view.startAnimation(animation);
        view.setVisibility(View.GONE);
    }

}
