/*
 * Drives the home screen: a pull-to-refresh list whose four fixed sections (banner, menu, multi,
 * recommend) are filled from HomeViewModel live data, plus a header with address, scan, search and
 * message buttons. Baidu location fixes become LocationInfo values posted to the shared
 * LocationCache, whose observer here shows the city and forwards the value to the view model.
 * Refresh restarts location and reloads the page and the first recommend page, and load-more
 * appends products. The app bar fades with the pull-down offset and its background with the scroll
 * offset, and EventBus events patch the cart counts of listed products.
 */
package com.solbefen.customer.ui.home;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.biz.base.BaseLazyFragment;
import com.biz.base.EventBusEntity;
import com.biz.http.LocationCache;
import com.biz.http.LocationInfo;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.user.UserMsgFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SpannableUtil;
import com.biz.util.Utils;
import com.biz.widget.RefreshHeader;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.map.LocationActivity;
import com.solbefen.customer.ui.map.livedata.BdLocationLiveData;
import com.solbefen.customer.ui.scan.ScanActivity;
import com.solbefen.customer.ui.search.SearchActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseLazyFragment<HomeViewModel> {

    CardView mCardView;
    SuperRefreshManager mSuperRefreshManager;
    HomeListAdapter mAdapter;
    TextView mAddressView;
    ImageView mScanView;
    ImageView mMessage;
    TextView mSearchView;
    /**
     * Background of the app bar; its alpha (0 to 255) follows the list's scroll offset in
     * onScrolled.
     */
    Drawable mDrawable;
    BdLocationLiveData mLocationLiveData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The view model is created here so mViewModel exists before onViewCreated binds its
        // observers.
        initViewModel(HomeViewModel.class);
    }

    @Override
    public void error(String msg) {
        // A failed load makes the app bar opaque again, since a pull gesture may have faded it,
        // and stops the refresh animation.
        mAppBarLayout.setAlpha(1.0f);
        mSuperRefreshManager.finishRefresh();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mAdapter is set only in onViewCreated, so this guard skips hints that arrive before the
        // view exists. Becoming visible triggers a refresh, and the progress view is hidden once
        // cart data arrives.
        if (isVisibleToUser && mAdapter != null) {
            mSuperRefreshManager.autoRefresh();
            mViewModel.getCartData().observe(HomeFragment.this,t -> {
                setProgressVisible(false);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the same refresh on every resume once the view has been built.
        if (mAdapter != null) {
            mSuperRefreshManager.autoRefresh();
            mViewModel.getCartData().observe(HomeFragment.this,t -> {
                setProgressVisible(false);
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // EventBus throws if an already registered subscriber registers again; this registration
        // is paired with the unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The color drawable starts at alpha 0, so the app bar is fully transparent while the list
        // is at the top.
        mDrawable = getResources().getDrawable(R.color.base_color);

        // 这里直接使用 Drawable 而不是 ColorDrawable 的方法属性
        mDrawable.setAlpha(0);

        mAppBarLayout.setBackgroundDrawable(mDrawable);

        mSuperRefreshManager = new SuperRefreshManager(view);
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);

        mAddressView = findViewById(R.id.tv_address);
        mScanView = findViewById(R.id.tv_scan);
        mMessage = findViewById(R.id.home_message);
        mSearchView = findViewById(R.id.edit_search);
        // With touch focus turned off, a tap reaches the click listener that opens SearchActivity
        // instead of focusing the field.
        mSearchView.setFocusableInTouchMode(false);

        RecyclerView recyclerView = mSuperRefreshManager.getRecyclerView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemViewCacheSize(10);

        mAdapter = new HomeListAdapter();
        mAdapter.setFragment(this);
        mSuperRefreshManager.setAdapter(mAdapter);

        // This replaces the cache size of 10 set above, so the list keeps 4 offscreen views.
        mSuperRefreshManager.getRecyclerView().setItemViewCacheSize(4);

        mLocationLiveData = new BdLocationLiveData(getBaseActivity());
        // Location updates start here; each fix is handled by the observer set in bindData.
        mLocationLiveData.locationClientStart();

        // The adapter shows these sections in the order they are added; page data arrives later
        // through setHomeEntity.
        mAdapter.addData(new HomeItemEntity(HomeItemEntity.TYPE_BANNER));
        mAdapter.addData(new HomeItemEntity(HomeItemEntity.TYPE_MENU));
        mAdapter.addData(new HomeItemEntity(HomeItemEntity.TYPE_MULTI));
        mAdapter.addData(new HomeItemEntity(HomeItemEntity.TYPE_RECOMMEND));
        initListener();
        bindData();
    }

    private void bindData() {
        // Each fix is copied into a LocationInfo and posted to the app-wide cache. postValue
        // delivers the value on the main thread, so this works from any thread, and the cache
        // observer below reacts to it.
        mLocationLiveData.observe(this, (BDLocation bdLocation) -> {
            LocationInfo locationInfo = new LocationInfo();
            locationInfo.lat = bdLocation.getLatitude();
            locationInfo.lon = bdLocation.getLongitude();
            locationInfo.address = bdLocation.getLocationDescribe();
            locationInfo.cityName = bdLocation.getCity();
            LocationCache.getInstance().getLocationLiveData().postValue(locationInfo);
        });

        mViewModel.getHomePageListLiveData().observe(this,t -> {
            // Page data ends the refresh, marks the lazy fragment as loaded and makes the app bar
            // opaque again.
            mSuperRefreshManager.finishRefresh();
            setHasLoaded(true);
            mAdapter.setHomeEntity(t);
            mAppBarLayout.setAlpha(1.0f);
        });

        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the next page of recommended products, which arrives through the
                // more-list live data below.
                mViewModel.getRecommendProductMoreList();
            }
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts location so the cache and the view model get a fresh
                // position, then reloads the page and the first page of recommended products.
                mLocationLiveData.locationClientStart();
                mViewModel.homePage();
                mViewModel.getRecommendProductList();
            }
        });

        // The first page replaces the adapter's products; later pages are appended by the observer
        // below.
        mViewModel.getProductListLiveData().observe(this,mAdapter::setProductEntities);

        mViewModel.getProductListMoreLiveData().observe(this, t -> {
            mSuperRefreshManager.finishLoadmore();
            mAdapter.addProductEntities(t);
        });

        LocationCache.getInstance().getLocationLiveData().observe(this, (LocationInfo locationInfo) -> {
            if (locationInfo != null && locationInfo.cityName != null) {
                Drawable d = getResources().getDrawable(R.drawable.vector_address);
                // The icon is 26dp in pixels each way; on a screen with density 3.0 that is 78
                // pixels.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
                // Removes the "市" character from the city name and places the address icon
                // according to SpannableUtil.Right.
                SpannableString spannableString = SpannableUtil.getSpannableString(d, locationInfo.cityName.replace("市", ""), width, height, SpannableUtil.Right);
                mAddressView.setText(spannableString);
            }
            // The value is forwarded even when it is null or has no city, so the view model always
            // holds the latest cached value.
            mViewModel.setLocationInfo(locationInfo);
        });
    }

    /**
     * Left empty; loading is driven by autoRefresh in onResume and setUserVisibleHint.
     */
    @Override
    public void lazyLoad() {

    }


    /**
     * Sets the selected state of the header views together. True also selects the search view,
     * while false leaves the search view's state unchanged.
     */
    private void transition(boolean isTransition) {
        if (isTransition) {
            mMessage.setSelected(true);
            mScanView.setSelected(true);
            mAddressView.setSelected(true);
            mSearchView.setSelected(true);
        } else {
            mMessage.setSelected(false);
            mScanView.setSelected(false);
            mAddressView.setSelected(false);
        }
    }

    private void initListener() {

        RxUtil.click(mAddressView).subscribe(v -> IntentBuilder.Builder().setClass(this.getBaseActivity(), LocationActivity.class).startActivity());

        RxUtil.click(mScanView).subscribe(v -> IntentBuilder.Builder().setClass(getBaseActivity(), ScanActivity.class).startActivity());

        RxUtil.click(mSearchView).subscribe(t -> IntentBuilder.Builder().setClass(getContext(), SearchActivity.class).startActivity());
        //消息
        RxUtil.click(mMessage)
                .subscribe(v -> {
                    if(UserModel.getInstance().isLogin()) {
                        IntentBuilder.Builder().startParentActivity(getActivity(), UserMsgFragment.class);
                    } else {
                        LoginActivity.goLogin(getContext());
                    }
                });

        // The cast requires the refresh layout's header to be the project's RefreshHeader.
        RefreshHeader refreshHeader = (RefreshHeader) mSuperRefreshManager.getRefreshLayout().getRefreshHeader();

        refreshHeader.setListener(new RefreshHeader.HomeRefreshListener() {

            @Override
            public void onFinish() {}

            @Override
            public void onHide() {

            }

            @Override
            public void onShow() {}

            @Override
            public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {
                // Alpha falls linearly from 1 to 0 as the pull offset reaches the app bar height,
                // then snaps to 1 at 0.7 or above and to 0 at 0.35 or below. With a height of 150,
                // offset 30 gives 0.8, shown as 1; offset 60 gives 0.6, kept as is; offset 120
                // gives 0.2, shown as 0.
                int height = mAppBarLayout.getHeight();
                offset = offset >= height ? height : offset;
                float percentS = 1.0f - offset * 1.0f / height;
                if (percentS >= 0.7f) {
                    percentS = 1.0f;
                } else {
                    if (percentS <= 0.35f) {
                        percentS = 0.0f;
                    }
                }
                float finalPercentS = percentS;
                mAppBarLayout.setAlpha(finalPercentS);
            }

            @Override
            public void onReleasing(float percent, int offset, int headerHeight, int extendHeight) {
                // Uses the same mapping as onPullingDown, so the bar fades back in as the header
                // retracts.
                int height = mAppBarLayout.getHeight();
                offset = offset >= height ? height : offset;
                float percentS = 1.0f - offset * 1.0f / height;
                if (percentS >= 0.7f) {
                    percentS = 1.0f;
                } else {
                    if (percentS <= 0.35f) {
                        percentS = 0.0f;
                    }
                }
                float finalPercentS = percentS;
                mAppBarLayout.setAlpha(finalPercentS);
            }
        });

        mSuperRefreshManager.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            /**
             * 滑动改变的透明度
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A scroll distance of 80dp maps to the full alpha of 255. If dip2px(80) is 240,
                // an offset of 120 gives 127. Values of 230 and above are held at 240 and values
                // below 30 become 0, so the bar is clear near the top and almost opaque further
                // down.
                int i = recyclerView.computeVerticalScrollOffset();
                int alphaPercent = i * 255 / Utils.dip2px(80);
                if (alphaPercent >= 230) {
                    alphaPercent = 240;
                    transition(false);
                } else if(alphaPercent < 30) {
                    transition(false);
                    alphaPercent = 0;
                }
                mDrawable.setAlpha(alphaPercent);
            }
        });
    }

    private void firstDialog(PopupEntity popupEntity) {
        // The dialog has no title and ignores touches outside it, so it closes only through its
        // own buttons.
        FirstDialog mFirstViewDialog = new FirstDialog(getActivity(), popupEntity);
        // requestWindowFeature must be called before the content is set, which happens in the
        // dialog's onCreate during show.
        mFirstViewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mFirstViewDialog.setCanceledOnTouchOutside(false);
        mFirstViewDialog.show();

    }


    @Override
    public void onDestroyView() {
        // Unregisters before super.onDestroyView, pairing with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 刷新数据
     *
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(EventBusEntity event) {
        // Finds the first product whose id equals the event's type string, ignoring case, and sets
        // its cart count to the event's number. A null list is skipped.
        List<ProductEntity> productEntities = mAdapter.getProductEntities();
        if(productEntities != null) {
            for (ProductEntity productEntity : productEntities) {
                if (event.getTypeStr().equalsIgnoreCase(productEntity.getProductId())) {
                    productEntity.cartCount = event.getTypeNum();
                    break;
                }
            }
        }
    }

}
