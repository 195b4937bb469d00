/*
 * Shows one product-card list screen whose title, header sections, refresh gestures and list
 * styling are all chosen from a card-name string taken from the fragment arguments or the host
 * activity's intent. Data flows one way: the fragment calls request for a full load or loadMore
 * for the next page on the view model. The two LiveData streams deliver raw JSON strings, which
 * ProductCardDataCommon turns into a layout manager, an adapter and Items, and loadData then binds
 * these and shows the headers that card needs. For group-buy orders, a sticky EventBus share event
 * starts a UserViewModel share lookup, and its result opens a share bottom sheet. mViewModel must
 * be initialised in onAttach before onViewCreated issues the first request.
 */
package com.solbefen.customer.ui.newhome.PromotionAct;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;

import com.biz.application.BaseApplication;
import com.biz.base.BaseActivity;
import com.biz.base.BaseLiveDataFragment;
import com.biz.base.EventBusEntity;
import com.biz.http.ResponseJson;
import com.biz.model.UserModel;
import com.biz.model.entity.HomeBanners;
import com.biz.share.ShareHelper;
import com.biz.ui.baserecycleview.DataBindingAdapter;
import com.biz.ui.baserecycleview.Items;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.PromotionListLayoutBinding;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.DeliciousCustomIndexDataEntity;
import com.solbefen.customer.model.entity.GroupBuyndexDataEntity;
import com.solbefen.customer.ui.adapter.PromotionImageAdapter;
import com.solbefen.customer.ui.home.NewGlideImageLoader;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.newhome.ProductCardViewModel.PromotionProductCardRecycleViewModel;
import com.solbefen.customer.ui.newhome.common.ProductCardDataCommon;
import com.solbefen.customer.ui.product.GlideImageLoader;
import com.solbefen.customer.ui.search.SearchActivity;
import com.solbefen.customer.ui.user.UserViewModel;
import com.solbefen.customer.ui.v4.coupon.CouponTabActivity;
import com.solbefen.customer.ui.v4.coupon.enums.ModeEnum;
import com.solbefen.customer.ui.v4.entity.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Generic over the promotion view model; the inherited mViewModel that every request and observer
 * below goes through is set up by initViewModel in onAttach.
 */
public class PromotionRecycleViewFragment extends BaseLiveDataFragment<PromotionProductCardRecycleViewModel> {


    /**
     * cardName drives nearly every branch in this class and columnId is passed on each request;
     * the three share fields are filled by promotionShareEvent and read when the share link
     * arrives; homeIcon is only read from the activity intent, when no arguments bundle exists.
     */
    private String cardName, columnId, shareImg, shareContent, shareTitle, homeIcon;
    /**
     * Created in onViewCreated; error() and both list observers call its finish methods, so they
     * assume the view has already been created.
     */
    private SuperRefreshManager mSuperRefreshManager;
    private PromotionListLayoutBinding mViewDataBinding;

    /**
     * The most recently built layout manager and adapter; mCardAdapter stays null until the first
     * list result arrives, which is what onResume tests for the message centre.
     */
    private RecyclerView.LayoutManager mCardLayoutManager;
    private DataBindingAdapter mCardAdapter;

    /**
     * Built directly in onViewCreated rather than through initViewModel, so it is null until the
     * view exists; promotionShareEvent checks for that.
     */
    private UserViewModel userViewModel;

    /**
     * Filter handed to ProductCardDataCommon whenever items are rebuilt; groupLoad's tabs change
     * it, and the default matches the tab first shown as selected.
     */
    private String deliciousType = "进行中";

    /**
     * Backing list of the RecyclerView: a full load replaces it, and load-more appends to it in
     * place.
     */
    private Items mCardItems;

    /**
     * Ends both the pull-to-refresh and the load-more indicator on failure, so whichever gesture
     * was pending stops spinning; it depends on mSuperRefreshManager already existing.
     */
    @Override
    public void error(String errmsg) {
        super.error("");
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before onViewCreated, which calls mViewModel.request straight away.
        initViewModel(PromotionProductCardRecycleViewModel.class);

        // The guard keeps a second attach from registering the same subscriber twice, which
        // EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onAttach, so no events reach a fragment that is no longer
        // attached.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because every later view lookup goes through it.
        mViewDataBinding = DataBindingUtil.inflate(inflater, R.layout.promotion_list_layout, container, false);
        return mViewDataBinding.getRoot();
    }

