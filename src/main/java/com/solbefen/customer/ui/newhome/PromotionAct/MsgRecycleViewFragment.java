/*
 * Shows one scrolling card list whose content, header sections, refresh rules and title are all
 * picked by a card name string passed in arguments or in the host activity's intent. The fragment
 * asks the view model for data and observes two LiveData streams. A full-list result rebuilds the
 * items, layout manager and adapter through ProductCardDataCommon and binds them in loadData. A
 * load-more result appends to the current items. A sticky EventBus share event triggers a
 * share-data request through UserViewModel, and its result opens a share bottom sheet using the
 * image, title and text cached from that event.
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
import com.solbefen.customer.databinding.MsgLayoutBinding;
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
 * mViewModel is typed as PromotionProductCardRecycleViewModel and is created in onAttach. Every
 * request and LiveData observer below goes through it.
 */
public class MsgRecycleViewFragment extends BaseLiveDataFragment<PromotionProductCardRecycleViewModel> {
    /**
     * cardName selects nearly every branch in this class. homeIcon is only filled from the intent
     * path in onViewCreated, so it stays null when the fragment is built through newInstance.
     */
    private String cardName, columnId, homeIcon;
    private MsgLayoutBinding mViewDataBinding;
    /**
     * Holds the items bound to the list. It is replaced on each full load and grown in place by
     * each load-more result.
     */
    private Items mCardItems;
    /**
     * Stays null until the first full or load-more result arrives, and onResume uses that to tell
     * whether a first result has come back.
     */
    private DataBindingAdapter mCardAdapter;
    private RecyclerView.LayoutManager mCardLayoutManager;
    /**
     * Selects which custom-order items the item builder produces. The tab clicks in groupLoad
     * change it, and it is passed to ProductCardDataCommon on every result.
     */
    private String deliciousType = "进行中";
    /**
     * Created in onViewCreated, before any request result can arrive, because both observers call
     * finishRefresh or finishLoadmore on it.
     */
    private SuperRefreshManager mSuperRefreshManager;
    private UserViewModel userViewModel;
    /**
     * shareImg, shareContent and shareTitle are cached by promotionShareEvent and read later, when
     * UserViewModel delivers the share link.
     */
    private String shareImg;
    private String shareContent;
    private String shareTitle;

