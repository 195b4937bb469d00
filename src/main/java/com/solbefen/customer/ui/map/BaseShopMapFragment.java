/*
 * Sets up the map, the shop overlay and the card pager once the view exists, and links them both
 * ways: a marker tap moves the pager, and a page change highlights its marker. Location fixes and
 * finished map moves both end up in mMapStatusChangeLiveData, which a subclass observes to load
 * shops for the map centre.
 */
package com.solbefen.customer.ui.map;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.TextureMapView;
import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewModel;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.map.livedata.BdLocationLiveData;
import com.solbefen.customer.ui.map.overlay.ShopOverlay;
import com.solbefen.customer.ui.map.widget.ScalePageTransformer;

/**
 * A map of shops with a pager of shop cards below it: a marker tap turns the pager to its shop and
 * a page turn selects its marker. The user's position is located when the screen opens, and every
 * new map position is published through mMapStatusChangeLiveData for the subclass to query shops.
 */
public abstract class BaseShopMapFragment<T extends BaseViewModel> extends BaseLiveDataFragment<T> {
    protected TextureMapView mMapView;
    protected BaiduMap mBaiduMap;
    protected ViewPager mViewPager;
    protected ShopPagerAdapter mPagerAdapter;
    protected ShopOverlay mShopOverlay;
    protected ViewPager.PageTransformer mPageTransformer;
    protected BdLocationLiveData mBdLocationLiveData;
    /**
     * Created with the fragment rather than in onViewCreated, so a subclass can observe it right
     * after calling super.onViewCreated.
     */
    protected MutableLiveData<MapStatus> mMapStatusChangeLiveData = new MutableLiveData<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_map_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMapView = findViewById(R.id.map_view);
        mViewPager = findViewById(R.id.viewpager);
        mBaiduMap = mMapView.getMap();
        mPagerAdapter = new ShopPagerAdapter();
        mPageTransformer = new ScalePageTransformer();
        mViewPager.setPageTransformer(false, mPageTransformer);
        mViewPager.setAdapter(mPagerAdapter);
        // The overlay is built after the pager so the marker callback can move it; the tapped
        // marker's index becomes the page index, which assumes markers and pages share one order.
        mShopOverlay = new ShopOverlay(getContext(), mBaiduMap);
        mShopOverlay.setOnMarkerListener(index -> mViewPager.setCurrentItem(index));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager may hold more pages than the overlay has markers, so only positions
                // with a marker are passed on; with 5 pages and 3 markers, positions 3 and 4 are
                // skipped.
                if (position < mShopOverlay.getOverlayList().size()) {
                    mShopOverlay.markerClick(position);
                }
            }
        });
        mBdLocationLiveData = new BdLocationLiveData(mMapView);
        // Each location fix goes to the adapter, and the map's current status is published so
        // shops are requested at once, without waiting for the user to move the map.
        mBdLocationLiveData.observe(this, location -> {
            mPagerAdapter.setBDLocation(location);
            mMapStatusChangeLiveData.setValue(mBaiduMap.getMapStatus());
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            public void onMapStatusChangeStart(MapStatus mapStatus, int reason) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Only finished moves are published, which gives one request per pan or zoom
                // rather than one per frame; the start and ongoing callbacks above do nothing.
                mMapStatusChangeLiveData.setValue(mapStatus);
            }
        });
    }
}
