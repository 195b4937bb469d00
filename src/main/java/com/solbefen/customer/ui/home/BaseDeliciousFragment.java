/*
 * Shows a paged promotional product list in one of two shapes chosen when the view is created: a
 * two-column grid with a rotating banner and a sort bar, or a single-column list whose header and
 * item layout depend on columnType being "HOME_ICON01" or "HOME_ICON02". onViewCreated works out
 * the column code, title and type from the fragment arguments or the host activity's intent,
 * builds the refresh manager and adapter, and adds the header views. bindData then wires LiveData
 * observers on SalesPromotioViewModel and sends the first product request. Sort taps,
 * pull-to-refresh, load-more, becoming visible and EventBus events all request again using the
 * shared orderBy and columnCode fields; first-page results replace the adapter data and load-more
 * results are appended. In the HOME_ICON01 shape, magic-coin and coupon data also fill the coupon
 * widgets in the header.
 */
package com.solbefen.customer.ui.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.EventBusEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.DialogUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDataLiveData;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.MultiMediaInfo;
import com.solbefen.customer.model.entity.OneRmbBuyDataEntity;
import com.solbefen.customer.model.entity.ProductColumnEntity;
import com.solbefen.customer.ui.newhome.NewBannerViewHolder;
import com.solbefen.customer.ui.v4.coupon.CouponTabActivity;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <b>功能描述：</b>促销专区界面<br>
 */

public class BaseDeliciousFragment extends BaseLiveDataFragment {


    private SuperRefreshManager mSuperRefreshManager;
    private SalesPromotioListAdapter mAdapter;
    private NewBannerViewHolder bannerViewHolder;
    /**
     * Price sort state: 0 until the price button is first tapped, then it alternates between 1
     * (ascending) and 2 (descending). The other sort buttons do not reset it.
     */
    private int filterPriceType = 0;
    /**
     * Sort key sent with every product request. It starts as "COMPLEX_ASC", but tapping the
     * overall-sort button sets "COMPLEX_DESC".
     */
    private String orderBy = "COMPLEX_ASC";
    /**
     * Column whose products are requested; an "EVENT_SHOP" event can replace it after creation.
     */
    private String columnCode;
    /**
     * Left non-empty only by the columnId branch of onViewCreated. Its non-emptiness is what
     * selects the single-column list layouts and headers instead of the grid.
     */
    private String columnName;
    /**
     * Set only in the columnId branch; when empty, the sort bar is shown.
     */
    private String columnType;
    private SalesPromotioViewModel mViewModel;
    /**
     * Glide options for the single header images; disk caching is turned off, so each load fetches
     * again.
     */
    private RequestOptions options;

    /**
     * These header widgets are filled only by creatBanner in the matching list shape; they stay
     * null in the grid shape.
     */
    private ImageView onrRmbTopBg;
    private ImageView nineRmbTopBg;
    private TextView oneRmbCouponNum;
    private TextView oneRmbCouponDate;
    private ImageView oneRmbCouponBtn;
    private TextView oneRmbCouponTags;
    private TextView oneRmbCouponHaveNull;
    private TextView oneRmbCouponNumNull;
    private ImageView oneRmbCouponBg;

