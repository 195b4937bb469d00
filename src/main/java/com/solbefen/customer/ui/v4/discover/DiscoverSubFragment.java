/*
 * Base for the discover sub-pages: a refreshable RecyclerView whose adapter, supplied by
 * subclasses through setAdapter, gets a banner header. The banner view is built in initView.
 * initData then asks the shared view model for the banner of the column named in the "KEY_VALUE"
 * argument and starts it when a matching banner arrives.
 */
package com.solbefen.customer.ui.v4.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLazyFragment;
import com.biz.ui.databinding.RecyclerviewBinding;
import com.biz.ui.holder.BannerViewHolder;
import com.biz.util.Lists;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.v4.GlideImageLoader;
import com.solbefen.customer.ui.v4.discover.viewmodel.DiscoverViewModel;
import com.solbefen.customer.ui.v4.entity.Banner;

public abstract class DiscoverSubFragment extends BaseLazyFragment<DiscoverViewModel> {

    /**
     * Inflated in onCreateView; its root is the view that initView receives.
     */
    private RecyclerviewBinding recyclerviewBinding;
    protected SuperRefreshManager mSuperRefreshManager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The sub-pages share the discover screen's view model: its location and page counter.
        initViewModel(DiscoverViewModel.class, false);
    }

    /**
     * Must be called after initView, since bannerView is only assigned there; the banner becomes
     * the adapter's header.
     */
    protected void setAdapter(BaseQuickAdapter adapter) {
        mSuperRefreshManager.setAdapter(adapter);
        adapter.addHeaderView(bannerView);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerviewBinding = RecyclerviewBinding.inflate(inflater);
        return recyclerviewBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);

        // Built once per view, so setAdapter and initData share the same banner holder.
        bannerView = getBannerImage();
    }

    //轮播
    private BannerViewHolder bannerViewHolder;

    private View bannerView;

    @Override
    public void initData() {

        // With an empty column id, no banner is requested and the header stays blank.
        final String columnId = getArguments().getString("KEY_VALUE");

        if (!TextUtils.isEmpty(columnId)) {
            mViewModel.getSurpriseBanner(columnId);
            mViewModel.getBannerLiveData().observe(this, banner -> {
                // Skips banners requested for other columns, which reach this shared view model;
                // the id match ignores case.
                if (columnId.equalsIgnoreCase(banner.getColumnId())) {
                    // Shows the single received banner as a one-item list.
                    bannerViewHolder.mBanner.setImages(Lists.newArrayList(banner));
                    bannerViewHolder.mBanner.setDelayTime(1000);
                    bannerViewHolder.mBanner.start();
                }
            });
        }
    }

    /**
     * 惊喜商品
     */
    private View getBannerImage() {
        // Inflated without a parent, so the adapter can attach it as a header; the holder is kept
        // for initData.
        final View view = View.inflate(getContext(), R.layout.discover_item_icon, null);
        bannerViewHolder = new BannerViewHolder(view);
        bannerViewHolder.mBanner.setImageLoader(new GlideImageLoader(getBaseActivity()));
        return view;
    }
}
