/*
 * Lets the user pick a nearby shop on a map and returns its code to the calling activity. Cart
 * depots from the intent's KEY_LIST go to the view model. Each map status change queries shops
 * around the new centre, and the resulting depot list fills the map overlay and the pager of shop
 * cards. Choosing a card ends the screen with RESULT_OK and the depot code under KEY_ID.
 */
package com.solbefen.customer.ui.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.biz.util.Lists;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.ui.map.BaseShopMapFragment;

import java.util.ArrayList;

public class PreviewShopMapFragment extends BaseShopMapFragment<PreviewShopMapViewModel> {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view model is created first because the next lines hand it the depots and the
        // observers below use it.
        initViewModel(PreviewShopMapViewModel.class);
        ArrayList<CartDepotEntity> cartDepotEntities = getBaseActivity().getIntent().getParcelableArrayListExtra("KEY_LIST");
        mViewModel.setCartDepotEntities(cartDepotEntities);
        mToolbar.setTitle(R.string.text_preview_nearby_shop);

        mMapStatusChangeLiveData.observe(this, status -> {
            mViewModel.request(status.target.latitude, status.target.longitude);
        });
        mPagerAdapter.setChoose(true);
        mPagerAdapter.setShopChooseListener(entity -> {
            // 选择门店后把门店信息传回
            setProgressVisible(false);
            Intent intent = new Intent();
            intent.putExtra("KEY_ID", entity.getDepotCode());
            getBaseActivity().setResult(Activity.RESULT_OK, intent);
            finish();
        });
        mViewModel.getDepotListLiveData().observe(this, list -> {
            // A null result becomes an empty list for the overlay, while the pager receives the
            // list as it came.
            mShopOverlay.setData(list == null ? Lists.newArrayList() : list);
            mShopOverlay.addToMap();
            mShopOverlay.zoomToSpan();
            mPagerAdapter.setShopList(list);
            // The offscreen limit is set to the number of pages, so every card page stays alive.
            mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());
            mViewPager.setCurrentItem(0);
            ((View) mViewPager.getParent()).setVisibility(View.VISIBLE);
            // The transformer is applied to the second child at position 1, so it is drawn
            // transformed before any scroll happens.
            if (mViewPager.getChildCount() > 1) {
                mPageTransformer.transformPage(mViewPager.getChildAt(1), 1);
            }
        });
    }
}
