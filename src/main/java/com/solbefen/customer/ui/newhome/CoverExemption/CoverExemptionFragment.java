/*
 * Shows a sortable, paged product list for one column, with an image banner and a sort bar as list
 * headers. onViewCreated reads the column code, sets up the refresh manager and adapter, adds the
 * banner header and then the sort-bar header, and calls bindData. bindData sends the first request
 * and subscribes to the view model's LiveData streams for the full list, extra pages, banner data
 * and cart data. Sort buttons change the shared orderBy and call autoRefresh, which reaches
 * onRefresh and requests the list again with the new order. creatBanner must run before banner
 * data arrives, because the banner observer uses bannerViewHolder.
 */
package com.solbefen.customer.ui.newhome.CoverExemption;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.MultiMediaInfo;
import com.solbefen.customer.ui.adapter.CoverExemptionAdapter;
import com.solbefen.customer.ui.home.BannerViewHolder;
import com.solbefen.customer.ui.home.NewGlideImageLoader;
import com.solbefen.customer.ui.home.SalesPromotioViewModel;
import com.solbefen.customer.ui.search.SearchActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

public class CoverExemptionFragment extends BaseLiveDataFragment {
    private SuperRefreshManager mSuperRefreshManager;
    private CoverExemptionAdapter mAdapter;
    private SalesPromotioViewModel mViewModel;
    private String columnCode; //用作接口参数

    /**
     * Sort key sent with every list request. It starts as "COMPLEX_DESC", the same value the "all"
     * button sets, so the first load uses that order; each sort button overwrites it before
     * calling autoRefresh.
     */
    private String orderBy = "COMPLEX_DESC";

    private String columnName;
    /**
     * Assigned in creatBanner and read by the banner observer in bindData, so the header must be
     * built before that observer can fire.
     */
    private BannerViewHolder bannerViewHolder;

    /**
     * Closes both the refresh and the load-more indicators, because the failed request may have
     * come from either path. The incoming message is not passed on to the base class.
     */
    @Override
    public void error(String error) {
        super.error("");
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    /**
     * The key is stored under "KEY_KEY", the same name onViewCreated reads from the arguments and,
     * as a fallback, from the activity intent.
     */
    public static CoverExemptionFragment getInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_KEY", key);
        CoverExemptionFragment fragment = new CoverExemptionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here so it already exists when onViewCreated calls bindData, which sends the
        // first request and observes the view model's LiveData.
        mViewModel = new SalesPromotioViewModel();
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The column code is read from this fragment's arguments, falling back to the hosting
        // activity's intent under the same key; the name is read from the intent. An empty code stops refresh and
        // load-more requests, but the first load in bindData is still sent.
        columnCode = getArguments() != null ? getArguments().getString("KEY_KEY") : null;
        if (TextUtils.isEmpty(columnCode)) {
            columnCode = getBaseActivity().getIntent().getStringExtra("KEY_KEY");
        }
        columnName = getBaseActivity().getIntent().getStringExtra("KEY_KEY1");
        setTitle("包邮专区");
        initMenu();
        mSuperRefreshManager = new SuperRefreshManager(view);
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);
        // The layout manager is set before the adapter so the list can lay out its rows and
        // headers vertically.
        mSuperRefreshManager.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new CoverExemptionAdapter(this);
        mSuperRefreshManager.setAdapter(mAdapter);

