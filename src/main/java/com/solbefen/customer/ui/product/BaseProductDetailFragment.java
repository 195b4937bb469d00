/*
 * Abstract fragment that renders a product detail screen from one shared layout, with subclasses
 * supplying the bottom bar and the group-buying area. onAttach creates the product and cart view
 * models and the share helper, and onViewCreated binds the views, runs the two abstract builders,
 * then wires the tab and scroll listeners and the LiveData observers. Normal, pre-sale and
 * group-buy products all end in setEntity, which fills the title, price, banner, intro images,
 * tags and comments and attaches the favourite, cart, buy, origin and parameter click handlers.
 * The isGroupBuy flag, set before setEntity on the group-buy path, keeps setEntity from
 * overwriting the price. Scrolling fades the app bar in and keeps the tab strip in step with the
 * section on screen.
 */
package com.solbefen.customer.ui.product;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.base.BaseLiveDataFragment;
import com.biz.model.UserModel;
import com.biz.model.entity.GroupRunningEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.share.ShareHelper;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.DrawableHelper;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.BadgeView;
import com.biz.widget.CollectView;
import com.biz.widget.MarqueeView;
import com.biz.widget.NetWorkUtil;
import com.biz.widget.NewCountTimeView;
import com.biz.widget.ObservableScrollView;
import com.biz.widget.SmoothScrollLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.model.entity.GroupBuyDetailDataEntity;
import com.solbefen.customer.model.entity.GroupBuyingPeople;
import com.solbefen.customer.model.entity.ShareData;
import com.solbefen.customer.ui.adapter.DeliciousCustomStageAdapter;
import com.solbefen.customer.ui.adapter.GroupBuyingPeopleAdapter;
import com.solbefen.customer.ui.adapter.ProductCommentAdapter;
import com.solbefen.customer.ui.adapter.PromotionListAdapter;
import com.solbefen.customer.ui.cart.CartViewModel;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <b>创建描述：</b>产品详情页<br>
 */
public abstract class BaseProductDetailFragment extends BaseLiveDataFragment<ProductDetailViewModel> {

    /**
     * Hidden near the top of the page and faded in while scrolling; its height is the offset used
     * when a tab scrolls to a section and when the scroll position picks a tab.
     */
    protected AppBarLayout mBarLayout;

    protected Banner mBanner;

    protected ViewGroup mBottomContainer;

    /**
     * Parent of the tab views; setTab selects its children by position.
     */
    protected ViewGroup mTabContainer;

    protected ObservableScrollView mScrollView;

    /**
     * Parent of the more_comment view, so the whole comment header is measured and hidden as one;
     * its top marks where the comment section begins.
     */
    protected View mMoreCommentView;

    protected ViewGroup mDeliciousLayout;
    protected TextView countTimeDayView;
    protected ViewGroup mIconViewGroup;
    protected TextView mMoreArguments;
    protected RecyclerView mPromoRecyclerView;

    // 营销标签列表
    protected RecyclerView promotionTagList;

    protected ProductCommentAdapter mCommentAdapter;
    // 评论更多
    protected TextView moreComment;
    // 送货
    protected TextView deliverGoods;
    protected TextView tvPoepleNum;
    protected TextView tvSalesNum;
    protected TextView tvWillBuyPeople;
    protected TextView tvWillBuyPrice;
    protected ImageView mIconMini;
    // 收藏
    private CollectView collectView;
    protected TextView tvTab1;
    protected TextView tvTab2;
    protected TextView tvTab3;

    protected RelativeLayout mLlGroupBuying;
    protected TextView mTvGroupBuyingNum;

    /**
     * Set to true only by the group-buy observer and never cleared; while true, setEntity leaves
     * mTvPrice as setGroupBuyEntity wrote it.
     */
    private boolean isGroupBuy;
    // 商品相关信息
    protected View mProductDetailView;
    protected TextView tvTab4;

    protected TextView countTimeStage;

    // 购买规则入口
    protected TextView ruleBtn;

    protected MarqueeView mMarqueeView;
    protected TextView mTvTitle;
    protected TextView mTvDesc;
    protected TextView mTvPrice;
    protected TextView tvPriceTag;
    protected TextView price2Tv;
    protected TextView price2TvTag;