    /**
     * Passes an empty message to the base class instead of err, and stops both the refresh and the
     * load-more indicators so the list does not stay in a loading state.
     */
    @Override
    public void error(String err) {
        super.error("");
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The key is stored under "KEY_KEY" with no "columnName" argument, so onViewCreated takes its
     * first branch and uses the key as columnCode.
     */
    public static BaseDeliciousFragment getInstance(String key) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_KEY", key);
        BaseDeliciousFragment f = new BaseDeliciousFragment();
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view model is created here, before onViewCreated, so every later request and
        // observer depends on onCreateView having run first.
        mViewModel = new SalesPromotioViewModel();
        return inflater.inflate(R.layout.recyclerview, container, false);

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists; the mSuperRefreshManager check skips the
        // request until onViewCreated has built the list. Each time the page becomes visible
        // again, the first page is reloaded with the current sort.
        if (getUserVisibleHint() && mSuperRefreshManager != null) {
            if (mViewModel != null && mViewModel != null) {
                mViewModel.getNewProductList(orderBy, columnCode);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects, if this runs again for the
        // same instance. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Three sources for the column are tried in order: fragment arguments without
        // "columnName", then a non-empty intent "KEY_KEY" (menu entry), then the intent's
        // "columnId", "columnName" and "columnType".
        if (getArguments() != null && getArguments().getString("columnName") == null) {
            columnCode = getArguments().getString("KEY_KEY");
        } else if (!TextUtils.isEmpty(getBaseActivity().getIntent().getStringExtra("KEY_KEY"))) {
            //菜单
            columnCode = getBaseActivity().getIntent().getStringExtra("KEY_KEY");

            //标题名称
            columnName = getBaseActivity().getIntent().getStringExtra("columnName");

            setTitle(columnName);
            // The title has already been set, and clearing the name keeps a menu entry in the grid
            // shape, because every later shape check tests for a non-empty columnName.
            columnName = "";

        } else {
            //1元购、9.9元购
            columnCode = getBaseActivity().getIntent().getStringExtra("columnId");

            // 标题名称
            columnName = getBaseActivity().getIntent().getStringExtra("columnName");

            columnType = getBaseActivity().getIntent().getStringExtra("columnType");

            setTitle(columnName);
        }

        // Placeholder and error image are the same banner placeholder; images load at high
        // priority.
        options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder)
                .priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Both pull-to-refresh and load-more are enabled; their handlers are attached later in
        // bindData.
        mSuperRefreshManager = new SuperRefreshManager(view);
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);

        // In the list shape, columnType decides the list background colour and item layout:
        // HOME_ICON01 uses the one-rmb item layout and HOME_ICON02 the nine-rmb section layout.
        if (!TextUtils.isEmpty(columnName)) {

            switch (columnType) {
                case "HOME_ICON01":
                    mSuperRefreshManager.getRecyclerView().setBackgroundColor(getResources().getColor(R.color.color_1A1546));
                    mSuperRefreshManager.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mAdapter = new SalesPromotioListAdapter(getActivity(), R.layout.item_one_rmb_layout, this);
                    break;
                case "HOME_ICON02":
                    mSuperRefreshManager.getRecyclerView().setBackgroundColor(getResources().getColor(R.color.color_F12B61));
                    mSuperRefreshManager.setLayoutManager(new LinearLayoutManager(getActivity()));
                    mAdapter = new SalesPromotioListAdapter(getActivity(), R.layout.item_nine_rmb_section_layout, this);
                    break;
            }

        } else {
            // Grid shape: two products per row.
            mSuperRefreshManager.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mAdapter = new SalesPromotioListAdapter(getActivity(), R.layout.item_sales_promotio_grid_layout, this);
        }

        // The adapter is set before any header is added. The banner header is added first and the
        // sort bar second, so the banner sits above the sort bar.
        mSuperRefreshManager.setAdapter(mAdapter);

        /*banner*/
        mAdapter.addHeaderView(creatBanner(view));

        /*排序展示*/
        loadFilterLayout(view);

        // bindData must come after the adapter and the header widget fields exist, because its
        // observers write to them.
        bindData();

        // Any cart data update hides the progress indicator, whatever its content.
        CartDataLiveData.getInstance().observe(this, json -> setProgressVisible(false));

    }

