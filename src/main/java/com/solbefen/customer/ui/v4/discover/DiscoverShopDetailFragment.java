/*
 * Shows one shop: its details, activities and coupons, with dialling and map navigation. initView
 * builds the two lists and the click handlers. initData reads the depot id and distance from the
 * intent and requests the depot data. The detail observer then fills the page and the fields that
 * the click handlers read. Coupon exchange and refresh signals both reload the same depot. A
 * location stream keeps the last location that has a city name, to use as the start point for
 * navigation.
 */
package com.solbefen.customer.ui.v4.discover;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.model.LatLng;
import com.biz.base.BaseLazyFragment;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.util.DialogUtil;
import com.biz.util.RxUtil;
import com.biz.util.SpannableUtil;
import com.biz.util.ToastUtils;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.DiscoverShopDetailBinding;
import com.solbefen.customer.ui.map.NavUtils;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.coupon.enums.TabEnum;
import com.solbefen.customer.ui.v4.discover.adapter.ShopActivityAdapter;
import com.solbefen.customer.ui.v4.discover.adapter.ShopCouponAdapter;
import com.solbefen.customer.ui.v4.discover.viewmodel.DiscoverViewModel;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

public class DiscoverShopDetailFragment extends BaseLazyFragment<DiscoverViewModel> {
    private DiscoverShopDetailBinding discoverShopDetailBinding;
    private ShopCouponAdapter couponAdapter;
    private ShopActivityAdapter activityAdapter;
    private RequestOptions mOptions = null;
    /**
     * Set from KEY_ID, and 0 when absent; each coupon reload uses it.
     */
    private int depotId;
    private int distance;
    private String depotName;
    /**
     * These coordinates stay 0 until the first detail result arrives, so navigation before then
     * ends at 0,0.
     */
    private double depotLongitude;
    private double depotLatitude;
    private String phone;
    /**
     * Holds the last location that had a city name; it stays null until one arrives.
     */
    private LocationInfo mLocationInfo;