    /**
     * Not looked up in this class; setEntity only wires it when it is non-null, so it stays inert
     * unless a subclass assigns it, for example in createBottomLayout.
     */
    protected TextView mBtnAddShoppingCart;
    // 立即购买
    protected TextView mBtnBuy;
    protected View mShoppingCartContainer;
    protected TextView mBtnNotBuy;
    protected BadgeView mTextUnread;
    protected ImageView mTvShoppingCart;
    protected ImageView mTvSave;
    protected ShareHelper mShareHelper;
    protected NewCountTimeView mCountTimeView;
    protected GroupBuyingPeopleAdapter mGroupBuyingPeopleAdapter;
    protected RecyclerView mListGroupBuyingPeople;
    protected RecyclerView mListComment;
    protected SmoothScrollLayout mScrollviewGroupBuying;
    protected RecyclerView scrollviewGroupBuyingNo;
    protected TextView mGroupBuyMore;
    protected RecyclerView mListDeliciousCustomStage;
    protected FrameLayout mFlDeliciousCustomStage;
    protected DeliciousCustomStageAdapter mDeliciousCustomStageAdapter;
    // 产地信息
    protected LinearLayout mTvSourceLl;
    protected LinearLayout buyMyself;
    protected TextView coverExemptionPrice;
    protected LinearLayout groupBuyBottomPriceLl;
    protected TextView coverExemptionBtnBuy;
    protected LinearLayout coverExemptionBottom;

    /**
     * Second view model, used only for adding to the cart and for the cart result and error
     * streams.
     */
    protected CartViewModel mCartViewModel;
    /**
     * Copied from each entity in setEntity and read when share data arrives; if share data is
     * delivered before any product, null is passed on as the share URL.
     */
    private String productShareLink;

    /**
     * Called from the cart error observer in bindData with the server message.
     */
    @Override
    public void error(String s) {
        super.error(s);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The product view model must exist before onViewCreated, where bindData observes
        // mViewModel.
        initViewModel(ProductDetailViewModel.class, false, false);
        mCartViewModel = registerViewModel(CartViewModel.class, false, false);
        mShareHelper = new ShareHelper(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // All subclasses share this layout; every findViewById below looks up an id from it.
        return inflater.inflate(R.layout.new_activity_product_detail_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        collectView = new CollectView(getBaseActivity());

        mToolbar.setNavigationOnClickListener(v -> getBaseActivity().onBackPressed());
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.vector_base_back));

        mBanner = findViewById(R.id.banner);
        // Height equals screen width, making the banner square; for a 1080 px wide screen it is
        // 1080 px high, and the scroll listener divides by this height.
        mBanner.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;

        mBarLayout = findViewById(R.id.appbar);
        mBottomContainer = findViewById(R.id.layout_bottom);
        mIconViewGroup = findViewById(R.id.layout_icon);
        mMoreArguments = findViewById(R.id.more_arguments);
        mScrollView = findViewById(R.id.scrollView);
        mDeliciousLayout = findViewById(R.id.delicious_layout);
        // The parent is taken rather than the text itself, so hiding or measuring covers the whole
        // comment header row.
        mMoreCommentView = (View) findViewById(R.id.more_comment).getParent();
        mProductDetailView = findViewById(R.id.product_detail_container);
        countTimeDayView = findViewById(R.id.count_time_day_view);
        ruleBtn = findViewById(R.id.rule_btn);
        mPromoRecyclerView = findViewById(R.id.list);
        mListGroupBuyingPeople = findViewById(R.id.list_group_buying_people);
        mListComment = findViewById(R.id.list_comment);

        mScrollviewGroupBuying = findViewById(R.id.scrollview_group_buying);
        scrollviewGroupBuyingNo = findViewById(R.id.scrollview_group_buying_no);

        mGroupBuyMore = findViewById(R.id.group_buy_more);
        mCommentAdapter = new ProductCommentAdapter();

        mCountTimeView = findViewById(R.id.count_time_view);
        mListDeliciousCustomStage = findViewById(R.id.list_delicious_custom_stage);
        mFlDeliciousCustomStage = findViewById(R.id.fl_delicious_custom_stage);

        mTvSourceLl = findViewById(R.id.tv_source_ll);
        mLlGroupBuying = findViewById(R.id.ll_group_buying);
        mTvGroupBuyingNum = findViewById(R.id.tv_group_buying_num);
        mMarqueeView = findViewById(R.id.marqueeView);

        mTvTitle = findViewById(R.id.tv_title);
        promotionTagList = findViewById(R.id.promotion_tag_list);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvPrice = findViewById(R.id.tv_price);
        tvPriceTag = findViewById(R.id.tv_price_tag);
        price2Tv = findViewById(R.id.tv_price2);
        price2TvTag = findViewById(R.id.tv_price2_tag);
        moreComment = findViewById(R.id.more_recommend_data);
        deliverGoods = findViewById(R.id.deliver_goods);
        tvPoepleNum = findViewById(R.id.tv_poeple_num);
        tvSalesNum = findViewById(R.id.tv_sales_num);
        tvWillBuyPeople = findViewById(R.id.tv_will_buy_people);
        tvWillBuyPrice = findViewById(R.id.tv_will_buy_price);
        mIconMini = findViewById(R.id.icon_mini);

        tvTab1 = findViewById(R.id.tv_tab_1);
        tvTab2 = findViewById(R.id.tv_tab_2);
        tvTab3 = findViewById(R.id.tv_tab_3);
        tvTab4 = findViewById(R.id.tv_tab_4);
        countTimeStage = findViewById(R.id.count_time_stage);

        // Subclass builders run after the views above are bound and before the listeners and
        // observers are attached, so anything they create exists before setEntity can run.
        createBottomLayout();
        createGroupBuyingPeople();

        mTvSave = findViewById(R.id.tv_save);
        mBtnBuy = findViewById(R.id.btn_buy);
        mBtnNotBuy = findViewById(R.id.btn_not_buy);

        // The tabs are expected to be siblings; setTab indexes this parent's children.
        mTabContainer = (ViewGroup) tvTab2.getParent();

        mBanner.setBannerStyle(2);
        mBanner.setIndicatorGravity(7);
        mBanner.setImageLoader(new GlideImageLoader());
        // Observers are attached last because a delivered product immediately calls setEntity,
        // which needs every view bound above.
        initListener();
        bindData();
    }