    /**
     * Builds the sort bar only in the grid shape, where columnType is empty. Each of its four
     * buttons sets orderBy, marks its own icon as active, resets the other icons, shows progress
     * and reloads the first page.
     */
    private void loadFilterLayout(View view) {
        // 1元购 9.9元购 不显示筛选
        if (TextUtils.isEmpty(columnType)) {
            /*排序展示*/
            View headerFilterView = creatFilterViewHolder(view);
            LinearLayout mShopLayoutFilter = (LinearLayout) headerFilterView.findViewById(R.id.shop_layout_filter);
            LinearLayout mFilterAll = (LinearLayout) mShopLayoutFilter.findViewById(R.id.filter_all);
            ImageView mFilterAllImg = (ImageView) mShopLayoutFilter.findViewById(R.id.filter_all_img);


            LinearLayout mFilterPrice = (LinearLayout) mShopLayoutFilter.findViewById(R.id.filter_price);
            ImageView mFilterPriceImg = (ImageView) mShopLayoutFilter.findViewById(R.id.filter_price_img);

            LinearLayout mFilterVolume = (LinearLayout) mShopLayoutFilter.findViewById(R.id.filter_volume);
            ImageView mFilterVolumeImg = (ImageView) mShopLayoutFilter.findViewById(R.id.filter_volume_img);

            LinearLayout mFilterCustom = (LinearLayout) mShopLayoutFilter.findViewById(R.id.filter_custom);
            ImageView mFilterCustomImg = (ImageView) mShopLayoutFilter.findViewById(R.id.filter_custom_img);

            mAdapter.addHeaderView(mShopLayoutFilter);

            // Overall sort also sets the price icon back to its neutral sort_24dp image, not the
            // default one.
            RxUtil.click(mFilterAll).subscribe(s -> {

                /*综合排序*/
                orderBy = "COMPLEX_DESC";
                mFilterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all));
                mFilterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_24dp));
                mFilterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                mFilterCustomImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));

                if (mViewModel != null) {
                    setProgressVisible(true);
                    mViewModel.getNewProductList(orderBy, columnCode);
                }

            });

            // Price taps cycle through the states. Starting from 0, the first tap gives PRICE_ASC
            // (state 1), the second PRICE_DESC (state 2) and the third PRICE_ASC again. Because
            // other buttons leave the state alone, returning to price after a descending sort
            // gives ascending.
            RxUtil.click(mFilterPrice).subscribe(s -> {
                /*价格，升降序切换*/
                switch (filterPriceType) {
                    case 0:
                        filterPriceType = 1;
                        orderBy = "PRICE_ASC";
                        mFilterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_asc));
                        mFilterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        mFilterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        mFilterCustomImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        break;
                    case 1:
                        filterPriceType = 2;
                        orderBy = "PRICE_DESC";
                        mFilterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_desc));
                        mFilterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        mFilterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        mFilterCustomImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        break;
                    case 2:
                        filterPriceType = 1;
                        orderBy = "PRICE_ASC";
                        mFilterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_asc));
                        mFilterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        mFilterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        mFilterCustomImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                        break;
                    default:
                        break;
                }
                if (mViewModel != null) {
                    setProgressVisible(true);
                    mViewModel.getNewProductList(orderBy, columnCode);
                }

            });

            // Sales-volume sort is always descending.
            RxUtil.click(mFilterVolume).subscribe(s -> {
                /*销量*/
                orderBy = "SALENUM_DESC";
                mFilterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all));
                mFilterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_24dp));
                mFilterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                mFilterCustomImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                if (mViewModel != null) {
                    setProgressVisible(true);
                    mViewModel.getNewProductList(orderBy, columnCode);
                }

            });

            // Comment-count sort is always descending.
            RxUtil.click(mFilterCustom).subscribe(s -> {
                /*评价*/
                orderBy = "COMMENT_DESC";
                mFilterCustomImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all));
                mFilterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                mFilterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_24dp));
                mFilterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                if (mViewModel != null) {
                    setProgressVisible(true);
                    mViewModel.getNewProductList(orderBy, columnCode);
                }

            });

        }
    }

    /**
     * Registers every view-model observer with the fragment as lifecycle owner, attaches the
     * refresh and load-more handlers, and then sends the first product request.
     */
    private void bindData() {


        //  1元购才有 请求魔法币 本月 已领优惠券
        if ("HOME_ICON01".equals(columnType)) {
            mViewModel.getFindMagicCoin();
            mViewModel.getMyMagicCoin();
        }


        mViewModel.getMutableMyMagicCouponData().observe(this, oneData -> {
            if (oneData != null) {
                // Exactly zero coupons shows the "none" message, and a positive count is written
                // into the sentence: for example, 3 gives "你已有3张1元魔法券…". A negative total leaves
                // the text unchanged.
                if (oneData.couponsTotal == 0) {
                    oneRmbCouponTags.setText("你暂无1元魔法券，无法享受1元购优先权!");
                } else if (oneData.couponsTotal > 0) {
                    oneRmbCouponTags.setText("你已有" + oneData.couponsTotal + "张1元魔法券，可享受1元购优先权！");
                }


            }


        });

        // 领取优惠券结果回调
        mViewModel.getcommonGetCouponsLiveData().observe(this, data -> {
            // Whether the claim succeeds or fails, both coin requests are sent again so the header
            // shows the current coupon state.
            if (data) {
                ToastUtils.showLong(getBaseActivity().getApplicationContext(), "领取优惠券成功");
            } else {
                ToastUtils.showLong(getBaseActivity().getApplicationContext(), "领取失败请检查网络");
            }

            mViewModel.getFindMagicCoin();
            mViewModel.getMyMagicCoin();
        });


        //  魔法币 和  一元购优惠券
        mViewModel.getMutableOneRmbBuyData().observe(this, oneData -> {

            // A positive size shows the claimable count and the use cycle read from couponObjects
            // cast to OneRmbBuyDataEntity. The button then asks for confirmation and, if
            // confirmed, claims that coupon by its id.
            if (oneData.size > 0) {

                oneRmbCouponNum.setVisibility(View.VISIBLE);
                oneRmbCouponDate.setVisibility(View.VISIBLE);
                oneRmbCouponHaveNull.setVisibility(View.GONE);
                oneRmbCouponNumNull.setVisibility(View.GONE);

                oneRmbCouponBg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_one_rmb_have));
                oneRmbCouponBtn.setImageDrawable(getResources().getDrawable(R.mipmap.icon_one_rmb_lq));
                oneRmbCouponNum.setText("共" + oneData.size + "张可领取");
                oneRmbCouponDate.setText(((OneRmbBuyDataEntity) oneData.couponObjects).getUseCycle());

                RxUtil.click(oneRmbCouponBtn).subscribe(tt -> DialogUtil.createDialogView(getBaseActivity(), "是否领取优惠券?",
                        (dialogInterface, i) -> dialogInterface.dismiss(), R.string.btn_cancel,
                        (dialogInterface, i) -> {

                    mViewModel.commonGetCoupons(((OneRmbBuyDataEntity) oneData.couponObjects).getId());
                    dialogInterface.dismiss();
                }, R.string.btn_confirm));

            } else {
                // No coupons: the count and date are hidden, the empty-state texts are shown, and
                // the button opens the coupon tab in receive mode.
                oneRmbCouponNum.setVisibility(View.GONE);
                oneRmbCouponDate.setVisibility(View.GONE);
                oneRmbCouponHaveNull.setVisibility(View.VISIBLE);
                oneRmbCouponNumNull.setVisibility(View.VISIBLE);

                oneRmbCouponBg.setImageDrawable(getResources().getDrawable(R.mipmap.icon_one_rmb_null));
                oneRmbCouponBtn.setImageDrawable(getResources().getDrawable(R.mipmap.icon_one_rmb_yl));

                RxUtil.click(oneRmbCouponBtn).subscribe(tt -> CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_RECEIVE));
            }

        });


        // First-page result: stops the refresh indicator, hides progress and replaces the whole
        // list.
        mViewModel.getmListMutableLiveData().observe(this, listEntities -> {
            mSuperRefreshManager.finishRefresh();
            setProgressVisible(false);
            mAdapter.setNewData(listEntities);
        });

        // Column data reaches the banner only when its media list is non-null and non-empty.
        mViewModel.getMutableLiveData().observe(this, dataEntity -> {
            if (dataEntity.multiMediaInfo != null) {
                if (dataEntity.multiMediaInfo.size() > 0) {
                    loadBannerData(dataEntity);
                }
            }

        });

        // Load-more result is appended after the existing items.
        mViewModel.getmListMoreMutableLiveData().observe(this, listEntities -> {
            mSuperRefreshManager.finishLoadmore();
            mAdapter.addData(listEntities);
        });


        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more uses the same sort and column as the current list.
                mViewModel.getNewProductLoadMoreList(orderBy, columnCode);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // 刷新1元购数据
                if ("HOME_ICON01".equals(columnType)) {
                    mViewModel.getFindMagicCoin();
                    mViewModel.getMyMagicCoin();
                }

                mViewModel.getNewProductList(orderBy, columnCode);
            }
        });

        // Initial load uses the default orderBy.
        if (mViewModel != null) {
            setProgressVisible(true);
            mViewModel.getNewProductList(orderBy, columnCode);


        }

    }

    /**
     * In the list shape, only the first media item's image goes into that shape's header image. In
     * the grid shape, every media item becomes a banner picture with its jump type and content,
     * and the carousel starts only if at least one picture exists.
     */
    private void loadBannerData(ProductColumnEntity dataEntity) {
        // 1元购和9元购 类型显示一张图片
        if (!TextUtils.isEmpty(columnName)) {
            if (dataEntity.multiMediaInfo.size() > 0) {
                MultiMediaInfo mm = (MultiMediaInfo) dataEntity.multiMediaInfo.get(0);
                switch (columnType) {
                    case "HOME_ICON01":
                        Glide.with(getActivity()).load(mm.imageUrl).apply(options).into(onrRmbTopBg);
                        break;
                    case "HOME_ICON02":
                        Glide.with(getActivity()).load(mm.imageUrl).apply(options).into(nineRmbTopBg);
                        break;
                }
            }

        } else {
            List<String> bannerUrls = new ArrayList<>();
            BannerApp bannerApp = new BannerApp();
            bannerApp.setBannerContentType(dataEntity.contentType);
            bannerApp.setCarouselInterval(dataEntity.carouselInterval);
            List<BannerApp.PictureInfoVos> pictureInfoVosList = new ArrayList<>();
            for (int i = 0; i < dataEntity.multiMediaInfo.size(); i++) {
                MultiMediaInfo mm = (MultiMediaInfo) dataEntity.multiMediaInfo.get(i);
                bannerUrls.add(mm.imageUrl);
                BannerApp.PictureInfoVos pictureInfoVos = new BannerApp.PictureInfoVos();
                pictureInfoVos.setPictureUrl(mm.imageUrl);
                pictureInfoVos.setJumpType(mm.jumpType);
                pictureInfoVos.setJumpContent(mm.jumpContent);
                pictureInfoVosList.add(pictureInfoVos);
            }
            bannerApp.setPictureInfoVos(pictureInfoVosList);
            if (bannerApp.getPictureInfoVos().size() > 0) {
                bannerViewHolder.mBanner.setImages(bannerApp.getPictureInfoVos());
                //设置轮播时间
                bannerViewHolder.mBanner.setDelayTime(bannerApp.getCarouselInterval() * 1000);
                //开始轮播
                bannerViewHolder.mBanner.start();
            }
        }
    }


    /**
     * Inflates the header for the current shape with no parent and stores its widgets in fields,
     * which bindData's observers and loadBannerData later use.
     */
    private View creatBanner(View view) {
        View convertView = null;
        if (!TextUtils.isEmpty(columnName)) {
            switch (columnType) {
                case "HOME_ICON01":
                    convertView = View.inflate(view.getContext(), R.layout.one_rmb_header_layout, null);
                    onrRmbTopBg = (ImageView) convertView.findViewById(R.id.one_rmb_top_bg);
                    oneRmbCouponBg = (ImageView) convertView.findViewById(R.id.one_rmb_coupon_bg);
                    oneRmbCouponNum = (TextView) convertView.findViewById(R.id.one_rmb_coupon_num);
                    oneRmbCouponDate = (TextView) convertView.findViewById(R.id.one_rmb_coupon_date);
                    oneRmbCouponBtn = (ImageView) convertView.findViewById(R.id.one_rmb_coupon_btn);
                    oneRmbCouponTags = (TextView) convertView.findViewById(R.id.one_rmb_coupon_tags);
                    oneRmbCouponHaveNull = (TextView) convertView.findViewById(R.id.one_rmb_coupon_have_null);
                    oneRmbCouponNumNull = (TextView) convertView.findViewById(R.id.one_rmb_coupon_num_null);

                    // The empty-coupon text also opens the coupon tab in receive mode, the same
                    // target as the button in the no-coupon state.
                    RxUtil.click(oneRmbCouponNumNull).subscribe(tt -> CouponTabActivity.startCouponActivity(getBaseActivity(), ModeEnum.MODE_RECEIVE));

                    break;
                case "HOME_ICON02":
                    convertView = View.inflate(view.getContext(), R.layout.nine_rmb_header_layout, null);
                    nineRmbTopBg = (ImageView) convertView.findViewById(R.id.nine_rmb_top_bg);
                    break;
            }

        } else {
            // 轮播图
            convertView = View.inflate(view.getContext(), R.layout.item_sales_promotio_banner_layout, null);
            bannerViewHolder = new NewBannerViewHolder(convertView);
            // Only the grid shape creates bannerViewHolder, and loadBannerData uses it only in
            // that shape.
            bannerViewHolder.mBanner.setImageLoader(new NewGlideImageLoader(getActivity()));
        }
        return convertView;
    }


    private View creatFilterViewHolder(View view) {

        // Inflated with no parent; loadFilterLayout adds its inner filter layout as the adapter
        // header.
        View viewFilter = View.inflate(view.getContext(), R.layout.shop_list_filter_layout, null);
        return viewFilter;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so events stop reaching a fragment whose
        // views are gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * As a sticky subscriber, this receives the last posted EventBusEntity as soon as
     * onViewCreated registers, which is before the refresh manager and adapter exist. The null
     * checks below cover that early call, during which an "EVENT_SHOP" event only records the new
     * columnCode.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void JumpToTabEvent(EventBusEntity event) {
        //登录成功的回调
        if (event.getTypeStr().equals("login") && mViewModel != null) {
            setProgressVisible(true);
            mViewModel.getNewProductList(orderBy, columnCode);
        }
        //切换栏目，刷新对应数据
        if (event.getTypeStr().equals("EVENT_SHOP")) {
            columnCode = event.getClassName();
            if (mSuperRefreshManager != null && mViewModel != null && mViewModel != null) {
                setProgressVisible(true);
                mViewModel.getNewProductList(orderBy, columnCode);
            }
        }
        // 粘性事件可能在列表创建前送达
        if (mAdapter == null) {
            // Without an adapter there are no products whose cart count could be updated.
            return;
        }
        //刷新购物车角标
        List<ProductEntity> productEntities = mAdapter.getData();
        // The event's type string is compared with each product id, ignoring case. Only the first
        // match gets typeNum as its cart count, and then the whole list is redrawn.
        for (ProductEntity productEntity : productEntities) {
            if (event.getTypeStr().equalsIgnoreCase(productEntity.getProductId())) {
                productEntity.cartCount = event.getTypeNum();
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

}
