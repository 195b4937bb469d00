/*
 * Abstract fragment that shows a banner header above a refreshable, load-more product list, all
 * fed by a SalesPromotioViewModel. The view model's from-type string, with spaces removed, sets
 * the title and picks one of three display modes, which decide the adapter setup and the layout
 * manager. bindData subscribes to the view model's live data: a full list replaces the adapter
 * contents, a further page is appended, and banner data rebuilds the carousel, and each ends its
 * matching refresh or load-more indicator. The view model is created in onAttach, so it exists
 * before onViewCreated reads it. Subclasses supply initView, which runs first in onViewCreated.
 */
package com.solbefen.customer.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.biz.base.BaseLiveDataFragment;
import com.biz.util.Utils;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.MultiMediaInfo;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBannerAndListFragment extends BaseLiveDataFragment<SalesPromotioViewModel> {
    /**
     * Built in onViewCreated, so error, onResume and onActivityResult rely on the view having been
     * created before they run.
     */
    protected SuperRefreshManager mSuperRefreshManager;
    protected HomeSalesPromotioListAdapter mAdapter;

    /**
     * Wraps the header view and is used by the banner observer in bindData.
     */
    protected BannerViewHolder bannerViewHolder;

    protected abstract void initView();


    /**
     * The superclass receives an empty string rather than the json, and both indicators are
     * stopped so that neither a refresh nor a load-more spinner stays visible after a failure.
     */
    @Override
    public void error(String json) {
        super.error("");
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
         // Runs before onViewCreated, which calls mViewModel.getFromType() for the title and for
         // the mode.
         initViewModel(SalesPromotioViewModel.class);
    }

    private View emptyView() {
        return View.inflate(getContext(), R.layout.list_empty_layout, null);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.base_banner_and_list_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before mViewModel is read on the next line.
        initView();
        setTitle(mViewModel.getFromType().replace(" ",""));

        mSuperRefreshManager = new SuperRefreshManager(view);
        // Refresh and load-more are both enabled here, and the observers in bindData end each
        // indicator.
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);

        // Spaces are stripped so the key matches the case labels below whatever spacing the source
        // string has.
        String type = mViewModel.getFromType().replace(" ","");
        if (type == null) {
            type = "";
        }


        int mType;
        // Mode 1 is the first label alone, mode 2 covers the six grid categories, and every other
        // value, including an empty one, falls through to mode 3.
        switch (type){
            case "特价促销":
                mType = 1;
                break;
            case "全球直购":
            case "新品推荐":
            case "美味定制":
            case "热销商品":
            case "产地源选":
            case "特色特产":
                mType = 2;
                break;
            default:
                mType = 3;
                break;
        }


        // The adapter receives the same mode that picks the layout manager below.
        mAdapter = new HomeSalesPromotioListAdapter(getActivity(),mType, this);

        mSuperRefreshManager.setAdapter(mAdapter);
        RecyclerView mRecyclerView = mSuperRefreshManager.getRecyclerView();

        //banner处理
        RecyclerViewHeader banner = (RecyclerViewHeader) findViewById(R.id.header);
        // The inflated header view is wrapped in the holder, so the banner inside it can be driven
        // from the banner observer.
        bannerViewHolder = new BannerViewHolder(banner);
        bannerViewHolder.mBanner.setImageLoader(new NewGlideImageLoader(getActivity()));
        banner.attachTo(mRecyclerView, true);



        LinearLayoutManager linearLayoutManager;
        GridLayoutManager gridLayoutManager;
        // Modes 1 and 3 both use a vertical list, and only mode 2 uses a two-column grid with
        // spacing.
        switch (mType){
            case 1:
                linearLayoutManager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(linearLayoutManager);
                break;
            case 2:
                gridLayoutManager = new GridLayoutManager(getContext(), 2);

                mRecyclerView.setLayoutManager(gridLayoutManager);
                //处理间距
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        //间距大小
                        outRect.top = 0;
                        outRect.bottom = Utils.dip2px(10);
                        // Parity of the layout position picks the column. For example, position 4
                        // gives 4 % 2 = 0, so it gets a 10dp right gap, while position 5 gives 1
                        // and gets no side gaps. Every item gets 10dp below it.
                        switch (parent.getChildLayoutPosition(view) % 2) {
                            case 0:
                                outRect.left = Utils.dip2px(0);
                                outRect.right = Utils.dip2px(10);
                                break;
                            case 1:
                                outRect.left = Utils.dip2px(0);
                                outRect.right = Utils.dip2px(0);
                                break;
                        }

                    }
                });
                break;

            case 3:
                linearLayoutManager = new LinearLayoutManager(getContext());
                mRecyclerView.setLayoutManager(linearLayoutManager);
                break;
        }

        // Called last because the observers use mAdapter, bannerViewHolder and
        // mSuperRefreshManager, which are all set above.
        bindData();
    }


    private void bindData() {
        mViewModel.getmListMutableLiveData().observe(this, promotionGoodsEntities -> {
            mAdapter.setNewData(promotionGoodsEntities);
            mSuperRefreshManager.finishRefresh();
        });

        mViewModel.getMutableLiveData().observe(this, dataEntity -> {
            //更新banner数据
            if(dataEntity.multiMediaInfo.size() > 0){
                List<String> imagesUrl = new ArrayList<>();
                BannerApp bannerApp = new BannerApp();
                bannerApp.setBannerContentType(dataEntity.contentType);
                bannerApp.setCarouselInterval(dataEntity.carouselInterval);
                List<BannerApp.PictureInfoVos> pictureInfoVosList = new ArrayList<>();

                for(int i = 0;i < dataEntity.multiMediaInfo.size();i++) {
                    // Each entry is cast to MultiMediaInfo and copied into a PictureInfoVos
                    // carrying its image url, jump type and jump content.
                    MultiMediaInfo multiMediaInfo = (MultiMediaInfo) dataEntity.multiMediaInfo.get(i);
                    imagesUrl.add(multiMediaInfo.imageUrl);

                    BannerApp.PictureInfoVos pictureInfoVos = new BannerApp.PictureInfoVos();
                    pictureInfoVos.setPictureUrl(multiMediaInfo.imageUrl);
                    pictureInfoVos.setJumpType(multiMediaInfo.jumpType);
                    pictureInfoVos.setJumpContent(multiMediaInfo.jumpContent);
                    pictureInfoVosList.add(pictureInfoVos);
                }

                bannerApp.setPictureInfoVos(pictureInfoVosList);
                if(bannerApp.getPictureInfoVos().size() > 0){
                    bannerViewHolder.mBanner.setImages(bannerApp.getPictureInfoVos());
                    // The interval is multiplied by 1000, so a value of 3 gives a 3000 ms delay
                    // between slides.
                    bannerViewHolder.mBanner.setDelayTime(bannerApp.getCarouselInterval() * 1000);
                    bannerViewHolder.mBanner.start();
                }
            }
            mSuperRefreshManager.finishRefresh();
        });

        mViewModel.getmListMoreMutableLiveData().observe(this, promotionGoodsEntities -> {
            // Adds the next page to the existing data, unlike the full-list observer, which
            // replaces it.
            mAdapter.addData(promotionGoodsEntities);
            mSuperRefreshManager.finishLoadmore();
        });


        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            }


            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
            }
        });

        mViewModel.getCartData().observe(this, t -> {
            // Hides the progress indicator whenever cart data arrives.
            setProgressVisible(false);
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts a refresh on every resume, so the list reloads each time the fragment returns to
        // the foreground.
        mSuperRefreshManager.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Also starts a refresh after any activity result, whatever the request or result code.
        mSuperRefreshManager.autoRefresh();

    }
}