    /**
     * Only cardName and columnId go into the bundle, so a fragment made here always has a null
     * homeIcon, and its requests are sent with null for it.
     */
    public static PromotionRecycleViewFragment newInstance(String cardName, String columnId) {
        PromotionRecycleViewFragment f = new PromotionRecycleViewFragment();
        Bundle args = new Bundle();
        if (args != null) {
            args.putString("cardName", cardName);
            args.putString("columnId", columnId);
        }
        f.setArguments(args);
        return f;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The product-category card reloads on every resume, in addition to the request made in
        // onViewCreated.
        if ("商品分类".equals(cardName)) {
            mViewModel.request(cardName, columnId, homeIcon);
        } else if ("消息中心".equals(cardName)) {
            // mCardAdapter is only set once a list result has arrived, so the message centre reloads
            // on return to the screen but not on the very first resume.
            if (mCardAdapter != null)
                mViewModel.request(cardName, columnId, homeIcon);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Removes the host window's background drawable, so only the layout's own background
        // colours show behind the content.
        getBaseActivity().getWindow().setBackgroundDrawable(null);

        // Arguments win over the intent. With no bundle, the same keys plus HOME_ICON come from
        // the activity intent, as in the dataEmpty click below. cardName must be non-null past
        // this point, because the title checks call contains on it.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardName = bundle.getString("cardName");
            columnId = bundle.getString("columnId");
        } else {
            cardName = getBaseActivity().getIntent().getStringExtra("cardName");
            columnId = getBaseActivity().getIntent().getStringExtra("columnId");
            homeIcon = getBaseActivity().getIntent().getStringExtra("HOME_ICON");
        }

        // The order of checks decides the title. For example, "美味定制more" becomes "美味定制",
        // "拼团购物PLATE_01" becomes "拼团购物", the exact name "拼团购物" gets a fixed title, and a
        // HOME_ICON04 intent uses its "title" extra. "消息中心" maps to "消息", and any other name is
        // shown as it is.
        if (cardName.contains("more")) {
            setTitle(cardName.replace("more", ""));
        } else if (cardName.contains("PLATE_01")) {
            setTitle(cardName.replace("PLATE_01", ""));
        } else if(cardName.equals("拼团购物")){
            setTitle("拼团专区");
        } else if (!TextUtils.isEmpty(getBaseActivity().getIntent().getStringExtra("HOME_ICON")) && "HOME_ICON04".equals(getBaseActivity().getIntent().getStringExtra("HOME_ICON"))) {
            setTitle(getBaseActivity().getIntent().getStringExtra("title"));
        } else {
            setTitle(cardName.equals("消息中心") ? "消息" : cardName);
        }

        // Only the "美味定制more" card gets the search action in the toolbar.
        if (cardName.equals("美味定制more")) {
            initMenu();
        }

        // The spinner stays until one of the two list observers below hides it.
        setProgressVisible(true);

        mViewModel.request(cardName, columnId, homeIcon);

        userViewModel = new UserViewModel();
        // Fires when the share lookup started in promotionShareEvent returns; the image, title and
        // text come from the fields that method stored, and the link comes from the result.
        userViewModel.getShareDataLiveData().observe(this, data -> {
            shareInfo(getBaseActivity(), data.getShareLink(), shareImg, shareTitle, shareContent);
        });

        // The same root view is given to the constructor and to init.
        mSuperRefreshManager = new SuperRefreshManager(view);
        mSuperRefreshManager.init(view);

        // Checked in order: any name containing "美味定制" has both gestures off, the presale-reminder
        // and HOME_ICON04 cards refresh but never page, and every other card does both. loadData
        // later turns both off again for the category and message-centre cards.
        if (cardName.contains("美味定制")) {
            mSuperRefreshManager.setEnableLoadMore(false);
            mSuperRefreshManager.setEnableRefresh(false);
        } else if (cardName.equals("预售商品提醒") || cardName.contains("HOME_ICON04")) {
            mSuperRefreshManager.setEnableLoadMore(false);
            mSuperRefreshManager.setEnableRefresh(true);
        } else {
            mSuperRefreshManager.setEnableLoadMore(true);
            mSuperRefreshManager.setEnableRefresh(true);
        }

        // Every optional header starts hidden, and loadData reveals only the sections the current
        // card needs.
        mViewDataBinding.newAppbar.setVisibility(View.GONE);
        mViewDataBinding.newToolbar.setVisibility(View.GONE);
        mViewDataBinding.presaleTopBannerLayout.groupBuyLl.setVisibility(View.GONE);
        mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
        mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
        mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
        mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));
        mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));

        // Pull-to-refresh repeats the full request, so its result comes back through
        // getListLiveData. Load-more goes through loadMore instead, which takes no homeIcon, and
        // its page comes back through getListMoreLiveData.
        mSuperRefreshManager.setOnRefreshListener(refreshlayout -> {
            mViewModel.request(cardName, columnId, homeIcon);
        });
        mSuperRefreshManager.setOnLoadMoreListener(load -> {
            mViewModel.loadMore(cardName, columnId);
        });

        // The group-buy banner's image loader is set up front so that init3DBanner only has to
        // supply images and timing.
        mViewDataBinding.groupbuyTopBannerLayout.banner.setImageLoader(new NewGlideImageLoader(getActivity()));

        // Load-more result. Rebuilt items are appended to the list shown by the last full load; if
        // no full load has happened yet (mCardItems null) the page is dropped.
        mViewModel.getListMoreLiveData().observe(this, data -> {
            mSuperRefreshManager.finishLoadmore();
            setProgressVisible(false);
            // The layout manager and adapter built here only replace the fields; loadData is not
            // called, so the RecyclerView keeps the adapter from the last full load. Once
            // mCardAdapter is set, though, onResume starts reloading the message centre.
            mCardLayoutManager = ProductCardDataCommon.getProductCardlayoutManagerTypeFromName(getActivity(), cardName);
            mCardAdapter = ProductCardDataCommon.getProductCardAdapterFromName(cardName);
            Items moreItems=ProductCardDataCommon.getProductCardItemsFromName(getActivity(), cardName, data,deliciousType);
            if(mCardItems != null){
                mCardItems.addAll(moreItems);
                // Notifies from the first appended position with the new items as payload. For
                // example, 20 items shown plus a page of 10 gives size 30, so the notification
                // starts at 30 - 10 = 20.
                mCardItems.notifyItemChanged(mCardItems.size()-moreItems.size(),moreItems);
            }
        });

        // Full load result, used for the first load and every refresh. It replaces mCardItems and
        // builds a new adapter, so scroll position and earlier pages are reset.
        mViewModel.getListLiveData().observe(this, data -> {

            mSuperRefreshManager.finishRefresh();
            setProgressVisible(false);

            mCardLayoutManager = ProductCardDataCommon.getProductCardlayoutManagerTypeFromName(getActivity(), cardName);
            mCardAdapter = ProductCardDataCommon.getProductCardAdapterFromName(cardName);
            // The same JSON string is turned into items here and, for banner cards, parsed again
            // below, so the banners and the list always come from one response.
            mCardItems=ProductCardDataCommon.getProductCardItemsFromName(getActivity(), cardName, data,deliciousType);

            /**
             * 拼团订单的 空白页设置
             */
            if ("拼团订单".equals(cardName)) {
                // An empty group-buy order list swaps the content for the empty view with a button
                // and returns before loadData. The RecyclerView then keeps whatever adapter it
                // had, but it is hidden.
                if (mCardItems.size() == 0) {
                    mViewDataBinding.descEmpty.setText("暂无订单");
                    mViewDataBinding.btnEmpty.setVisibility(View.VISIBLE);
                    mViewDataBinding.contentLl.setVisibility(View.GONE);
                    mViewDataBinding.dataEmpty.setVisibility(View.VISIBLE);
                    return;
                }
            }


            if (cardName.equals("美味定制more")) {
                // Parses the JSON with Gson into the typed response, and starts the customisation
                // banner only when data and bannerList are both present, switching images every
                // 1000 ms.
                ResponseJson<DeliciousCustomIndexDataEntity<List<Banner>>> bannerData = new Gson().fromJson(data, new TypeToken<ResponseJson<DeliciousCustomIndexDataEntity<List<Banner>>>>(){}.getType());
                if (bannerData != null && bannerData.data != null && bannerData.data.bannerList != null) {
                    mViewDataBinding.presaleTopBannerLayout.deliciousCustomBanner.setImageLoader(new PromotionImageAdapter(getActivity()));
                    mViewDataBinding.presaleTopBannerLayout.deliciousCustomBanner.setImages(bannerData.data.bannerList);
                    mViewDataBinding.presaleTopBannerLayout.deliciousCustomBanner.setDelayTime(1000);
                    mViewDataBinding.presaleTopBannerLayout.deliciousCustomBanner.start();
                }
            } else if (cardName.equals("拼团购物") || cardName.equals("拼团购物PLATE_01")) {
                // init3DBanner reads the banner list from this parsed response and needs it to be
                // non-null, which is checked here.
                ResponseJson<GroupBuyndexDataEntity> groupBuyBanner = new Gson().fromJson(data, new TypeToken<ResponseJson<GroupBuyndexDataEntity>>(){}.getType());
                if (groupBuyBanner != null && groupBuyBanner.data != null && groupBuyBanner.data.bannerList != null) {
                    init3DBanner(groupBuyBanner);
                }
            } else if (cardName.equals("消息中心")) {
                // An empty message list shows the refresh manager's own empty view with the
                // no-message icon and no text, and returns before loadData, so no adapter is
                // attached for it.
                if (mCardItems.size() == 0) {
                    mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                    mSuperRefreshManager.setEmptyIcon(R.mipmap.no_message);
                    mSuperRefreshManager.setEmptyStringGone();
                    return;
                } else {
                    mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
                }
            }

            loadData(mCardAdapter, mCardLayoutManager, mCardItems);

        });

        // Opens the group-buy card in a new host. It stores "HOME_ICON05" under the ShareType
        // preference and reads the column id from the home_groupbuy preference; the extra keys
        // match what onViewCreated reads from the intent when there is no bundle.
        RxUtil.click(mViewDataBinding.dataEmpty).subscribe(tt -> {
            SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON05");
            IntentBuilder.Builder()
                    .putExtra("cardName", "拼团购物")
                    .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy","home_groupbuy"))
                    .startParentActivity((Activity) view.getContext(), PromotionRecycleViewFragment.class);
        });

        RxUtil.click(mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponBtn).subscribe(tt -> {
            // Both coupon buttons behave alike: signed-out users are sent to login, and signed-in
            // users get the coupon tabs in receive mode.
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin((Activity) view.getContext());
            } else {
                CouponTabActivity.startCouponActivity((Activity) view.getContext(), ModeEnum.MODE_RECEIVE);
            }
        });
        RxUtil.click(mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNumNull).subscribe(tt -> {
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin((Activity) view.getContext());
            } else {
                CouponTabActivity.startCouponActivity((Activity) view.getContext(), ModeEnum.MODE_RECEIVE);
            }
        });

    }

    //设置右上角的搜索菜单

    private void initMenu() {
        // Clearing first means repeated calls leave one search item rather than several. The item
        // has an empty title and shows as an icon when there is room, and it opens SearchActivity
        // with a KEY_SOURCE extra.
        mToolbar.getMenu().clear();
        mToolbar.getMenu().add("").setIcon(R.drawable.vector_search)
                .setOnMenuItemClickListener(t -> {
                    IntentBuilder.Builder()
                            .putExtra("KEY_SOURCE", "DELICIOUS_MADE")
                            .setClass(getContext(), SearchActivity.class)
                            .startActivity();
                    return true;
                })
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }


    /**
     * Always binds to the fragment's main list, mViewDataBinding.list.
     */
    private void init(RecyclerView.LayoutManager mLayoutManagerType, DataBindingAdapter mAdapter, Items items) {
        loadRecycleView(mViewDataBinding.list, mLayoutManagerType, mAdapter, items);
    }

    private void loadRecycleView(RecyclerView list, RecyclerView.LayoutManager mLayoutManagerType, DataBindingAdapter mAdapter, Items items) {
        // The fall-down layout animation is scheduled on every call, so items animate in after
        // each full load. Nested scrolling is turned off, and the items are given to the adapter
        // before it is attached, so the first layout already has data.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(list.getContext(), R.anim.layout_animation_fall_down);
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(mLayoutManagerType);
        list.setLayoutAnimation(controller);
        list.scheduleLayoutAnimation();
        mAdapter.setItems(items);
        list.setAdapter(mAdapter);
    }


    private void loadData(DataBindingAdapter mAdapter, RecyclerView.LayoutManager mLayoutManagerType, Items items) {

        // The refresh manager gets the adapter before the RecyclerView is bound; after that the
        // switch sets up the header. Any card name the switch does not list keeps the defaults set
        // in onViewCreated.
        mSuperRefreshManager.setAdapter(mAdapter);

        init(mLayoutManagerType, mAdapter, items);

        // Matches whole strings only, so the "HOME_ICON04" case applies just when cardName equals
        // it, while onViewCreated matches that name with contains.
        switch (cardName) {

            case "订单通知":
            case "优惠券通知":
            case "拼团通知":
            case "定制通知":
            case "系统通知":
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.list.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));
                break;
            // Only the 9.9 zone shows the top background image, and it keeps the grey list
            // background set in onViewCreated.
            case "9.9元专区":
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.VISIBLE);
                break;
            case "发现好物more":
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case "拼团购物": {
                // Sets the group-buy banner to 175 dp through Utils.dip2px and shows its
                // container; its images are loaded separately, by init3DBanner.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mViewDataBinding.groupbuyTopBannerLayout.banner.getLayoutParams();
                params1.height = Utils.dip2px(mViewDataBinding.groupbuyTopBannerLayout.banner.getContext(), 175f);
                mViewDataBinding.groupbuyTopBannerLayout.banner.setLayoutParams(params1);
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.VISIBLE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            }
            case "拼团购物PLATE_01": {
                // Same header as the plain group-buy card; a separate case is needed because the
                // switch compares whole names.
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) mViewDataBinding.groupbuyTopBannerLayout.banner.getLayoutParams();
                params1.height = Utils.dip2px(mViewDataBinding.groupbuyTopBannerLayout.banner.getContext(), 175f);
                mViewDataBinding.groupbuyTopBannerLayout.banner.setLayoutParams(params1);
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.VISIBLE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            }
            case "美味定制more": {
                // Attaches the three status-tab click handlers on every full load of this card,
                // then sizes the customisation banner to 189 dp and shows the tab header.
                groupLoad();
                LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) mViewDataBinding.presaleTopBannerLayout.deliciousCustomBanner.getLayoutParams();
                params2.height = Utils.dip2px(mViewDataBinding.presaleTopBannerLayout.deliciousCustomBanner.getContext(),189f);
                mViewDataBinding.presaleTopBannerLayout.deliciousCustomBanner.setLayoutParams(params2);
                mViewDataBinding.presaleTopBannerLayout.groupBuyLl.setVisibility(View.VISIBLE);
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            }
                case "预售商品提醒":
                // The presale-reminder card hides every header and turns the list background
                // white.
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.presaleTopBannerLayout.groupBuyLl.setVisibility(View.GONE);
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case "新人一元购":
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.VISIBLE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                // Always passes style 2, so the coupon header is shown in its has-coupon form.
                oneRmbHeaderType(2);
                break;
            case "商品分类":
                // Turns off both gestures that onViewCreated enabled and shows the inner 44 dp
                // toolbar with no navigation icon and the card name as its title.
                mSuperRefreshManager.setEnableLoadMore(false);
                mSuperRefreshManager.setEnableRefresh(false);
                mViewDataBinding.newAppbar.setVisibility(View.VISIBLE);
                mViewDataBinding.newToolbar.setVisibility(View.VISIBLE);
                mViewDataBinding.newToolbar.getLayoutParams().height = Utils.dip2px(44f);
                mViewDataBinding.newToolbar.setNavigationIcon(null);
                mViewDataBinding.newToolbar.setTitle(cardName);
                mViewDataBinding.presaleTopBannerLayout.groupBuyLl.setVisibility(View.GONE);
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            case "消息中心":
                // After the first data the gestures are off, so an onResume reload is the only way
                // the message list refreshes.
                mSuperRefreshManager.setEnableLoadMore(false);
                mSuperRefreshManager.setEnableRefresh(false);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.presaleTopBannerLayout.groupBuyLl.setVisibility(View.GONE);
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));
                break;

            case "HOME_ICON04":
                // Clears the remaining headers and turns the background white; the app bar is
                // already hidden by onViewCreated.
                mViewDataBinding.presaleTopBannerLayout.groupBuyLl.setVisibility(View.GONE);
                mViewDataBinding.groupbuyTopBannerLayout.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }


    }


    /**
     * 3DBanner view初始化
     *
     * @param bannersList 拼团页返回的数据
     */
    private void init3DBanner(ResponseJson<GroupBuyndexDataEntity> bannersList) {

        // Builds one PictureInfoVos per banner entry, carrying the image URL, jump type and jump
        // content. Each entry is cast to HomeBanners, so the parsed list must hold that type.
        List<String> bannerUrls = new ArrayList<>();
        BannerApp bannerApp = new BannerApp();
        // The interval is kept in seconds and multiplied by 1000 when applied, so 1 becomes a 1000
        // ms delay.
        bannerApp.setCarouselInterval(1);//轮播间隔1s

        List<BannerApp.PictureInfoVos> pictureInfoVosList = new ArrayList<>();
        for (int i = 0; i < bannersList.data.bannerList.size(); i++) {
            HomeBanners homeBanner = (HomeBanners) bannersList.data.bannerList.get(i);
            bannerUrls.add(homeBanner.getImageUrl());
            BannerApp.PictureInfoVos pictureInfoVos = new BannerApp.PictureInfoVos();
            pictureInfoVos.setPictureUrl(homeBanner.getImageUrl());
            pictureInfoVos.setJumpType(homeBanner.getJumpType());
            pictureInfoVos.setJumpContent(homeBanner.getJumpContent());
            pictureInfoVosList.add(pictureInfoVos);
        }
        bannerApp.setPictureInfoVos(pictureInfoVosList);

        /**
         * 初始进入设置banner数据
         */
        if (bannerApp.getPictureInfoVos().size() > 0) {
            // With an empty banner list the banner is never given images or started.
            mViewDataBinding.groupbuyTopBannerLayout.banner.setImages(bannerApp.getPictureInfoVos());
            mViewDataBinding.groupbuyTopBannerLayout.banner.setDelayTime(bannerApp.getCarouselInterval() * 1000);
            mViewDataBinding.groupbuyTopBannerLayout.banner.start();
        }
    }

    /**
     * 一元购头部样式
     * @param headerType 1:无优惠券 2、3：有优惠券
     */
    private void oneRmbHeaderType(int headerType) {
        // Style 1 hides the count and date and shows the no-coupon views. Styles 2 and 3 are
        // identical except for the button image, and any other value changes nothing.
        switch (headerType) {
            case 1:
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponBg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_one_rmb_null));
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNum.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponDate.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponBtn.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_one_rmb_yl));
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponTags.setText("你暂无1元魔法券，无法享受1元购优先权!");
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponHaveNull.setVisibility(View.VISIBLE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNumNull.setVisibility(View.VISIBLE);
                break;
            case 2:
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponBg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_one_rmb_have));
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNum.setVisibility(View.VISIBLE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponDate.setVisibility(View.VISIBLE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponBtn.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_one_rmb_lq));
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNum.setText("共5张可领取");
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponDate.setText("使用日期：2018.10.04-2018.10.08");
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponTags.setText("你已有3张1元魔法券，可享受1元购优先权！");
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponHaveNull.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNumNull.setVisibility(View.GONE);
                break;
            case 3:
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponBg.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_one_rmb_have));
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNum.setVisibility(View.VISIBLE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponDate.setVisibility(View.VISIBLE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponBtn.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.icon_one_rmb_lg));
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNum.setText("共5张可领取");
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponDate.setText("使用日期：2018.10.04-2018.10.08");
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponTags.setText("你已有3张1元魔法券，可享受1元购优先权！");
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponHaveNull.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNumNull.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 美味定制的状态切换
     */
    private void groupLoad() {
        //进行中
        RxUtil.click(mViewDataBinding.presaleTopBannerLayout.beginRl).subscribe(tt -> {
            // Each tab sets the filter first and then requests a full load, because the list
            // observer reads deliciousType when it rebuilds the items. The three check boxes are
            // kept mutually exclusive by hand.
            deliciousType = "进行中";
            mViewDataBinding.presaleTopBannerLayout.beginCheck.setChecked(true);
            mViewDataBinding.presaleTopBannerLayout.willCheck.setChecked(false);
            mViewDataBinding.presaleTopBannerLayout.overCheck.setChecked(false);
            mViewModel.request(cardName, columnId, homeIcon);
        });
        //定制预告
        RxUtil.click(mViewDataBinding.presaleTopBannerLayout.willRl).subscribe(tt -> {
            deliciousType = "定制预告";
            mViewDataBinding.presaleTopBannerLayout.beginCheck.setChecked(false);
            mViewDataBinding.presaleTopBannerLayout.willCheck.setChecked(true);
            mViewDataBinding.presaleTopBannerLayout.overCheck.setChecked(false);
            mViewModel.request(cardName, columnId, homeIcon);
        });
        //已结束
        RxUtil.click(mViewDataBinding.presaleTopBannerLayout.overRl).subscribe(tt -> {
            deliciousType = "已结束";
            mViewDataBinding.presaleTopBannerLayout.beginCheck.setChecked(false);
            mViewDataBinding.presaleTopBannerLayout.willCheck.setChecked(false);
            mViewDataBinding.presaleTopBannerLayout.overCheck.setChecked(true);
            mViewModel.request(cardName, columnId, homeIcon);
        });
    }

    /**
     * 监听拼团分享事件
     *
     * @param event 分享事件
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void promotionShareEvent(EventBusEntity event) {
        // Handled on the main thread. Because the subscription is sticky and the event is not
        // removed, an event posted before registration is still delivered, and it is delivered
        // again on each later registration. It only acts on "GroupBuyShare" events for the
        // group-buy orders card, and only once userViewModel exists.
        if (event.getTypeStr().equals("GroupBuyShare")) {
            if ("拼团订单".equals(cardName)) {
                if (userViewModel != null) {
                    userViewModel.shareInfoData(event.getGroupBuyId(), event.getActiveId());
                    shareImg = event.getImg();
                    shareContent = event.getContent();
                    shareTitle = event.getTitle();
                }
            }
        }
    }

    /**
     * 弹出分享面板，分享链接为空时不弹出
     */
    private void shareInfo(BaseActivity context, String shareLink, String shareImg, String shareTitle, String shareDesc) {

        // Fills the share helper with the link, the image URI built by
        // GlideImageLoader.getOssProductImageUri, a title prefixed with "【邀你参团】" and the
        // description. The bottom sheet appears only when the link is neither null nor
        // zero-length.
        ShareHelper mShareHelper = new ShareHelper(context);
        mShareHelper.url(shareLink);
        mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri(shareImg));
        mShareHelper.shareTitle("【邀你参团】" + shareTitle);
        mShareHelper.message(shareDesc);

        if (!TextUtils.isEmpty(shareLink)) {

            BottomSheetBuilder.createBottomSheet(context, shareLink, mShareHelper);
        }
    }

}
