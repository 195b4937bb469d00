/*
 * Shows one product's detail page and lets the user share it, add it to the cart or buy it
 * directly. onAttach creates the product and cart view models and the share helper, and
 * onViewCreated finds the views before bindData starts observing. Each product emitted by the view
 * model goes to setEntity, which fills the title, prices, banner and detail images and wires the
 * buttons. The depot code and distance passed to newInstance are read back from the arguments at
 * that point. Buying opens the pre-order screen with a one-item depot entity, and adding to cart
 * goes through CartViewModel, whose result observer clears the progress.
 */
package com.solbefen.customer.ui.v4.discover;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.share.ShareHelper;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.DialogUtil;
import com.biz.util.DrawableHelper;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.ObservableScrollView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.adapter.ProductCommentAdapter;
import com.solbefen.customer.ui.cart.CartViewModel;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.product.GlideImageLoader;
import com.solbefen.customer.ui.product.ProductDetailViewModel;
import com.solbefen.customer.ui.product.ProductFromFragment;
import com.youth.banner.Banner;

import java.util.List;

/**
 * 首页商品详情
 */
public class DiscoverShopProductDetailFragment extends BaseLiveDataFragment<ProductDetailViewModel> {

    /**
     * Holds one full-width ImageView per intro image; createIconList empties and refills it on
     * each product.
     */
    protected ViewGroup mIconViewGroup;

    /**
     * Receives the shared bottom bar inflated by createBottomLayout.
     */
    protected ViewGroup mBottomContainer;

    /**
     * 商品弹窗
     */
    protected TextView mMoreArguments;

    /**
     * 商品滑动
     */
    protected ObservableScrollView mScrollView;

    /**
     * 商品广告
     */
    protected Banner mBanner;

    protected TextView mTvDesc;

    /**
     * 商品价格
     */
    protected TextView mTvPrice;

    /**
     * Shows the struck-through original price, only when showPrice is positive and differs from
     * sellPrice.
     */
    protected TextView price2Tv;

    /**
     * 商品标题
     */
    protected TextView mTvTitle;

    /**
     * Tapping it opens ProductFromFragment with the current product.
     */
    protected LinearLayout mTvSourceLl;

    protected TextView mBtnAddShoppingCart;
    protected TextView mBtnBuy;
    /**
     * Made visible with a status text when the product is off sale or out of stock; its click
     * subscription does nothing.
     */
    protected TextView mBtnNotBuy;

    protected ShareHelper mShareHelper;

    protected CartViewModel mCartViewModel;
    protected TextView moreComment;
    protected RecyclerView mListComment;

    protected ProductCommentAdapter mCommentAdapter;

    /**
     * Read from the "KEY_VALUE" argument in setEntity; a value above 3000 makes Buy ask for
     * confirmation first.
     */
    private int distance;

    /**
     * The two argument keys are read back in setEntity, where the depot code overwrites whatever
     * depot code the loaded product carried.
     */
    public static DiscoverShopProductDetailFragment newInstance(String depotCode,int distance) {
        Bundle args = new Bundle();
        args.putString("KEY_CODE", depotCode);
        args.putInt("KEY_VALUE", distance);
        DiscoverShopProductDetailFragment fragment = new DiscoverShopProductDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void error(String message) {
        super.error(message);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets mViewModel, which bindData observes for the product; the cart view model is kept
        // separately for the add-to-cart flow.
        initViewModel(ProductDetailViewModel.class, false, false);
        mCartViewModel = registerViewModel(CartViewModel.class, false, true);

        // Created here so addMenu can fill it once a product arrives.
        mShareHelper = new ShareHelper(getBaseActivity());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.discover_shop_product_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mToolbar.setNavigationOnClickListener(v -> getBaseActivity().onBackPressed());
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.vector_base_back));
        //轮播
        mBanner = findViewById(R.id.banner);
        // Makes the banner square: on a 1080-pixel-wide screen it is 1080 pixels tall.
        mBanner.getLayoutParams().height = getResources().getDisplayMetrics().widthPixels;

        mBottomContainer = findViewById(R.id.layout_bottom);

        mIconViewGroup = findViewById(R.id.layout_icon);
        mMoreArguments = findViewById(R.id.more_arguments);
        mScrollView = findViewById(R.id.scrollView);
        mTvSourceLl = findViewById(R.id.tv_source_ll);
        mTvTitle = findViewById(R.id.tv_title);
        mTvDesc = findViewById(R.id.tv_desc);
        mTvPrice = findViewById(R.id.tv_price);
        price2Tv = findViewById(R.id.tv_price2);