    @Override
    public void error(String error) {
        super.error("");
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    @Override
    public void onAttach(Context context) {
        // The view model must exist before onViewCreated calls request. The isRegistered guard
        // keeps EventBus from throwing if the fragment is attached again while still registered.
        super.onAttach(context);
        initViewModel(PromotionProductCardRecycleViewModel.class);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        // Pairs with the registration in onAttach so the detached fragment no longer receives
        // share events.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding is kept in a field because every later view lookup in this class goes
        // through it.
        mViewDataBinding = (MsgLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.msg_layout, container, false);
        return mViewDataBinding.getRoot();
    }


    /**
     * Stores only cardName and columnId. Fragments made here get homeIcon as null, since
     * onViewCreated reads it only from the intent.
     */
    public static MsgRecycleViewFragment newInstance(String cardName, String columnId) {
        MsgRecycleViewFragment f = new MsgRecycleViewFragment();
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
        // The product category card reloads every time it resumes. The message center reloads only
        // once mCardAdapter exists, which is after a first list result has arrived. That keeps it
        // from sending a second request right after the one made in onViewCreated.
        if ("商品分类".equals(cardName)) {
            mViewModel.request(cardName, columnId, homeIcon);
        } else if ("消息中心".equals(cardName)) {
            if (mCardAdapter != null) {
                mViewModel.request(cardName, columnId, homeIcon);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments win over the intent. The host activity's intent is read only when no arguments
        // bundle was set, and that branch is the only one that also reads HOME_ICON.
        Bundle bundle = getArguments();
        if (bundle != null) {
            cardName = bundle.getString("cardName");
            columnId = bundle.getString("columnId");

        } else {
            cardName = getBaseActivity().getIntent().getStringExtra("cardName");
            columnId = getBaseActivity().getIntent().getStringExtra("columnId");
            homeIcon = getBaseActivity().getIntent().getStringExtra("HOME_ICON");
        }
        // The "more" check runs first. For example, "发现好物more" gets the title "发现好物", and
        // "美味定制more" gets "美味定制" rather than reaching the later branches.
        if (cardName.contains("more")) {
            setTitle(cardName.replace("more", ""));
        } else if (cardName.equals("拼团购物")) {
            setTitle("拼团专区");
        } else {
            if (cardName.equals("消息中心")) {
                setTitle("消息");
            } else {
                setTitle(cardName);
            }
        }
        // Only this exact card name gets the search action in the toolbar.
        if (cardName.equals("美味定制more")) {
            initMenu();
        }
        // The progress indicator stays up until one of the two LiveData observers below turns it
        // off.
        setProgressVisible(true);
        mViewModel.request(cardName, columnId, homeIcon);
        // Built directly rather than through initViewModel. Each share-data result opens the share
        // sheet with the link from the result and the image, title and text cached by
        // promotionShareEvent.
        userViewModel = new UserViewModel();
        userViewModel.getShareDataLiveData().observe(this, shareData -> {
            shareInfo(getBaseActivity(), shareData.getShareLink(), shareImg, shareTitle, shareContent);
        });
        mSuperRefreshManager = new SuperRefreshManager(view);
        // Refresh and load-more are switched per card. contains() lets both "美味定制" and "美味定制more"
        // disable both gestures. Any "品质优选" variant and "预售商品提醒" keep pull-to-refresh but lose
        // load-more. All other names allow both.
        mSuperRefreshManager.init(view);
        if (cardName.contains("美味定制")) {
            mSuperRefreshManager.setEnableLoadMore(false);
            mSuperRefreshManager.setEnableRefresh(false);
        } else if (cardName.equals("预售商品提醒") || cardName.contains("品质优选")) {
            mSuperRefreshManager.setEnableLoadMore(false);
            mSuperRefreshManager.setEnableRefresh(true);
        } else {
            mSuperRefreshManager.setEnableLoadMore(true);
            mSuperRefreshManager.setEnableRefresh(true);
        }

        // Every header section starts hidden with a grey background. loadData later shows only the
        // sections that match the card.
        mViewDataBinding.newAppbar.setVisibility(View.GONE);
        mViewDataBinding.newToolbar.setVisibility(View.GONE);
        mViewDataBinding.groupBuyLl.setVisibility(View.GONE);
        mViewDataBinding.bannerLl.setVisibility(View.GONE);
        mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
        mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
        mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));
        mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));
        // A pull or autoRefresh issues a new full request, whose result replaces mCardItems and
        // rebinds the list.
        mSuperRefreshManager.setOnRefreshListener((refreshlayout) -> {
            mViewModel.request(cardName, columnId, homeIcon);
        });

        mSuperRefreshManager.setOnLoadMoreListener((load) -> {
            // loadMore takes no homeIcon, unlike request.
            mViewModel.loadMore(cardName, columnId);
        });
        // Sets the image loader for the group-buy banner that init3DBanner fills and starts.
        mViewDataBinding.banner.setImageLoader(new NewGlideImageLoader(getActivity()));
        mViewModel.getListMoreLiveData().observe(this, data -> {
            // The new layout manager and adapter are stored in the fields but not attached to the
            // list here. Only appending to mCardItems changes what the existing list shows.
            mSuperRefreshManager.finishLoadmore();
            setProgressVisible(false);
            mCardLayoutManager = ProductCardDataCommon.getProductCardlayoutManagerTypeFromName(getActivity(), cardName);
            mCardAdapter = ProductCardDataCommon.getProductCardAdapterFromName(cardName);
            Items moreItems = ProductCardDataCommon.getProductCardItemsFromName(getActivity(), cardName, data, deliciousType);
            mCardItems.addAll(moreItems);
            // Notifies from the first newly appended index with the appended items as payload.
            // With 20 items before and 10 loaded, mCardItems.size() is 30 and the start index is 30 -
            // 10 = 20.
            mCardItems.notifyItemChanged(mCardItems.size() - moreItems.size(), moreItems);
        });