    /**
     * Empty default; the group-buy observer calls it with the whole group-buy entity just before
     * setEntity renders the nested product.
     */
    protected void setGroupBuyEntity(GroupBuyDetailDataEntity entity) {

    }

    /**
     * Empty default; called after setEntity only for normal products, not for pre-sale or
     * group-buy ones.
     */
    protected void addNormalMenu(ProductEntity entity) {
    }

    /**
     * Returns an empty string for null; otherwise removes every whitespace character, including
     * spaces inside the text, so "Fresh  Apple\n" becomes "FreshApple".
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Shared rendering path for normal, pre-sale and group-buy products; each call subscribes new
     * click handlers that capture this entity, and expects the views to be bound already.
     */
    protected void setEntity(ProductEntity entity) {
        //点击评论更多的点击事件
        RxUtil.click(moreComment).subscribe(
                s -> IntentBuilder
                        .Builder()
                        .putExtra("KEY_ID", entity.id)
                        .startParentActivity(getActivity(), CommentListFragment.class)
        );
        // Saved for the share-data observer, which reads it when building the share menu.
        productShareLink = entity.productShareLink;
        Glide.with(mIconMini).load(entity.getLogoUrl()).into(mIconMini);
        mTvTitle.setText(replaceBlank(entity.getName()));
        // On the group-buy path setGroupBuyEntity has already run, so the price it set is kept.
        if (!isGroupBuy) {
            // 单价
            mTvPrice.setText(PriceUtil.formatRMBStyle(entity.getPrice(), 14, 24));
        }
        // The second price is always drawn struck through, so it reads as a crossed-out price next
        // to the main one.
        price2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (mTvSave != null) {
            mTvSave.setSelected(entity.isFavourite);
        }

        // description
        mTvDesc.setText(entity.note);

        // banner
        mBanner.setImages(entity.getBanner());
        // Started after setImages so the new image list is the one displayed.
        mBanner.start();

        // mini_icon
        createIconList(entity.getIntro());

        // 营销标签
        if (entity.promotionTags != null && entity.promotionTags.size() > 0) {
            // Tags are laid out as one horizontal row, with a fresh adapter each time the entity
            // is rendered.
            promotionTagList.setVisibility(View.VISIBLE);
            PromotionListAdapter mAdapter = new PromotionListAdapter();
            mAdapter.setNewData(entity.promotionTags);
            LinearLayoutManager marketLayoutManager = new LinearLayoutManager(getBaseActivity());
            marketLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            promotionTagList.setLayoutManager(marketLayoutManager);
            promotionTagList.setAdapter(mAdapter);
        }

        // 添加收藏
        if (mTvSave != null) {
            // The click target is the parent of the icon, so the whole favourite area responds.
            View saveView = (View) mTvSave.getParent();
            RxUtil.click(saveView)
                    .subscribe(s -> {
                        if (!UserModel.getInstance().isLogin()) {
                            LoginActivity.goLogin(getView());
                        } else {
                            // The callback passes the result to setSelected, so the icon's
                            // selected state follows the server's answer rather than the tap.
                            mViewModel.favourite(entity.getProductId(), mTvSave::setSelected);
                        }
                    });
        }

        // 评论
        if (Lists.getLength(entity.comments) > 0) {
            mListComment.setVisibility(View.VISIBLE);
            moreComment.setVisibility(View.VISIBLE);
            mListComment.setHasFixedSize(true);
            // Nested scrolling is off so the outer scroll view keeps handling vertical drags while
            // the comments scroll sideways.
            mListComment.setNestedScrollingEnabled(false);
            // 设置管理器
            mListComment.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            // 设置适配器
            mListComment.setAdapter(mCommentAdapter);
            // 设置数据
            mCommentAdapter.setNewData(entity.comments);
        } else {
            mListComment.setVisibility(View.GONE);
            moreComment.setVisibility(View.GONE);
            // With no comments the whole comment section is hidden, not just the list.
            mMoreCommentView.setVisibility(View.GONE);
        }

        if (mTvSourceLl != null) {
            RxUtil.click(mTvSourceLl)
                    .subscribe(s -> {
                        IntentBuilder.Builder()
                                .putExtra("KEY_INFO", entity)
                                .startParentActivity(getActivity(), ProductFromFragment.class);
                    });
        }

        // The two checks run in order, so when an entity is both off-sale and out of stock, the
        // out-of-stock text set second is the one shown.
        if (mBtnNotBuy != null) {
            // 商品已下架
            if (entity.saleStatus) {
                mBtnNotBuy.setVisibility(View.VISIBLE);
                mBtnNotBuy.setText("\u5546\u54c1\u5df2\u4e0b\u67b6");
                RxUtil.click(mBtnNotBuy).subscribe(s -> {
                });
            }
            //商品无货
            if (entity.isNoProduct()) {
                mBtnNotBuy.setVisibility(View.VISIBLE);
                mBtnNotBuy.setText("\u6682\u65f6\u7f3a\u8d27");
                RxUtil.click(mBtnNotBuy).subscribe(s -> {
                });
            }
        }

        //加入购物车
        if (mBtnAddShoppingCart != null) {
            RxUtil.click(mBtnAddShoppingCart).subscribe(s -> {
                // Network is checked before login, so an offline tap only shows a toast and goes
                // no further.
                if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                    ToastUtils.showLong(BaseApplication.getAppContext(), "\u7f51\u7edc\u597d\u50cf\u6709\u70b9\u95ee\u9898\uff0c\u8bf7\u68c0\u67e5\u540e\u91cd\u8bd5");
                    return;
                }
                if (!UserModel.getInstance().isLogin()) {
                    LoginActivity.goLogin(getView());
                } else {
                    // A null or empty depot code falls back to "STORE"; the product is added with
                    // quantity 1.
                    final String str = TextUtils.isEmpty(entity.getDepotCode()) ? "STORE" : entity.getDepotCode();
                    // The progress indicator stays up until the cart result or cart error observer
                    // hides it.
                    setProgressVisible(true);
                    mCartViewModel.addCartQuantity(str, entity.getProductId(), 1);
                }
            });
        }