        // The bottom bar is attached before mBtnBuy and mBtnNotBuy are looked up, so views it adds
        // can be found.
        createBottomLayout();

        mBtnBuy = findViewById(R.id.btn_buy);
        mBtnNotBuy = findViewById(R.id.btn_not_buy);

        mBanner.setBannerStyle(2);
        mBanner.setIndicatorGravity(6);
        mBanner.setImageLoader(new GlideImageLoader());

        // Runs last, because setEntity, triggered by the observer, touches every view found above.
        bindData();
    }

    private void createBottomLayout() {
        mBottomContainer.addView(getLayoutInflater().inflate(R.layout.common_product_detail_bottom, mBottomContainer, false));
        mBtnAddShoppingCart = findViewById(R.id.btn_add_shopping_cart);
    }

    /**
     * Runs on every product emission. The depot code from the arguments is stored into the entity
     * so later cart and buy actions use it.
     */
    protected void setEntity(final ProductEntity entity) {
        setProgressVisible(false);

        distance = getArguments().getInt("KEY_VALUE");

        entity.depotCode = getArguments().getString("KEY_CODE");

        addMenu(entity);

        mTvTitle.setText(entity.getName());
        mTvTitle.setTypeface(Typeface.MONOSPACE);

        mTvPrice.setText(PriceUtil.formatRMBStyle(entity.getPrice(), 14, 24, "成交价"));
        // Example: showPrice 99 and sellPrice 79 shows "原价" with 99 struck through; equal prices
        // or a showPrice of 0 hide the view. INVISIBLE keeps its space in the layout.
        if (entity.showPrice == entity.sellPrice) {
            price2Tv.setVisibility(View.INVISIBLE);
        } else if (entity.showPrice <= 0) {
            price2Tv.setVisibility(View.INVISIBLE);
        } else {
            price2Tv.setText("原价 " + PriceUtil.formatRMB(entity.showPrice));
            price2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            price2Tv.setVisibility(View.VISIBLE);
        }


        mTvDesc.setText(entity.note);

        mBanner.setImages(entity.getBanner());

        mBanner.start();

        createIconList(entity.getIntro());

        RxUtil.clickQuick(mTvSourceLl).subscribe(p -> IntentBuilder.Builder()
                .putExtra("KEY_INFO", entity)
                .startParentActivity(getActivity(), ProductFromFragment.class)
        );

        // The two checks are independent; when both hold, the later "暂时缺货" text replaces "商品已下架".
        if (entity.saleStatus) {
            mBtnNotBuy.setVisibility(View.VISIBLE);
            mBtnNotBuy.setText("商品已下架");
            RxUtil.click(mBtnNotBuy).subscribe(p -> {
            });
        }

        if (entity.isNoProduct()) {
            mBtnNotBuy.setVisibility(View.VISIBLE);
            mBtnNotBuy.setText("暂时缺货");
            RxUtil.click(mBtnNotBuy).subscribe(p -> {
            });
        }

        // Requires login. An empty depot code falls back to "STORE". The progress shown here is
        // hidden by the result observer in bindData. One unit is added, then the depot's cart is
        // reloaded.
        RxUtil.clickQuick(mBtnAddShoppingCart).subscribe(s -> {
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin(getView());
                return;
            }

            String depotCode;
            if (TextUtils.isEmpty(entity.getDepotCode())) {
                depotCode = "STORE";
            } else {
                depotCode = entity.getDepotCode();
            }
            setProgressVisible(true);
            mCartViewModel.addCartQuantity(depotCode, entity.getProductId(), 1);
            mCartViewModel.loadDepotCart(depotCode);
        });

        RxUtil.clickQuick(mBtnBuy).subscribe(p -> {
            if (!UserModel.getInstance().isLogin()) {
                LoginActivity.goLogin(getView());
                return;
            }

            // Beyond 3000, a dialog asks first: its btn_other action dismisses and opens
            // MainActivity with 2, while btn_confirm continues to goPay.
            if (distance > 3000) {
                View view = View.inflate(getContext(), R.layout.distance_tip_layout, null);
                DialogUtil.createDialogView(getContext(), view, (dialog, which) -> {
                    dialog.dismiss();
                    MainActivity.startMainWithAnim(getBaseActivity(), 2);
                }, R.string.btn_other, (dialog, which) -> {
                    goPay(entity);
                }, R.string.btn_confirm);
            } else {
                goPay(entity);
            }
        });

        RxUtil.clickQuick(mMoreArguments)
                .subscribe(p -> BottomSheetBuilder.createBottomProductDesc(getActivity(), entity));
    }

    /**
     * Buys only this product without touching the cart. It sets quantity 1 and selected true on
     * the passed entity itself. It wraps the entity in a one-item CartDepotEntity, using the same
     * "STORE" fallback, and hands that to the pre-order screen under "KEY_VALUE".
     */
    private void goPay(ProductEntity entity) {
        String depotCode;
        if (TextUtils.isEmpty(entity.getDepotCode())) {
            depotCode = "STORE";
        } else {
            depotCode = entity.getDepotCode();
        }
        entity.quantity = 1;
        CartDepotEntity cartDepotEntity = new CartDepotEntity();
        cartDepotEntity.depotCode = depotCode;
        entity.selected = true;
        cartDepotEntity.productRespVos = Lists.newArrayList(entity);
        IntentBuilder.Builder()
                .putExtra("KEY_VALUE", cartDepotEntity)
                .startParentActivity(getActivity(), DiscoverHuiMinPreOrderFragment.class);
    }

    /**
     * All observers are bound to the fragment's lifecycle, so they stop when it is destroyed.
     */
    private void bindData() {
        mViewModel.getProductEntityLiveData()
                .observe(this, this::setEntity);


        mCartViewModel.getErrorLoadLiveData().observe(this, error -> {
            // Cart errors with an empty message are dropped rather than shown.
            if (error != null && !TextUtils.isEmpty(error.message)) {
                error(error.message);
            }
        });

        //加入购物车
        mCartViewModel.getResultLiveData().observe(this, aBoolean -> {
            setProgressVisible(false);
            if (aBoolean) {
                ToastUtils.showShort(getContext(), "加入购物车成功");
                // Resets the result to false so a later observer, such as one attached after the
                // view is recreated, does not repeat the toast. The false value only hides the
                // progress again.
                mCartViewModel.getResultLiveData().postValue(false);
            }
        });


    }

    /**
     * 详情图片
     */
    private void createIconList(List<String> iconList) {
        // Clearing first keeps repeated emissions from stacking images; an empty or missing list
        // leaves the group empty.
        mIconViewGroup.removeAllViews();
        if (Lists.getLength(iconList) > 0) {
            for (String icon : iconList) {
                createIconView(GlideImageLoader.getOssProductImageUri(icon));
            }
        }
    }

    /**
     * Adds the ImageView at once with wrap-content height, then fixes its height when the image
     * loads.
     */
    private void createIconView(String url) {
        final DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();
        final ImageView imageView = new ImageView(getBaseActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mIconViewGroup.addView(imageView);

        String downloadUrl;

        downloadUrl = GlideImageLoader.getOssProductImageUri(url);
        // Below Lollipop, an OSS resize parameter requesting a 480-pixel-wide variant is appended
        // before the URI is built again.
        if (!DrawableHelper.LOLLIPOP_GE) {
            downloadUrl = downloadUrl + "?x-oss-process=image/resize,w_480";
            downloadUrl = GlideImageLoader.getOssProductImageUri(downloadUrl);
        }

        // The memory cache is skipped for these images.
        Glide.with(this).load(downloadUrl)
                .apply(new RequestOptions()
                        .skipMemoryCache(true)
                        .fitCenter())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        // Scales the height to the screen width while keeping the aspect ratio.
                        // Example: an 800×1200 image on a 1080-pixel-wide screen gets 1080 × 1200
                        // / 800 = 1620.
                        lp.height = mDisplayMetrics.widthPixels * resource.getIntrinsicHeight() / resource.getIntrinsicWidth();
                        imageView.setLayoutParams(lp);

                        imageView.setImageDrawable(resource);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the banner together with the view that owns it.
        mBanner.releaseBanner();
    }

    /**
     * Fills the share helper with the link, title, note and first banner image, or "zhi" when
     * there is none. The menu is cleared before the share item is added, so repeated calls keep a
     * single item. Tapping it opens the share sheet only when the share link is non-empty.
     */
    public void addMenu(ProductEntity entity) {
        if (entity != null) {

            mShareHelper.url(entity.productShareLink);
            mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri(entity.getBanner().size() > 0 ? entity.getBanner().get(0) : "zhi"));
            mShareHelper.shareTitle(entity.getName());
            mShareHelper.message(entity.note);

            mToolbar.getMenu().clear();
            mToolbar.getMenu().add(0, 0, 0, "分享").setIcon(R.drawable.vector_tool_share).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            mToolbar.setOnMenuItemClickListener(item -> {
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.productShareLink)) {
                        if (mShareHelper != null) {
                            BottomSheetBuilder.createBottomSheet(getContext(), entity.productShareLink, mShareHelper);
                        }
                    }
                }
                return false;
            });
        }
    }
}