        mViewModel.getListLiveData().observe(this, objects -> {
            // Ends the refresh animation and hides progress before rebuilding anything, so both
            // stop even when the result is empty.
            mSuperRefreshManager.finishRefresh();
            setProgressVisible(false);
            mCardLayoutManager = ProductCardDataCommon.getProductCardlayoutManagerTypeFromName(getActivity(), cardName);
            mCardAdapter = ProductCardDataCommon.getProductCardAdapterFromName(cardName);
            // A full load replaces mCardItems outright. Later load-more pages append to this new list.
            mCardItems = ProductCardDataCommon.getProductCardItemsFromName(getActivity(), cardName, objects, deliciousType);
            // An empty group-buy order list swaps the content for the empty view with its button,
            // whose click is handled by the dataEmpty subscription further down. loadData is
            // skipped in this case.
            if ("拼团订单".equals(cardName) && mCardItems.size() == 0) {
                mViewDataBinding.descEmpty.setText("暂无订单");
                mViewDataBinding.btnEmpty.setVisibility(View.VISIBLE);
                mViewDataBinding.contentLl.setVisibility(View.GONE);
                mViewDataBinding.dataEmpty.setVisibility(View.VISIBLE);
            } else {
                if (cardName.equals("美味定制more")) {
                    // The same response is parsed again with Gson to reach its banner list. If the
                    // response, its data or its bannerList is null, the banner is simply not
                    // started.
                    ResponseJson<DeliciousCustomIndexDataEntity<List<Banner>>> bannerData = new Gson().fromJson(objects,
                            new TypeToken<ResponseJson<DeliciousCustomIndexDataEntity<List<Banner>>>>(){}.getType());
                    if (bannerData != null && bannerData.data != null && bannerData.data.bannerList != null) {
                        mViewDataBinding.deliciousCustomBanner.setImageLoader(new PromotionImageAdapter(getActivity()));
                        mViewDataBinding.deliciousCustomBanner.setImages(bannerData.data.bannerList);
                        // Rotates the custom-order banner every 1000 ms.
                        mViewDataBinding.deliciousCustomBanner.setDelayTime(1000);
                        mViewDataBinding.deliciousCustomBanner.start();
                    }
                } else if (cardName.equals("拼团购物")) {
                    // The group-buy banner is parsed the same way and handed to init3DBanner only
                    // when its bannerList is present.
                    ResponseJson<GroupBuyndexDataEntity> groupBuyBanner =
                            new Gson().fromJson(objects, new TypeToken<ResponseJson<GroupBuyndexDataEntity>>(){}.getType());
                    if (groupBuyBanner != null && groupBuyBanner.data != null && groupBuyBanner.data.bannerList != null) {
                        init3DBanner(groupBuyBanner);
                    }
                } else if (cardName.equals("消息中心")) {
                    // For an empty message list, the return skips loadData, so no adapter is
                    // attached and only the no-message icon shows. mCardAdapter is already
                    // non-null by this point, so onResume will still reload this card.
                    if (mCardItems.size() == 0) {
                        mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                        mSuperRefreshManager.setEmptyIcon(R.mipmap.no_message);
                        mSuperRefreshManager.setEmptyStringGone();
                        return;
                    } else {
                        mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
                    }
                }
                // Binds the freshly built adapter, layout manager and items, then applies the
                // per-card header layout.
                loadData(mCardAdapter, mCardLayoutManager, mCardItems);
            }
        });