        //加入购物车结果
        mCartViewModel.getResultLiveData().observe(this, data -> {
            // Progress is hidden on any result, but the success toast appears only when the result
            // is true.
            setProgressVisible(false);
            if (data) {
                ToastUtils.showLong(getBaseActivity(), "\u52a0\u5165\u8d2d\u7269\u8f66\u6210\u529f");
            }
        });
        //立即购买

        if (mBtnBuy != null) {
            RxUtil.click(mBtnBuy).subscribe(s -> {
                if (!UserModel.getInstance().isLogin()) {
                    LoginActivity.goLogin(getView());
                } else {
                    final String str = TextUtils.isEmpty(entity.getDepotCode()) ? "STORE" : entity.getDepotCode();
                    // The entity itself is changed to quantity 1 and selected, then wrapped as the
                    // only product of one depot group, so the order preview receives a list of one
                    // group holding one product.
                    entity.quantity = 1;
                    CartDepotEntity item = new CartDepotEntity();
                    item.depotCode = str;
                    entity.selected = true;
                    item.productRespVos = Lists.newArrayList(entity);
                    ArrayList<CartDepotEntity> list1 = Lists.newArrayList(item);
                    IntentBuilder.Builder()
                            .putExtra("KEY_LIST", list1)
                            .startParentActivity(getActivity(), OrderPreviewFragment.class);
                }
            });
        }

