/*
 * Shows the discover page: a refreshable, paged list of strategy items under two header views, a
 * banner carousel and the three-image row. onViewCreated builds the list, headers and listeners,
 * starts an automatic refresh, then subscribes to the view model's four LiveData streams. A pull
 * to refresh asks for the discover media and the first strategy page, and load-more asks for the
 * next page. The observers fill the headers, replace or append list data, and end the refresh or
 * load-more indicators.
 */
package com.solbefen.customer.ui.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.ui.web.WebHolderFactory;
import com.biz.ui.web.WebHolderType;
import com.biz.ui.web.WebViewActivity;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DeliciousStategyEntity;
import com.solbefen.customer.ui.home.BannerViewHolder;
import com.solbefen.customer.ui.web.WebToActivityHolderImp;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class DiscoverViewFragment extends BaseLiveDataFragment<DiscoverViewModel> {

    private SuperRefreshManager mSuperRefreshManager;

    private BannerViewHolder bannerViewHolder;

    private DiscoverAdapter discoverAdapter;

    private DiscoverImageLayoutViewHolder disCoverImageLayoutViewHolder;

    public static DiscoverViewFragment newInstance() {

        Bundle args = new Bundle();

        DiscoverViewFragment fragment = new DiscoverViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creating the view model here means mViewModel exists before onViewCreated wires the
        // listeners that call it.
        initViewModel(DiscoverViewModel.class, true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSuperRefreshManager = new SuperRefreshManager(view);
        mSuperRefreshManager.setEnableRefresh(true);
        mSuperRefreshManager.setEnableLoadMore(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mSuperRefreshManager.getRecyclerView().setLayoutManager(manager);

        discoverAdapter = new DiscoverAdapter(view.getContext());
        mSuperRefreshManager.setAdapter(discoverAdapter);

        //discover下面的banner
        View bannerView = creatBanner(view);
        // Headers are stacked in the order they are added, so the banner sits above the image row.
        discoverAdapter.addHeaderView(bannerView);

        View imageViewHolder = createImageLayout(view);
        discoverAdapter.addHeaderView(imageViewHolder);

        // Each tap first installs a web-to-activity holder on the shared WebHolderFactory, which
        // maps the web goods-detail path to ProductDetailActivity. It then opens the strategy web
        // page for the tapped item's raidersCode.
        discoverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                WebToActivityHolderImp discoverWebJumpActivityHolder = new WebToActivityHolderImp(getString(R.string.web_http_url) + "activity/#/goodsDetail", "com.solbefen.customer.ui.product.ProductDetailActivity");
                WebHolderFactory.getInstance().setWebToActivityHolder(discoverWebJumpActivityHolder);
                WebViewActivity.startWebView(getActivity(),
                        getResources().getString(R.string.web_http_url) + "activity/#/strategy?raidersCode=" + ((DeliciousStategyEntity) adapter.getData().get(position)).getRaidersCode(),
                        "美味攻略",
                        WebHolderType.TYPE_ACTIVTY);
            }
        });

        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.getDeliciousStategyMoreEntity();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reloads both the header media and page 1 of the strategy list. The view
                // model resets its page counter when that page arrives.
                mViewModel.request();
                mViewModel.getDeliciousStategyEntity();
            }
        });
        // LiveData replays its latest value to a newly registered observer, so results posted
        // before initLazyData still reach the views.
        mSuperRefreshManager.autoRefresh();
        initLazyData();
    }

    /**
     * Must run after both header holders exist, because the observers dereference the two holder
     * fields.
     */
    private void initLazyData() {

        mViewModel.getDiscoverImagesLiveData().observe(this, (list) -> {
            disCoverImageLayoutViewHolder.bindData(list);
        });

        mViewModel.getDiscoverBannerLiveData().observe(this, (banners) -> {
            // The banner result, not the strategy list, ends the refresh indicator, even when the
            // banner is null.
            mSuperRefreshManager.finishRefresh();
            if (banners != null) {
                // setImages receives Medias objects, which GlideImageLoader casts back in
                // displayImage.
                bannerViewHolder.mBanner.setImages(banners.getMedias());
                // The interval is in seconds and the delay in milliseconds, so 3 becomes 3000.
                // Zero or a negative value keeps the banner's current delay.
                if (banners.getCarouselInterval() > 0) {
                    bannerViewHolder.mBanner.setDelayTime(banners.getCarouselInterval() * 1000);
                }
                bannerViewHolder.mBanner.start();
            }
        });

        mViewModel.getmDeliciousStategyLiveData().observe(this, (list) ->
                discoverAdapter.setNewData(list));


        mViewModel.getmDeliciousStategyMoreLiveData().observe(this, (list) ->
        {
            // The load-more indicator is ended first, then the page is appended. An empty page
            // appends nothing.
            mSuperRefreshManager.finishLoadmore();
            discoverAdapter.addData(list);
        });


    }

    /**
     * 3个小图片
     */
    private View createImageLayout(View view) {
        // Inflated without a parent because the adapter hosts it as a header. The holder is kept
        // in a field for the images observer.
        View imageViewHolder = View.inflate(view.getContext(), R.layout.item_discover_image_layout, null);
        disCoverImageLayoutViewHolder = new DiscoverImageLayoutViewHolder(imageViewHolder);
        return imageViewHolder;
    }

    /**
     * 广告
     */
    private View creatBanner(View view) {
        View bannerView = View.inflate(view.getContext(), R.layout.item_discover_banner_layout, null);
        bannerViewHolder = new BannerViewHolder(bannerView);
        // The loader gets the fragment's activity so that banner taps can start screens.
        bannerViewHolder.mBanner.setImageLoader(new GlideImageLoader(getActivity()));
        return bannerView;
    }


}