        RxUtil.click(mViewDataBinding.dataEmpty).subscribe(tt -> {
            // Acts only when a group-buy column id has been stored. It records a ShareType value,
            // then reopens this fragment in a parent activity as the "拼团购物" card with that column
            // id.
            if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))) {
                SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON05");
                IntentBuilder.Builder().putExtra("cardName", "拼团购物")
                        .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy")).startParentActivity((Activity) view.getContext(), MsgRecycleViewFragment.class);
            }
        });

        RxUtil.click(mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponBtn).subscribe(tt -> {
            // Guests are sent to login first. Logged-in users open the coupon screen in receive
            // mode.
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin((Activity) view.getContext());
            } else {
                CouponTabActivity.startCouponActivity((Activity) view.getContext(), ModeEnum.MODE_RECEIVE);
            }
        });

        RxUtil.click(mViewDataBinding.oneRmbHeaderLayout.oneRmbCouponNumNull).subscribe(tt -> {
            // Same login gate and coupon destination as the coupon button, for the view shown in
            // the no-coupon header state.
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin((Activity) view.getContext());
            } else {
                CouponTabActivity.startCouponActivity((Activity) view.getContext(), ModeEnum.MODE_RECEIVE);
            }
        });

    }

    private void initMenu() {
        // Clears the menu first so repeated calls leave a single search item. The search screen is
        // told its source through KEY_SOURCE.
        mToolbar.getMenu().clear();
        mToolbar.getMenu()
                .add("")
                .setIcon(R.drawable.vector_search)
                .setOnMenuItemClickListener(t -> {
                    IntentBuilder.Builder().putExtra("KEY_SOURCE", "DELICIOUS_MADE")
                            .setClass(getContext(), SearchActivity.class).startActivity();
                    return true;
                })
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
    }

    private void init(RecyclerView.LayoutManager mLayoutManagerType, DataBindingAdapter mAdapter, Items items) {
        // Always binds into the list view from the layout binding.
        loadRecycleView(mViewDataBinding.list, mLayoutManagerType, mAdapter, items);
    }

    private void loadRecycleView(RecyclerView list, RecyclerView.LayoutManager mLayoutManagerType, DataBindingAdapter mAdapter, Items items) {
        LayoutAnimationController controller = AnimationUtils
                .loadLayoutAnimation(list.getContext(), R.anim.layout_animation_fall_down);
        // Turns off nested scrolling for the list. It then sets the layout manager and schedules
        // the fall-down animation before the adapter is attached, so the animation plays on the
        // first layout of the new items.
        list.setHasFixedSize(true);
        list.setNestedScrollingEnabled(false);
        list.setLayoutManager(mLayoutManagerType);
        list.setLayoutAnimation(controller);
        list.scheduleLayoutAnimation();
        // The items are given to the adapter before it is attached, so the list never lays out an
        // empty adapter first.
        mAdapter.setItems(items);
        list.setAdapter(mAdapter);
    }

    private void loadData(DataBindingAdapter mAdapter, RecyclerView.LayoutManager mLayoutManagerType, Items items) {
        // The refresh manager must know the current adapter. The list is then bound, and finally
        // the header sections for this card are set. Names with no case fall to default and keep
        // the hidden headers and grey background set in onViewCreated.
        mSuperRefreshManager.setAdapter(mAdapter);
        init(mLayoutManagerType, mAdapter, items);
        switch (cardName) {
            case "发现好物more":
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // 美味定制
            case "美味定制more":
                // groupLoad wires the three status tabs, and this card is the only one that shows
                // the tab row.
                groupLoad();
                mViewDataBinding.groupBuyLl.setVisibility(View.VISIBLE);
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mSuperRefreshManager.getRefreshLayout().setBackgroundColor(getResources().getColor(R.color.white));
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            // 消息中心
            case "消息中心":
                // After its first bind, the message center turns off both gestures, overriding the
                // refresh-enabled setting it got in onViewCreated.
                mSuperRefreshManager.setEnableLoadMore(false);
                mSuperRefreshManager.setEnableRefresh(false);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.groupBuyLl.setVisibility(View.GONE);
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));
                break;
            // 系统通知,优惠券通知,订单通知,拼团通知,定制通知
            case "系统通知":
            case "优惠券通知":
            case "订单通知":
            case "拼团通知":
            case "定制通知":
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                // The notification cards tint only the list itself grey, leaving the content and
                // refresh backgrounds as they were.
                mViewDataBinding.list.setBackgroundColor(getResources().getColor(R.color.color_f3f2f2));
                break;

            // 拼团购物
            case "拼团购物":
                mViewDataBinding.bannerLl.setVisibility(View.VISIBLE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            // 拼团订单
            case "拼团订单":
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            // 商品分类
            case "商品分类":
                mSuperRefreshManager.setEnableLoadMore(false);
                mSuperRefreshManager.setEnableRefresh(false);
                mViewDataBinding.newAppbar.setVisibility(View.VISIBLE);
                mViewDataBinding.newToolbar.setVisibility(View.VISIBLE);
                // Fixes the toolbar at 44dp, converted to pixels, and removes its back icon for
                // this card.
                mViewDataBinding.newToolbar.getLayoutParams().height = Utils.dip2px(44);
                mViewDataBinding.newToolbar.setNavigationIcon(null);
                mViewDataBinding.newToolbar.setTitle(cardName);
                mViewDataBinding.groupBuyLl.setVisibility(View.GONE);
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;

            // 新人一元购
            case "新人一元购":
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.VISIBLE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.color_1A1546));
                // The new-user card always uses header state 2.
                oneRmbHeaderType(2);

                break;

            // 9.9元专区
            case "9.9元专区":
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.VISIBLE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.color_F12B61));

                break;
            // Exact match only here, while onViewCreated uses contains() for this name, so a
            // variant of this name gets its refresh rules there but falls to default in this
            // switch.
            case "品质优选":
                mViewDataBinding.groupBuyLl.setVisibility(View.GONE);
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case "预售商品提醒":
                mViewDataBinding.newAppbar.setVisibility(View.GONE);
                mViewDataBinding.groupBuyLl.setVisibility(View.GONE);
                mViewDataBinding.bannerLl.setVisibility(View.GONE);
                mViewDataBinding.oneRmbHeaderLayout.oneRmbLayout.setVisibility(View.GONE);
                mViewDataBinding.nineRmbTopBg.setVisibility(View.GONE);
                mViewDataBinding.contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                mViewDataBinding.refreshLayout.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            default:
                break;
        }
    }

    private void init3DBanner(ResponseJson<GroupBuyndexDataEntity> bannersList) {
        // Builds one PictureInfoVos from each banner entry, cast to HomeBanners, copying its image
        // URL, jump type and jump content. bannerUrls is filled but not read afterwards.
        List<String> bannerUrls = new ArrayList<>();
        BannerApp bannerApp = new BannerApp();
        bannerApp.setCarouselInterval(1);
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
        if (bannerApp.getPictureInfoVos().size() > 0) {
            mViewDataBinding.banner.setImages(bannerApp.getPictureInfoVos());
            // The interval is set to 1 above, so the delay becomes 1 * 1000 = 1000 ms. With an
            // empty banner list the banner is never started.
            mViewDataBinding.banner.setDelayTime(bannerApp.getCarouselInterval() * 1000);
            mViewDataBinding.banner.start();
        }
    }

    private void oneRmbHeaderType(int type) {
        // Type 1 is the no-coupon state: it hides the count and date and shows the null-state
        // views. Types 2 and 3 show count, date and tag text and differ only in the button image.
        // Any other value leaves the header unchanged.
        switch (type) {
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

    private void groupLoad() {
        // Each tab sets deliciousType, checks only its own box, then calls autoRefresh, which
        // fires the refresh listener. The new list is filtered only when ProductCardDataCommon
        // rebuilds items with the new type, since request itself never receives deliciousType.
        RxUtil.click(mViewDataBinding.beginRl).subscribe(tt -> {
            deliciousType = "进行中";
            mViewDataBinding.beginCheck.setChecked(true);
            mViewDataBinding.willCheck.setChecked(false);
            mViewDataBinding.overCheck.setChecked(false);
            mSuperRefreshManager.autoRefresh();
        });
        RxUtil.click(mViewDataBinding.willRl).subscribe(tt -> {
            deliciousType = "定制预告";
            mViewDataBinding.beginCheck.setChecked(false);
            mViewDataBinding.willCheck.setChecked(true);
            mViewDataBinding.overCheck.setChecked(false);
            mSuperRefreshManager.autoRefresh();
        });
        RxUtil.click(mViewDataBinding.overRl).subscribe(tt -> {
            deliciousType = "已结束";
            mViewDataBinding.beginCheck.setChecked(false);
            mViewDataBinding.willCheck.setChecked(false);
            mViewDataBinding.overCheck.setChecked(true);
            mSuperRefreshManager.autoRefresh();
        });
    }

    /**
     * Sticky, so an event posted before registration is also delivered. It is handled on the main
     * thread because it writes fields that the share observer reads.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void promotionShareEvent(EventBusEntity entity) {
        // Acts only on "GroupBuyShare" events while showing the group-buy order card.
        // userViewModel is set in onViewCreated, so until then the event changes nothing.
        if (entity.getTypeStr().equals("GroupBuyShare")) {
            if ("拼团订单".equals(cardName)) {
                if (userViewModel != null) {
                    // The request is sent before the share fields are cached. Their values are
                    // read only later, when the share-data LiveData emits on the main thread.
                    userViewModel.shareInfoData(entity.getGroupBuyId(), entity.getActiveId());
                    shareImg = entity.getImg();
                    shareContent = entity.getContent();
                    shareTitle = entity.getTitle();
                }
            }
        }
    }

    private void shareInfo(BaseActivity context, String shareLink, String shareImg, String shareTitle, String shareDesc) {
        // Fills the helper with the link, the image URI built from shareImg, the title with a
        // fixed prefix, and the description. The bottom sheet opens only when the link is
        // non-empty, otherwise nothing is shown.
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
