/*
 * Connects the base map's status stream to ShopViewModel: each published status requests the shops
 * around its centre, and each reply redraws the markers and refills the cards.
 */
package com.solbefen.customer.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.biz.util.Lists;
import com.solbefen.customer.R;

/**
 * The stores around the map's centre, as markers on the map and as cards below it; a card opens
 * its store or guides the way to it.
 */
public class ShopMapFragment extends BaseShopMapFragment<ShopViewModel> {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(ShopViewModel.class);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_nearby_shop);
        mMapStatusChangeLiveData.observe(this, status -> mViewModel.requestShop(status.target));
        mViewModel.getDepotEntityListLiveData().observe(this, list -> {
            // A null reply becomes an empty list for the overlay, so addToMap still removes the
            // previous markers.
            mShopOverlay.setData(list == null ? Lists.newArrayList() : list);
            mShopOverlay.addToMap();
            mPagerAdapter.setShopList(list);
            // Every card is kept alive, so turning pages does not rebuild views; the pager then
            // goes back to the first card.
            mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
            mViewPager.setCurrentItem(0);
            ((View) mViewPager.getParent()).setVisibility(View.VISIBLE);
        });
    }
}