        // Headers appear in the order they are added: the banner first, then the sort bar added in
        // loadFilterLayout, so the banner sits above the sort bar.
        mAdapter.addHeaderView(creatBanner(view));
        loadFilterLayout(view);
        bindData();
    }

    private void initMenu() {
        mToolbar.getMenu().clear();
        // Clears any existing items and adds a single search icon. Tapping it opens SearchActivity
        // with KEY_SOURCE set to "BY", and returning true marks the click as handled.
        mToolbar.getMenu().add("").setIcon(R.drawable.vector_search).setOnMenuItemClickListener(item -> {
            IntentBuilder
                    .Builder()
                    .putExtra("KEY_SOURCE", "BY")
                    .setClass(getContext(), SearchActivity.class)
                    .startActivity();
            return true;
        }).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    /**
     * Price sort state: 0 before any price tap, 1 for ascending, 2 for descending. Taps cycle
     * 0→1→2→1→2. Other buttons never reset it, so a tap on price after "all" continues from the
     * last state (for example 1 becomes 2, descending).
     */
    private int filterPriceType = 0;

    /**
     * Wires four sort buttons, each an icon plus a text. Every handler gives its own text
     * color_0F9183, sets the other three texts to color_212121, updates the icons, sets orderBy
     * and then calls autoRefresh, so the list reloads from the first page in the new order.
     */
    private void loadFilterLayout(View view) {
        View viewFilter = creatFilterViewHolder(view);
        // The header added to the adapter is this inner shop_layout_filter layout, not the
        // inflated root returned by creatFilterViewHolder.
        LinearLayout ll_filter_layout = (LinearLayout) viewFilter.findViewById(R.id.shop_layout_filter);
        LinearLayout filter_all = (LinearLayout) ll_filter_layout.findViewById(R.id.filter_all);
        ImageView filter_all_img = (ImageView) ll_filter_layout.findViewById(R.id.filter_all_img);
        TextView filter_all_tv = (TextView) ll_filter_layout.findViewById(R.id.filter_all_tv);

        LinearLayout filter_price = (LinearLayout) ll_filter_layout.findViewById(R.id.filter_price);
        ImageView filter_price_img = (ImageView) ll_filter_layout.findViewById(R.id.filter_price_img);
        TextView filter_price_tv = (TextView) ll_filter_layout.findViewById(R.id.filter_price_tv);

        LinearLayout filter_volume = (LinearLayout) ll_filter_layout.findViewById(R.id.filter_volume);
        ImageView filter_volume_img = (ImageView) ll_filter_layout.findViewById(R.id.filter_volume_img);
        TextView filter_volume_tv = (TextView) ll_filter_layout.findViewById(R.id.filter_volume_tv);

        LinearLayout filter_custom = (LinearLayout) ll_filter_layout.findViewById(R.id.filter_custom);
        ImageView filter_custom_img = (ImageView) ll_filter_layout.findViewById(R.id.filter_custom_img);
        TextView filter_custom_tv = (TextView) ll_filter_layout.findViewById(R.id.filter_custom_tv);
        mAdapter.addHeaderView(ll_filter_layout);

        // Sets "COMPLEX_DESC". The price icon goes back to sort_24dp, while the volume and custom
        // icons use sort_all_default.
        RxUtil.click(filter_all).subscribe(s -> {
            orderBy = "COMPLEX_DESC";
            filter_all_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all));
            filter_price_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_24dp));
            filter_volume_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
            filter_custom_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
            filter_all_tv.setTextColor(getResources().getColor(R.color.color_0F9183));
            filter_price_tv.setTextColor(getResources().getColor(R.color.color_212121));
            filter_volume_tv.setTextColor(getResources().getColor(R.color.color_212121));
            filter_custom_tv.setTextColor(getResources().getColor(R.color.color_212121));
            mSuperRefreshManager.autoRefresh();
        });

        // The branch is chosen by filterPriceType. For example, the first tap moves it from 0 to 1
        // and sends "PRICE_ASC" with the sort_asc icon. The second tap moves it to 2 and sends
        // "PRICE_DESC" with sort_desc. The third tap moves it back to 1.
        RxUtil.click(filter_price).subscribe(s -> {
            switch (filterPriceType) {
                case 0:
                    filterPriceType = 1;
                    orderBy = "PRICE_ASC";
                    filter_price_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_asc));
                    filter_all_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_volume_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_custom_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_all_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    filter_price_tv.setTextColor(getResources().getColor(R.color.color_0F9183));
                    filter_volume_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    filter_custom_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    break;
                case 1:
                    filterPriceType = 2;
                    orderBy = "PRICE_DESC";
                    filter_price_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_desc));
                    filter_all_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_volume_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_custom_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_all_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    filter_price_tv.setTextColor(getResources().getColor(R.color.color_0F9183));
                    filter_volume_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    filter_custom_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    break;
                case 2:
                    filterPriceType = 1;
                    orderBy = "PRICE_ASC";
                    filter_price_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_asc));
                    filter_all_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_volume_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_custom_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filter_all_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    filter_price_tv.setTextColor(getResources().getColor(R.color.color_0F9183));
                    filter_volume_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    filter_custom_tv.setTextColor(getResources().getColor(R.color.color_212121));
                    break;
            }
            // Runs after every branch, so each price tap reloads the list with the order the
            // switch just chose.
            mSuperRefreshManager.autoRefresh();
        });

        // Sets "SALENUM_ASC", marks the volume icon with sort_all and resets the price icon to
        // sort_24dp.
        RxUtil.click(filter_volume).subscribe(s -> {
            orderBy = "SALENUM_ASC";
            filter_volume_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all));
            filter_price_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_24dp));
            filter_all_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
            filter_custom_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
            filter_all_tv.setTextColor(getResources().getColor(R.color.color_212121));
            filter_price_tv.setTextColor(getResources().getColor(R.color.color_212121));
            filter_volume_tv.setTextColor(getResources().getColor(R.color.color_0F9183));
            filter_custom_tv.setTextColor(getResources().getColor(R.color.color_212121));
            mSuperRefreshManager.autoRefresh();
        });


        // Sends the same "SALENUM_ASC" key as the volume button; only the highlighted icon and
        // text differ.
        RxUtil.click(filter_custom).subscribe(s -> {
            orderBy = "SALENUM_ASC";
            filter_custom_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all));
            filter_volume_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
            filter_price_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_24dp));
            filter_all_img.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
            filter_all_tv.setTextColor(getResources().getColor(R.color.color_212121));
            filter_price_tv.setTextColor(getResources().getColor(R.color.color_212121));
            filter_volume_tv.setTextColor(getResources().getColor(R.color.color_212121));
            filter_custom_tv.setTextColor(getResources().getColor(R.color.color_0F9183));
            mSuperRefreshManager.autoRefresh();
        });

    }

    /**
     * Shows the progress indicator and sends the first list request with the current orderBy
     * before registering observers. LiveData delivers its latest value to an observer when it is
     * registered, so a result that arrives first is still received.
     */
    private void bindData() {
        setProgressVisible(true);
        mViewModel.getNewProductList(orderBy, columnCode);
        // Handles a full list: it replaces the adapter data, calls notify only when the list is
        // non-empty, and always closes the refresh indicator, including when the list is empty.
        mViewModel.getmListMutableLiveData().observe(this, list -> {
            setProgressVisible(false);
            mAdapter.setNewData(list);
            if (list.size() > 0) {
                mSuperRefreshManager.notify(mAdapter);
            }
            mSuperRefreshManager.finishRefresh();
        });

        // Turns banner data into a BannerApp and starts the carousel only when there is at least
        // one media item. With no items, the banner is left as it was and only the refresh
        // indicator is closed.
        mViewModel.getMutableLiveData().observe(this, dataEntity -> {
            setProgressVisible(false);
            if (dataEntity.multiMediaInfo.size() > 0) {
                List<String> list = new ArrayList<>();
                BannerApp bannerApp = new BannerApp();
                bannerApp.setBannerContentType(dataEntity.contentType);
                bannerApp.setCarouselInterval(dataEntity.carouselInterval);
                List<BannerApp.PictureInfoVos> pictureInfoVosLists = new ArrayList<>();

                // Copies the URL, jump type and jump content of each media item into a
                // PictureInfoVos, in the order the items came.
                for (int x = 0; x < dataEntity.multiMediaInfo.size(); x++) {
                    MultiMediaInfo multiMediaInfo = (MultiMediaInfo) dataEntity.multiMediaInfo.get(x);
                    list.add(multiMediaInfo.imageUrl);
                    BannerApp.PictureInfoVos pictureInfoVos = new BannerApp.PictureInfoVos();
                    pictureInfoVos.setPictureUrl(multiMediaInfo.imageUrl);
                    pictureInfoVos.setJumpType(multiMediaInfo.jumpType);
                    pictureInfoVos.setJumpContent(multiMediaInfo.jumpContent);
                    pictureInfoVosLists.add(pictureInfoVos);
                }
                bannerApp.setPictureInfoVos(pictureInfoVosLists);
                if (bannerApp.getPictureInfoVos().size() > 0) {
                    bannerViewHolder.mBanner.setImages(bannerApp.getPictureInfoVos());
                    // The interval is multiplied by 1000 to get the delay in milliseconds, so an
                    // interval of 5 gives a delay of 5000.
                    bannerViewHolder.mBanner.setDelayTime(bannerApp.getCarouselInterval() * 1000);
                    bannerViewHolder.mBanner.start();
                }
            }
            mSuperRefreshManager.finishRefresh();
        });

        // Handles an extra page: it appends the page to the current data instead of replacing it,
        // and closes only the load-more indicator.
        mViewModel.getmListMoreMutableLiveData().observe(this, data -> {
            setProgressVisible(false);
            mAdapter.addData(data);
            if (data.size() > 0) {
                mSuperRefreshManager.notify(mAdapter);
            }
            mSuperRefreshManager.finishLoadmore();
        });
        // autoRefresh calls from the sort buttons end in onRefresh here, which re-requests the
        // list with whatever orderBy the button has just set.
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Without a column code no page is requested. In that case the load-more indicator
                // is closed here.
                if (!TextUtils.isEmpty(columnCode)) {
                    mViewModel.getNewProductLoadMoreList(orderBy, columnCode);
                } else {
                    mSuperRefreshManager.finishLoadmore();
                }
            }

            // Follows the same rule as onLoadmore: with an empty column code no request is sent,
            // and the refresh indicator is closed at once so it does not keep spinning.
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                if (!TextUtils.isEmpty(columnCode)) {
                    mViewModel.getNewProductList(orderBy, columnCode);
                } else {
                    mSuperRefreshManager.finishRefresh();
                }
            }
        });
        // Cart data is only used to hide the progress indicator; its value is not read.
        mViewModel.getCartData().observe(this, t -> setProgressVisible(false));
    }

    /**
     * Inflates the banner with no parent so it can be added as an adapter header, keeps its holder
     * in bannerViewHolder, and installs the image loader before any setImages or start call.
     */
    private View creatBanner(View view) {
        View bannerLayout = View.inflate(view.getContext(), R.layout.item_cover_exemption_banner_layout, null);
        bannerViewHolder = new BannerViewHolder(bannerLayout);
        bannerViewHolder.mBanner.setImageLoader(new NewGlideImageLoader(getActivity()));
        return bannerLayout;
    }

    /**
     * Inflates the sort-bar layout with no parent; loadFilterLayout then takes the
     * shop_layout_filter child from it and adds that as a header.
     */
    private View creatFilterViewHolder(View view) {
        View viewFilter = View.inflate(view.getContext(), R.layout.shop_list_filter_layout, null);
        return viewFilter;
    }
}
