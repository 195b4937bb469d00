/*
 * Shows nearby depots in two stages: a page of depot rows loads first, then each row's products
 * are fetched in a separate request. Each depot row is sent with a running position, counted
 * across pages. The answer arrives through getDepotProductLiveData and updates the adapter row at
 * that position. A first page resets the counter, and load-more pages continue it. A location with
 * a city triggers one auto-refresh; the LocationCache refresh flag re-arms it for the next
 * location.
 */
package com.solbefen.customer.ui.v4.discover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.biz.http.LocationCache;
import com.biz.model.entity.ProductEntity;
import com.biz.util.GsonUtil;
import com.biz.util.Lists;
import com.biz.util.LogUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.discover.adapter.HuiMinAdapter;
import com.solbefen.customer.ui.v4.entity.DepotAppVo;
import com.solbefen.customer.ui.v4.entity.DepotProducts;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverHuiMinNewFragment extends DiscoverSubFragment {
    private HuiMinAdapter mHuiMinAdapter;

    /**
     * The position of the last depot sent for a product request, or -1 before the first.
     */
    private int postion = -1;

    /**
     * Gate that lets only the first usable location after arming start an auto-refresh.
     */
    private boolean canRefresh = true;

    public static DiscoverHuiMinNewFragment newInstance(String columnId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_VALUE", columnId);
        DiscoverHuiMinNewFragment fragment = new DiscoverHuiMinNewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {
        super.initData();
        mHuiMinAdapter = new HuiMinAdapter();
        setAdapter(mHuiMinAdapter);
        // A tips header sits above the depot rows.
        mHuiMinAdapter.addHeaderView(tipsLayout());
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMoreNearDepotProductNew();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.requestNearDepotProductNew();
            }
        });
        mViewModel.getmDepotProductLiveData().observe(this, depotProducts -> {
            mSuperRefreshManager.finishRefresh();
            mHuiMinAdapter.setNewData(depotProducts);
            // Resets the counter before sending, so a first page of 10 depots gets positions 0 to
            // 9 and the next page starts at 10.
            postion = -1;
            requsetProducts(depotProducts);

            if (depotProducts == null || depotProducts.size() == 0) {
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
            } else {
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            }
        });
        // Drops any earlier observer this fragment holds, so running initData again does not
        // append each more-page twice.
        mViewModel.getmDepotProductMoreLiveData().removeObservers(this);
        mViewModel.getmDepotProductMoreLiveData().observe(this, depotProducts -> {
            mSuperRefreshManager.finishLoadmore();
            requsetProducts(depotProducts);
            // A null page is not appended; requsetProducts also ignores it.
            if (depotProducts != null) {
                mHuiMinAdapter.addData(depotProducts);
            }
        });
        mViewModel.getNoLocationInfo().observe(this, result -> {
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
        });
        // Each product answer carries the position it was sent with, which picks the row. If
        // getItem finds no row there, the answer is dropped.
        mViewModel.getDepotProductLiveData().observe(this, products -> {
            if (products != null) {
                int position = products.getPosition();
                DepotProducts depotProducts = mHuiMinAdapter.getItem(position);
                if (depotProducts != null) {
                    LogUtil.print("返回图片对应数据编号：" + position + "\n");
                    depotProducts.setProductListVos(products.getProductListVos());
                    mHuiMinAdapter.refreshProducts(position, depotProducts);
                }
            }
        });
        mViewModel.getLocationInfoLiveData().observe(this, locationInfo -> {
            if (locationInfo == null || locationInfo.cityName == null) {
                return;
            } else {
                //请求网络
                if (canRefresh) {
                    // The refresh fires once, then the gate closes until the cache refresh flag
                    // opens it again.
                    mSuperRefreshManager.autoRefresh();
                    canRefresh = false;
                }
            }
        });
        // A true flag re-arms the gate and is posted back to false, so each signal is used once.
        LocationCache.getInstance().getRefreshLiveData().observe(LocationCache.getInstance().obtain(this), refresh -> {
            if (refresh) {
                canRefresh = true;
                LocationCache.getInstance().getRefreshLiveData().postValue(false);
            }
        });
    }

    private View tipsLayout() {
        View view = View.inflate(getContext(), R.layout.discover_item_huimin_tips, null);
        return view;
    }

    /**
     * For each depot it sends depotCode, distance, the product ids and the row index as JSON. The
     * depot that is null, or has null depot info, a null product list or an empty product id, is
     * skipped, and later depots still get their request.
     */
    private void requsetProducts(ArrayList<DepotProducts> depotProducts) {
        if (depotProducts != null) {
            int size = depotProducts.size();
            // One map and one id list are reused for every depot. GsonUtil.toJson turns them into
            // a string at the call, so clearing them for the next depot does not change a request
            // already made.
            Map<String, Object> params = new HashMap<>(size);
            List<String> productIds = Lists.newArrayList();
            depots: for (int i = 0; i < size; i++) {
                // The index goes up before the checks, so a skipped depot still uses up its index.
                postion++;
                params.clear();
                DepotProducts depotProduct = depotProducts.get(i);
                if (depotProduct == null) {
                    continue;
                }

                DepotAppVo depotAppVo = depotProduct.getDepotAppVo();
                if (depotAppVo == null) {
                    continue;
                }

                params.put("depotCode", depotProduct.getDepotAppVo().getDepotCode());
                params.put("distance", depotProduct.getDepotAppVo().getDistance());
                List<ProductEntity> productListVos = depotProduct.getProductListVos();

                // Cleared before the null check, so a depot with no product list cannot inherit
                // the previous depot's ids.
                productIds.clear();
                if (productListVos == null) {
                    continue;
                }

                for (ProductEntity productEntity : productListVos) {
                    if (!TextUtils.isEmpty(productEntity.productId)) {
                        productIds.add(productEntity.productId);
                    } else {
                        // One empty id abandons the whole depot, including ids already collected,
                        // and no request is sent for it.
                        continue depots;
                    }
                }

                params.put("productIds", productIds);
                // The current counter goes in as "position"; the answer brings it back, and the
                // row update uses it.
                params.put("position", postion);
                mViewModel.loadProducts(GsonUtil.toJson(params));
            }

        }
    }
}