    @Override
    public void lazyLoad() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(DiscoverViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        discoverShopDetailBinding = DiscoverShopDetailBinding.inflate(inflater);
        return discoverShopDetailBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setTitle("商家详情");
        // Asks before dialling; confirming opens the phone's dialer with the number, and
        // cancelling only closes the dialog.
        discoverShopDetailBinding.shopDetailPhoneLl.setOnClickListener(v -> {
            DialogUtil.createDialogView(getBaseActivity(), phone, (dialog, which) -> dialog.dismiss(),
                    R.string.btn_cancel, (dialog, which) -> {
                        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse("tel:" + phone)));
                        dialog.dismiss();
                    }, R.string.btn_dial, true);
        });
        RxUtil.click(discoverShopDetailBinding.shopDetailAddressLl).subscribe(s -> {
            // Until a location update with a city name has arrived, the map opens centred on the
            // shop.
            LatLng end = new LatLng(depotLatitude, depotLongitude);
            // The start address is passed as empty when no location is known.
            NavUtils.onBaidu(
                    discoverShopDetailBinding.shopDetailAddressLl,
                    mLocationInfo == null ? end : new LatLng(mLocationInfo.lat, mLocationInfo.lon),
                    end,
                    mLocationInfo == null ? "" : mLocationInfo.address,
                    depotName);
        });
        // The coupon adapter gets the view model and this fragment, so its rows can act through
        // them; a successful exchange comes back through the observer below.
        couponAdapter = new ShopCouponAdapter(ModeEnum.MODE_HUIMIN, TabEnum.TAB_RESTAURANT, mViewModel);
        couponAdapter.setFragment(this);
        RecyclerView couponRecyclerView = discoverShopDetailBinding.shopDetailCouponList;
        couponRecyclerView.setItemViewCacheSize(4);
        couponRecyclerView.setFocusableInTouchMode(false);
        // Nested scrolling and focus on touch are turned off on both lists, so they scroll with
        // the page rather than on their own.
        couponRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager couponLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        // A 10-pixel transparent divider only adds space between items.
        couponRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_transparent).size(10).build());
        couponRecyclerView.setLayoutManager(couponLayoutManager);
        couponRecyclerView.setAdapter(couponAdapter);

        activityAdapter = new ShopActivityAdapter();
        RecyclerView activityRecyclerView = discoverShopDetailBinding.shopDetailActivityList;
        activityRecyclerView.setItemViewCacheSize(4);
        activityRecyclerView.setFocusableInTouchMode(false);
        activityRecyclerView.setNestedScrollingEnabled(false);
        LinearLayoutManager activityLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        activityRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_transparent).size(10).build());
        activityRecyclerView.setLayoutManager(activityLayoutManager);
        activityRecyclerView.setAdapter(activityAdapter);

        // A non-null exchange result shows a toast and reloads this depot's coupons so the list
        // reflects the exchange.
        mViewModel.getExchangeCouponLiveData().observe(this, result -> {
            if (result != null) {
                ToastUtils.showShort(getBaseActivity(), "餐饮券兑换成功");
                mViewModel.getDepotCouponsByDepotId(depotId);
            }
        });
    }

    @Override
    public void initData() {
        // Both values default to 0 when the intent lacks them.
        depotId = getActivity().getIntent().getIntExtra("KEY_ID", 0);
        distance = getActivity().getIntent().getIntExtra("KEY_VALUE", 0);
        setProgressVisible(true);
        // This needs activityAdapter, which initView creates, so initView must run before
        // initData.
        activityAdapter.setDistance(distance);
        mViewModel.getDepotCouponsByDepotId(depotId);
        Drawable d = getResources().getDrawable(R.mipmap.address);
        discoverShopDetailBinding.shopDetailDistance.setText(SpannableUtil.getSpannableString(d, Utils.getDistance2(distance),
                Utils.dip2px(11), Utils.dip2px(14), SpannableUtil.LEFT));
        // Each detail result hides the progress shown above and redraws the page.
        mViewModel.getmDepotAppDetailLiveData().observe(this, new Observer<DepotAppVo>() {
            @Override
            public void onChanged(DepotAppVo depotAppVo) {
                setProgressVisible(false);
                setViewData(depotAppVo);
            }
        });

        // The banner placeholder is used both while the logo loads and when it fails.
        mOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder);

        // Any true refresh signal reloads only this depot's coupons.
        mViewModel.getRefreshLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    mViewModel.getDepotCouponsByDepotId(depotId);
                }
            }
        });

        // Fixes without a city name are skipped, so mLocationInfo keeps the last full location.
        LocationCache.getInstance().getLocationLiveData().observe(this, new Observer<LocationInfo>() {
            @Override
            public void onChanged(LocationInfo locationInfo) {
                if (locationInfo != null && locationInfo.cityName != null) {
                    mLocationInfo = locationInfo;
                }
            }
        });
    }

    /**
     * Fills both lists and the text fields, then copies the phone, coordinates and name that the
     * click handlers read later. For example, opening hours of 09:00 and 21:00 show as 09:00-21:00
     * after the prefix.
     */
    public void setViewData(DepotAppVo viewData) {
        activityAdapter.setNewData(viewData.getActivityList());
        couponAdapter.setNewData(viewData.getCouponList());
        discoverShopDetailBinding.shopDetailName.setText(viewData.getName());
        discoverShopDetailBinding.shopDetailTime.setText("营业时间：每天" + viewData.getBeginBusiness() + "-" + viewData.getEndBusiness());
        discoverShopDetailBinding.shopDetailAddress.setText(viewData.getAddress());
        discoverShopDetailBinding.shopDetailPhone.setText(viewData.getTelPhone());
        Glide.with(getView()).load(viewData.getLogoUrl(getContext())).apply(mOptions).into(discoverShopDetailBinding.shopDetailIcon);
        phone = viewData.getTelPhone();
        depotLongitude = viewData.getDepotLongitude();
        depotLatitude = viewData.getDepotLatitude();
        depotName = viewData.getName();
    }
}
