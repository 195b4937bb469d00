/*
 * Hosts three coupon list tabs for the user's own coupons and swaps them in one container, while
 * also running a location lookup whose results go into the shared location cache. initView builds
 * the tab fragments and adds the first one. It wires each tab tap to changeView, which restyles
 * the tab header, and to switchContent, which hides the old fragment and adds or shows the new
 * one. currFragment is the shared state: switchContent updates it, and the history button reads it
 * to choose which record mode to open. initData must run before lazyLoad, because lazyLoad starts
 * the location client that initData creates.
 */
package com.solbefen.customer.ui.v4.coupon;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseFragment;
import com.biz.base.BaseLazyFragment;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.util.RxUtil;
import com.biz.widget.ChangeImageView;
import com.biz.widget.MsgDialog;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.CouponMineLayoutBinding;
import com.solbefen.customer.ui.map.livedata.BdLocationLiveData;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.coupon.viewmodel.CouponViewModel;

public class MyCouponFragment extends BaseLazyFragment<CouponViewModel> {
    private CouponMineLayoutBinding couponMineLayoutBinding;
    /**
     * Index 0 holds the TAB_MAIL list, 1 the TAB_RESTAURANT list and 2 the TAB_DISCOUNT list; the
     * tab click handlers, the history button and switchContent all address them by these indexes.
     */
    private BaseFragment[] mContentFragments = new BaseFragment[3];
    private BaseFragment currFragment;
    /**
     * Starts as couponType1, so the first tap on another tab clears the first tab's highlight.
     */
    private LinearLayout preSelectedView;
    private View mEmptyView;
    FragmentManager fm;
    private BdLocationLiveData mLocationLiveData;

    @Override
    public void lazyLoad() {
        // mLocationLiveData is only created in initData, so this call needs initData to have run
        // first or it throws a NullPointerException.
        mLocationLiveData.locationClientStart();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(CouponViewModel.class);
    }

    @Override
    public void error(String throwable) {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        couponMineLayoutBinding = CouponMineLayoutBinding.inflate(inflater);
        return couponMineLayoutBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        mToolbar.setTitle("优惠券");
        preSelectedView = couponMineLayoutBinding.couponType1;
        couponMineLayoutBinding.couponType1.setOnClickListener(v -> {
            changeView((ViewGroup) v);
            // currFragment is read when the tap happens, so the hide always targets whichever tab
            // is shown at that moment.
            switchContent(currFragment, mContentFragments[0]);
        });
        couponMineLayoutBinding.couponType2.setOnClickListener(v -> {
            changeView((ViewGroup) v);
            switchContent(currFragment, mContentFragments[1]);
        });
        couponMineLayoutBinding.couponType3.setOnClickListener(v -> {
            changeView((ViewGroup) v);
            switchContent(currFragment, mContentFragments[2]);
        });

        RxUtil.clickQuick(couponMineLayoutBinding.constraintLayout1).subscribe(v -> {
            CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_RECEIVE, false);
        });
        RxUtil.clickQuick(couponMineLayoutBinding.constraintLayout2).subscribe(v -> {
            CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_EXCHANGE, false);
        });


        mContentFragments[0] = MyCouponListFragment.newInstance(ModeEnum.MODE_MINE, TabEnum.TAB_MAIL);
        mContentFragments[1] = RestaurantCouponListFragment.newInstance(ModeEnum.MODE_MINE, TabEnum.TAB_RESTAURANT);
        mContentFragments[2] = MyCouponListFragment.newInstance(ModeEnum.MODE_MINE, TabEnum.TAB_DISCOUNT);
        fm = getBaseActivity().getSupportFragmentManager();
        // Only the first tab is added up front; switchContent adds each of the other two the first
        // time it is selected.
        fm.beginTransaction().add(R.id.frame_coupon_holder, mContentFragments[0]).commitAllowingStateLoss();
        // Must point at the fragment just added, since switchContent hides currFragment when the
        // next tab is chosen.
        currFragment = mContentFragments[0];

        initMenu();

        RxUtil.clickQuick(couponMineLayoutBinding.couponMore).subscribe(v -> {
            // Compared by identity against the array, so the record mode follows whichever tab was
            // last switched to.
            if (currFragment == mContentFragments[0]) {
                CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_MAIL_RECORD);
            } else if (currFragment == mContentFragments[1]) {
                CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_RESTAURANT_RECORD);
            } else if (currFragment == mContentFragments[2]) {
                CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_DISCOUNT_RECORD);
            }
        });
    }

    @Override
    public void initData() {
        mLocationLiveData = new BdLocationLiveData(getBaseActivity());
        // Each location fix is copied into a LocationInfo and posted to the app-wide
        // LocationCache, where other observers of that cache receive it; postValue allows the
        // update to come from any thread.
        mLocationLiveData.observe(this, bdLocation -> {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.lat = bdLocation.getLatitude();
            locationInfo.lon = bdLocation.getLongitude();
            locationInfo.address = bdLocation.getLocationDescribe();
            locationInfo.cityName = bdLocation.getCity();
            LocationCache.getInstance().getLocationLiveData().postValue(locationInfo);
        });
    }


    /**
     * Expects each tab layout to hold a ChangeImageView at child 0 and a TextView at child 1; any
     * other layout would throw ClassCastException here.
     */
    private void changeView(ViewGroup v) {
        if (preSelectedView != null) {
            ((TextView) preSelectedView.getChildAt(1)).setTextColor(Color.parseColor("#ff999999"));
            ((ChangeImageView) preSelectedView.getChildAt(0)).toggle(false);
        }
        ((TextView) v.getChildAt(1)).setTextColor(Color.parseColor("#ff009285"));
        ((ChangeImageView) v.getChildAt(0)).toggle(true);

        preSelectedView = (LinearLayout) v;
    }

    public void switchContent(BaseFragment from, BaseFragment to) {
        // Tapping the tab already shown does nothing: no transaction is committed and the label
        // stays as it is.
        if (from != to) {
            FragmentTransaction transaction = fm.beginTransaction();
            // Example: the first tap on tab 2 while tab 1 is shown hides fragment 0 and adds
            // fragment 1. A later tap on tab 1 finds fragment 0 already added, so it only hides 1
            // and shows 0, and each list keeps its loaded state.
            if (!to.isAdded()) { // 先判断是否被add过
                transaction.hide(from).add(R.id.frame_coupon_holder, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
            currFragment = to;
            // The history label follows the newly shown tab; any fragment other than index 0 or 1
            // gets the third label.
            if (currFragment == mContentFragments[0]) {
                couponMineLayoutBinding.couponMoreRecode.setText("商城券历史纪录>>");
            } else if (currFragment == mContentFragments[1]) {
                couponMineLayoutBinding.couponMoreRecode.setText("餐饮券历史纪录>>");
            } else {
                couponMineLayoutBinding.couponMoreRecode.setText("惠客券历史纪录>>");
            }
        }
    }

    private void initMenu() {
        // Cleared first so that calling initMenu again does not stack duplicate help items.
        mToolbar.getMenu().clear();
        mToolbar.getMenu().add("帮助").setIcon(R.mipmap.help).setOnMenuItemClickListener(t -> {
            MsgDialog.builder(getActivity(), R.layout.msg_coupon_layout)
                    .show();
            return true;
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }
}
