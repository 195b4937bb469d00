/*
 * Lists nearby activities in a pull-to-refresh list, using the shared discover view model. Any
 * refresh trigger requests page one, and load-more asks for the next page. The two results arrive
 * on separate streams: the first replaces the list and the second appends to it. Missing location
 * swaps the empty view for a location prompt. A location update with a city name, a refresh signal
 * or a return from another screen reloads page one.
 */
package com.solbefen.customer.ui.v4.discover;

import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.biz.http.LocationInfo;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.discover.adapter.HuoYueAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class DiscoverHuoYueFragment extends DiscoverSubFragment {
    private HuoYueAdapter huoYueAdapter;

    /**
     * The id is stored in the arguments under KEY_VALUE; nothing in this class reads it back.
     */
    public static DiscoverHuoYueFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("KEY_VALUE", id);
        DiscoverHuoYueFragment fragment = new DiscoverHuoYueFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void lazyLoad() {
        // Runs when the page is first shown, so the list loads only when the user reaches it.
        mViewModel.requestNearDepotActivitys();
    }

    @Override
    public void initData() {
        // The base setup runs first because the steps below use mViewModel and
        // mSuperRefreshManager.
        super.initData();
        huoYueAdapter = new HuoYueAdapter(this);
        setAdapter(huoYueAdapter);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMoreNearDepotActivitys();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
               mViewModel.requestNearDepotActivitys();
            }
        });

        // A first-page result ends the refresh, shows the empty view when the list is null or
        // empty, and replaces the adapter's data.
        mViewModel.getmDepotAppLiveData().observe(this, data -> {
            mSuperRefreshManager.finishRefresh();
            if (data == null || data.size() == 0) {
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
            } else {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            }
            huoYueAdapter.setNewData(data);
        });

        // Ends both refresh and load-more so neither spinner stays up; true shows the empty view
        // with the location message and icon, and false only hides it.
        mViewModel.getNoLocationInfo().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                mSuperRefreshManager.finishRefresh();
                mSuperRefreshManager.finishLoadmore();
                if (result) {
                    mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                    mSuperRefreshManager.setEmptyString("无法获取地址");
                    mSuperRefreshManager.setEmptyString2Visiblity();
                    mSuperRefreshManager.setEmptyIcon(R.mipmap.discover_location);
                } else {
                    mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
                }
            }
        });

        // Next-page results are appended and end only the load-more spinner.
        mViewModel.getmDepotAppMoreLiveData().observe(this, data -> {
            mSuperRefreshManager.finishLoadmore();
            huoYueAdapter.addData(data);
        });
        mViewModel.getRefreshLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean result) {
                if (result) {
                    mViewModel.requestNearDepotActivitys();
                }
            }
        });
        // Location updates without a city name are ignored and trigger no reload.
        mViewModel.getLocationInfoLiveData().observe(this, new Observer<LocationInfo>() {
            @Override
            public void onChanged(LocationInfo locationInfo) {
                if (locationInfo != null && locationInfo.cityName != null) {
                    mViewModel.requestNearDepotActivitys();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from another screen reloads page one, whatever the request or result code.
        mViewModel.requestNearDepotActivitys();
    }
}