        if (mMoreArguments != null) {
            RxUtil.click(mMoreArguments).subscribe(s -> {
                // The bottom sheet receives the whole entity to list its parameters.
                BottomSheetBuilder.createBottomProductDesc(getActivity(), entity);
            });
        }

    }

    protected void setGroupBuyingPeopleEntity(List<GroupBuyingPeople> entity, GroupBuyDetailDataEntity mainEntity) {
    }

    protected void setGroupRunningEntity(List<GroupRunningEntity> entity) {
    }

    /**
     * Runs only when the stored "ShareType" preference is non-empty and share data exists; it
     * fills the share helper, then replaces the toolbar menu with a single share item.
     */
    protected void addPromotionMenu(ShareData shareData, String shareUrl, long activeId) {
        if (!TextUtils.isEmpty(SharedPreferencesUtil.get(BaseApplication.getAppContext(), "ShareType", "ShareType")) && null != shareData) {
            mShareHelper.url(shareUrl);
            mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri(shareData.getShareImage()));
            mShareHelper.shareTitle(shareData.getShareTitle());
            mShareHelper.message(shareData.getShareDesc());

            // Clearing first means repeated share-data deliveries leave one share item instead of
            // stacking them.
            mToolbar.getMenu().clear();
            mToolbar.getMenu().add(0, 0, 0, "\u5206\u4eab").setIcon(R.drawable.vector_tool_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mToolbar.setOnMenuItemClickListener(item -> {
                // The sheet opens only when the share data carries a non-empty share link, even
                // though the URL handed over is shareUrl.
                if (shareData != null && !TextUtils.isEmpty(shareData.getShareLink()) && mShareHelper != null) {
                    BottomSheetBuilder.createBottomSheet(getContext(), shareUrl, mShareHelper);
                }
                return false;
            });
        }
    }

    /**
     * Attaches observers for the normal, pre-sale and group-buy products, share data, favourite
     * result and cart errors, all tied to this fragment's lifecycle.
     */
    private void bindData() {

        mViewModel.getProductEntityLiveData().observe(this, productEntity -> {

            // Progress is hidden before rendering so the screen is usable once data arrives.
            setProgressVisible(false);
            setEntity(productEntity);
            addNormalMenu(productEntity);
        });

        // Uses productShareLink as it stands when share data arrives, so its value depends on
        // whether a product was rendered first.
        mViewModel.getShareDataLiveData().observe(this, shareDara ->
                addPromotionMenu(shareDara, productShareLink, mViewModel.getActiveId()));

        // Pre-sale products render the same way as normal ones but add no normal menu.
        mViewModel.getPreSaleProductEntityLiveData().observe(this, productEntity -> {
            setProgressVisible(false);
            setEntity(productEntity);
        });

        mViewModel.getGroupBuyProductEntityLiveData().observe(this, entity -> {
            setProgressVisible(false);
            // The flag must be set before setEntity so it skips the price; the product is rendered
            // from the nested productDetail.
            isGroupBuy = true;
            setGroupBuyEntity(entity);
            setEntity(entity.productDetail);
        });

        mViewModel.getFavoritesStatusLiveData().observe(this, aBoolean -> {
            // Only a successful favourite shows a toast; a false result changes nothing here.
            if (aBoolean) {
                ToastUtils.showLong(getBaseActivity(), R.string.text_favorites_success);
            }
        });

        mCartViewModel.getErrorLoadLiveData().observe(this, data -> {

            // On a cart error the progress indicator is hidden.
            setProgressVisible(false);
            // An error with a null body or empty message only hides the progress.
            if (data != null && !TextUtils.isEmpty(data.message)) {
                error(data.message);
            }
        });
    }

    /**
     * Each tab scrolls to its section's top minus the bar height, so the section lands just under
     * the bar: a comment section at 1800 px with a 150 px bar scrolls to 1650.
     */
    private void initListener() {
        tvTab1.setOnClickListener(v -> {
            mScrollView.smoothScrollTo(0, 0);
        });

        tvTab2.setOnClickListener(v -> {
            mScrollView.smoothScrollTo(0, mMoreCommentView.getTop() - mBarLayout.getHeight());
        });

        tvTab3.setOnClickListener(v -> {
            mScrollView.smoothScrollTo(0, mProductDetailView.getTop() - mBarLayout.getHeight());
        });

        tvTab4.setOnClickListener(v -> {
        });

        // 工具栏随滚动渐显，并同步选中对应的标签
        mScrollView.setScrollViewListener((scrollView, x, scrollY, oldx, oldy) -> {

            // The ratio is scroll distance over banner height: with a 1080 px banner, scrollY 150
            // gives 0.14, so the bar is hidden with alpha 0; 540 gives alpha 0.5; 1100 gives 1.02,
            // capped at 0.95.
            float ratio = scrollY * 1.0f / mBanner.getHeight();
            if (ratio >= 0.95) {
                ratio = 0.95f;
                mBarLayout.setVisibility(View.VISIBLE);
            } else if (ratio < 0.2) {
                ratio = 0;
                mBarLayout.setVisibility(View.GONE);
            } else {
                mBarLayout.setVisibility(View.VISIBLE);
            }
            mBarLayout.setAlpha(ratio);

            // Uses the same bar offset as the tab clicks, so a tab tapped and then scrolled to
            // stays selected: with a 150 px bar and comments at 1800 px, scrollY 1649 selects tab
            // 0 and 1650 selects tab 1.
            if (scrollY + mBarLayout.getHeight() < mMoreCommentView.getTop()) {
                tvTab1.setSelected(true);
                setTab(0);
            } else if (scrollY + mBarLayout.getHeight() < mProductDetailView.getTop()) {
                setTab(1);
            } else {
                setTab(2);
            }
        });
    }

    /**
     * Selects exactly the child at index and clears the rest; an index past the last child clears
     * them all, and indexes match tabs only while the tabs are the container's children in order.
     */
    private void setTab(int index) {
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            View view = mTabContainer.getChildAt(i);
            if (i == index) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }
        }
    }

    /**
     * mini banner
     */
    private void createIconList(List<String> list) {
        // Old images are removed first so rendering a new entity does not append a second set.
        mIconViewGroup.removeAllViews();
        if (Lists.getLength(list) > 0) {
            for (String entity : list) {
                createIconView(GlideImageLoader.getOssProductImageUri(entity));
            }
        }
    }

    /**
     * Adds a full-width image now and sets its height only once the drawable has loaded, so the
     * view keeps its wrap-content height until then.
     */
    private void createIconView(String url) {

        final DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        final ImageView imageView = new ImageView(getBaseActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mIconViewGroup.addView(imageView);

        url = GlideImageLoader.getOssProductImageUri(url);

        // Below Lollipop a width-480 resize query is appended so a smaller image is requested.
        if (!DrawableHelper.LOLLIPOP_GE) {
            url = GlideImageLoader.getOssProductImageUri(url + "?x-oss-process=image/resize,w_" + 480);
        }

        Glide.with(this).load(url)
                .apply(new RequestOptions().fitCenter()).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                final ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                final int width = resource.getIntrinsicWidth();
                final int height = resource.getIntrinsicHeight();
                // Height scales by screen width over image width in integer math: a 750×1500 image
                // on a 1080 px screen gets 1080 × 1500 / 750 = 2160 px.
                lp.height = (mDisplayMetrics.widthPixels * height) / width;
                imageView.setLayoutParams(lp);
                imageView.setImageDrawable(resource);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is released with the view, because a new one is bound in the next
        // onViewCreated.
        mBanner.releaseBanner();
    }

    /**
     * Called from onViewCreated after most views are bound and before the listeners and observers
     * exist.
     */
    protected abstract void createBottomLayout();

    /**
     * Called right after createBottomLayout, under the same ordering.
     */
    protected abstract void createGroupBuyingPeople();
}
