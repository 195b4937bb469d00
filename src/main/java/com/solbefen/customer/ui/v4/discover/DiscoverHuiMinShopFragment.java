/*
 * Shows one depot's shop as two linked lists: category names on the left, and on the right a flat
 * list of category headers, each followed by its products, under a sticky title that follows the
 * scroll. initView reads the depot code, title and distance from the host activity's intent and
 * wires the cart and pay buttons. initData creates the lists, starts the shop, depot and banner
 * requests, and observes the cart so the totals, badge, pay button and per-product cart counts
 * stay in step. The category observer fills left, right and tPosition through handleData, and the
 * scroll listener maps the first visible right-hand row back to a left-hand selection through the
 * title text.
 */
package com.solbefen.customer.ui.v4.discover;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.biz.base.BaseLazyFragment;
import com.biz.base.FragmentBackHelper;
import com.biz.glide.GlideImageLoader;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.util.DialogUtil;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.databinding.DiscoverShopProductBinding;
import com.solbefen.customer.model.cart.CartDepotAble;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.model.entity.CategoryEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.cart.CartOnClickListener;
import com.solbefen.customer.ui.cart.CartViewModel;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.shop.ShopCartListFragment;
import com.solbefen.customer.ui.shop.ShopViewModel;
import com.solbefen.customer.ui.v4.discover.adapter.ProductClassifyAdapter;
import com.solbefen.customer.ui.v4.discover.adapter.RightProductAdapter;
import com.solbefen.customer.ui.v4.entity.ScrollBean;

import java.util.ArrayList;
import java.util.List;

public class DiscoverHuiMinShopFragment extends BaseLazyFragment<ShopViewModel> {

    private ProductClassifyAdapter productClassifyAdapter;
    private RightProductAdapter rightProductAdapter;
    /**
     * Category names in server order; entry i matches entry i of tPosition and position i of the
     * left adapter.
     */
    private List<String> left;
    /**
     * Adapter position of each category's header row in right, used to jump the right list when a
     * category is tapped.
     */
    private List<Integer> tPosition;
    private LinearLayoutManager rightManager;
    private DiscoverShopProductBinding discoverShopProductBinding;
    private RecyclerView productClassifyList, rightProductList;
    /**
     * Flat right-hand rows: one header bean per category, then one item bean per product of that
     * category.
     */
    private List<ScrollBean> right;
    private TextView rightTitle;
    /**
     * first is the right-list position whose header or type the sticky title shows; tHeight is the
     * title's height, read again whenever the scroll state changes.
     */
    private int first = 0, tHeight;
    private CartViewModel mCartViewModel;
    private String depotCode;
    /**
     * Distance from the intent's "KEY_TAG" extra, 0 when absent; it chooses the pay flow and is
     * passed to the cart sheet and product adapter.
     */
    private int distance;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The shop view model is created on attach, before any view or observer code reads
        // mViewModel.
        initViewModel(ShopViewModel.class);
    }

    @Override
    public void lazyLoad() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the binding is the only handle later code uses to reach the
        // views.
        discoverShopProductBinding = DiscoverShopProductBinding.inflate(inflater);
        return discoverShopProductBinding.getRoot();
    }

    @Override
    public void initView(View view) {
        setProgressVisible(true);
        depotCode = getActivity().getIntent().getStringExtra("KEY_CODE");
        distance = getActivity().getIntent().getIntExtra("KEY_TAG", 0);
        mCartViewModel = registerViewModel(CartViewModel.class, false, true);
        String title = getActivity().getIntent().getStringExtra("KEY_SHOP_TAG");
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        // Pay stays disabled until the cart observer's setBuy or its non-depot branch decides its
        // state.
        discoverShopProductBinding.shopProductPay.setEnabled(false);
        // Toggles the cart sheet: if a ShopCartListFragment with this tag is already attached, its
        // back handling closes it; otherwise a new one is added into the cart detail container.
        // Logged-out users go to login instead.
        RxUtil.clickQuick(discoverShopProductBinding.shopProductCart).subscribe(s -> {
            if (UserModel.getInstance().isLogin()) {
                Fragment fragment = getBaseActivity()
                        .getSupportFragmentManager().findFragmentByTag(ShopCartListFragment.class.getSimpleName());
                if (fragment != null) {
                    ((FragmentBackHelper) fragment).onBackPressed();
                } else {
                    getBaseActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.shop_product_cart_detail,
                                    ShopCartListFragment.newInstance(distance),
                                    ShopCartListFragment.class.getSimpleName()
                            ).commitAllowingStateLoss();
                }
            } else {
                LoginActivity.goLogin(getActivity());
            }

        });

        // Must run after depotCode, distance and mCartViewModel are set above, because initRight
        // builds the product adapter with them.
        initLeft();
        initRight();

        mViewModel.getListMutableLiveData().observe(this, categoryEntitys -> {
            if (categoryEntitys.size() != 0) {
                // Marks the first category as selected before the lists are built; an empty result
                // leaves both adapters as they were.
                categoryEntitys.get(0).isSelected = true;
                handleData(categoryEntitys);
                productClassifyAdapter.setNewData(left);
                rightProductAdapter.setNewData(right);
            }
        });

        // Shows a zero total until the first cart emission replaces it.
        discoverShopProductBinding.shopProductMoney.setText(PriceUtil.formatRMB(0L));
        RxUtil.clickQuick(discoverShopProductBinding.shopProductPay).subscribe(s -> {
            if (UserModel.getInstance().isLogin()) {
                // Past 3000 a tip dialog appears first: one button dismisses it and opens
                // MainActivity with 2, the confirm button continues to the same pre-order screen
                // as the near case.
                if (distance > 3000) {
                    View tipView = View.inflate(getContext(), R.layout.distance_tip_layout, null);
                    DialogUtil.createDialogView(getContext(), tipView, (dialog, which) -> {
                                dialog.dismiss();
                                MainActivity.startMainWithAnim(getBaseActivity(), 2);
                            }, R.string.btn_other,
                            (dialog, which) -> IntentBuilder.Builder()
                                    .putExtra("KEY_VALUE", mCartViewModel.getCartData().getCartDepotEntity(depotCode))
                                    .startParentActivity(getActivity(), DiscoverHuiMinPreOrderFragment.class, 100), R.string.btn_confirm);
                } else {
                    // Passes the current depot's cart entry to the pre-order screen with request
                    // code 100, which onActivityResult checks.
                    IntentBuilder.Builder()
                            .putExtra("KEY_VALUE", mCartViewModel.getCartData().getCartDepotEntity(depotCode))
                            .startParentActivity(getActivity(), DiscoverHuiMinPreOrderFragment.class, 100);
                }
            } else {
                LoginActivity.goLogin(getActivity());
            }
        });
    }

    /**
     * Appends to left, right and tPosition; for category A with two products and B with one, right
     * becomes [A, a1, a2, B, b1] and tPosition becomes [0, 3]. The lists are only created in
     * initData when a depot code exists.
     */
    private void handleData(ArrayList<CategoryEntity> categoryEntitys) {
        // tPosition keeps the list position of each category header in the right list
        int index = 0;
        for (CategoryEntity categoryEntity : categoryEntitys) {
            String title = categoryEntity.getCategoryName();
            left.add(title);
            right.add(new ScrollBean(true, title));
            tPosition.add(index++);
            List<ProductEntity> productEntities = categoryEntity.productListVoList;
            for (ProductEntity productEntity : productEntities) {
                right.add(new ScrollBean(new ScrollBean.ScrollItemBean(productEntity, title)));
                index++;
            }
        }
        // Sets the sticky title for the row at first, which is 0 on the first load, so it starts
        // with the first category name.
        if (right.get(first).isHeader) {
            rightTitle.setText("· " + right.get(first).header);
        }
    }

    @Override
    public void initData() {
        // Nothing is requested or observed without a depot code from the intent.
        if (depotCode != null) {
            left = Lists.newArrayList();
            right = Lists.newArrayList();
            tPosition = Lists.newArrayList();
            mViewModel.setDepotCode(depotCode);
            mViewModel.requestShop(depotCode);
            mViewModel.getDepot();
            mViewModel.requestBanner();

            // Each cart emission hides the progress shown by the user observer and refreshes the
            // money, badge, pay button and product counts.
            mCartViewModel.getCartData().observe(this, cartAble -> {
                setProgressVisible(false);
                CartDepotAble cartDepotAble = cartAble.getCartDepotEntity(depotCode);
                List<ProductEntity> productEntities = Lists.newArrayList();
                // The depot branch runs only when the cart's depot code is non-empty and is not
                // "STORE", compared without case; otherwise the bar is reset to an empty, disabled
                // state.
                if (!"STORE".equalsIgnoreCase(mCartViewModel.getCartData().getDepotCode())
                        && !TextUtils.isEmpty(mCartViewModel.getCartData().getDepotCode())) {
                    if (cartDepotAble != null) {
                        discoverShopProductBinding.shopProductMoney.setText(PriceUtil.formatRMB(cartDepotAble.getDepotPrice()));
                        if (cartDepotAble.getProductCount() == 0) {
                            discoverShopProductBinding.shopProductCartUnread.setVisibility(View.GONE);
                        } else {
                            discoverShopProductBinding.shopProductCartUnread.setBadgeBackgroundColor(Color.parseColor("#F88E53"));
                            discoverShopProductBinding.shopProductCartUnread.setVisibility(View.VISIBLE);
                        }
                    } else {
                        discoverShopProductBinding.shopProductCartUnread.setVisibility(View.GONE);
                        discoverShopProductBinding.shopProductMoney.setText(PriceUtil.formatRMB(0L));
                    }
                    // productEntities is passed empty here; synchronizationCartCount swaps in the
                    // cart's products when the depot entry exists.
                    synchronizationCartCount(cartDepotAble, productEntities);
                    setBuy(cartDepotAble);
                } else {
                    rightProductAdapter.notifyDataSetChanged();
                    discoverShopProductBinding.shopProductCartUnread.setVisibility(View.GONE);
                    discoverShopProductBinding.shopProductMoney.setText(PriceUtil.formatRMB(0L));
                    discoverShopProductBinding.shopProductPay.setEnabled(false);
                    discoverShopProductBinding.shopProductPay.setBackgroundColor(getColor(R.color.dark_gray));
                    // With a null depot entry the empty list clears every product's count and
                    // tips.
                    synchronizationCartCount(cartDepotAble, productEntities);
                }
            });
            mCartViewModel.getErrorLoadLiveData().observe(this, b -> {
                if (b != null) {
                    if (!TextUtils.isEmpty(b.message)) {
                        // Only errors that carry a non-empty message are shown.
                        error(b.message);
                    }
                }
            });
            // Every user-entity emission, including a login, shows progress and reloads this
            // depot's cart, which leads back into the cart observer above.
            UserModel.getInstance().getUserEntityLiveData().observe(DiscoverHuiMinShopFragment.this, userEntity -> {
                setProgressVisible(true);
                mCartViewModel.loadDepotCart(this.depotCode);
            });
            mViewModel.getDepotLiveData().observe(this, depotEntity -> setTitle(depotEntity.getTitle()));
            // The banner observer loads only the first picture, center-cropped, into the shop
            // icon.
            mViewModel.getBannerLiveData().observe(this, this::setBanner);
        }
    }

    /**
     * Pay is enabled and colored only when the depot entry exists and reports isSubmit; otherwise
     * it is disabled and dark gray.
     */
    private void setBuy(CartDepotAble cartDepotAble) {
        if (cartDepotAble == null) {
            discoverShopProductBinding.shopProductPay.setEnabled(false);
            discoverShopProductBinding.shopProductPay.setBackgroundColor(getColor(R.color.dark_gray));
        } else {
            boolean isSubmit = cartDepotAble.isSubmit();
            discoverShopProductBinding.shopProductPay.setEnabled(isSubmit);
            if (isSubmit) {
                discoverShopProductBinding.shopProductPay.setBackgroundColor(getColor(R.color.color_009285));
            } else {
                discoverShopProductBinding.shopProductPay.setBackgroundColor(getColor(R.color.dark_gray));
            }
        }
    }

    /**
     * The badge counts selected products, not quantities: three cart lines with two selected show
     * "2". Then each displayed product takes its cart quantity and tips by product code, matched
     * without case.
     */
    private void synchronizationCartCount(CartDepotAble cartDepotAble, List<ProductEntity> productEntities) {
        if (cartDepotAble != null) {
            productEntities = cartDepotAble.getProducts();
            int cartCount = 0;
            for (ProductEntity productEntity : productEntities) {
                if (productEntity.isSelected()) {
                    cartCount++;
                }
            }
            discoverShopProductBinding.shopProductCartUnread.setText(String.valueOf(cartCount));
        }
        // The products listed by the right-hand adapter; their cartCount and tips are changed in
        // place, then one notify redraws the list.
        List<ProductEntity> temp = rightProductAdapter.getProductEntities();
        for (ProductEntity t : temp) {
            // An empty cart list resets every displayed product to zero and empty tips, which also
            // happens when the depot entry has no products.
            if (productEntities.size() > 0) {
                // Reset first, so a product missing from the cart ends at zero rather than keeping
                // an old count.
                t.cartCount = 0;
                for (ProductEntity productEntity : productEntities) {
                    if (t.getProductCode().equalsIgnoreCase(productEntity.getProductCode())) {
                        // The quantity is narrowed to int; the first matching code wins because of
                        // the break below.
                        t.cartCount = (int) productEntity.quantity;
                        // Products flagged as unavailable keep their own tips rather than the
                        // cart's.
                        if (!t.isNoProduct()) {
                            t.tips = productEntity.tips;
                        }
                        break;
                    }
                }
            } else {
                t.cartCount = 0;
                t.tips = "";
            }
        }
        rightProductAdapter.notifyDataSetChanged();
    }

    private void initLeft() {
        if (productClassifyAdapter == null) {
            productClassifyList = discoverShopProductBinding.shopProductClassifyList;
            productClassifyList.setLayoutManager(new LinearLayoutManager(getContext()));
            productClassifyAdapter = new ProductClassifyAdapter();
            productClassifyList.setAdapter(productClassifyAdapter);
        } else {
            productClassifyAdapter.notifyDataSetChanged();
        }
        // The listener is set again on every call, replacing any earlier one.
        productClassifyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.item:
                        productClassifyAdapter.selectItem(position);
                        // Offset 0 puts the category header at the top of the right list;
                        // tPosition must already hold one entry per left item.
                        rightManager.scrollToPositionWithOffset(tPosition.get(position), 0);
                        break;
                }

            }
        });
    }

    private void initRight() {
        rightTitle = discoverShopProductBinding.rightTitle;
        rightManager = new LinearLayoutManager(getContext());
        rightProductList = discoverShopProductBinding.shopProductList;
        if (rightProductAdapter == null) {
            // The adapter gets the cart click handling bound to this fragment, the cart view model
            // and depot code, plus the distance.
            rightProductAdapter = new RightProductAdapter(CartOnClickListener.init(this, mCartViewModel, depotCode), distance);
            rightProductList.setLayoutManager(rightManager);
            rightProductList.setAdapter(rightProductAdapter);
        } else {
            rightProductAdapter.notifyDataSetChanged();
        }

        rightProductList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Height is read when scrolling starts, after layout, so it is non-zero by the
                // time onScrolled moves the title.
                tHeight = rightTitle.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Uses the position stored by the previous scroll: while that header's view sits
                // at least one title height below the top, the title is drawn just above it,
                // otherwise it stays at 0.
                if (right.get(first).isHeader) {
                    View view = rightManager.findViewByPosition(first);
                    if (view != null) {
                        if (view.getTop() >= tHeight) {
                            rightTitle.setY(view.getTop() - tHeight);
                        } else {
                            rightTitle.setY(0);
                        }
                    }
                }
                // When a new first position appears, the title resets to the top and shows that
                // header's name or, for a product row, its type.
                int f = rightManager.findFirstVisibleItemPosition();
                if (first != f && f >= 0) {
                    first = f;
                    rightTitle.setY(0);
                    if (right.get(first).isHeader) {
                        rightTitle.setText("· " + right.get(first).header);
                    } else {
                        rightTitle.setText("· " + right.get(first).t.getType());
                    }
                }

                // Selects each left item whose name matches the title text; the loop does not
                // stop, so with duplicate names the last match is selected last.
                for (int i = 0; i < left.size(); i++) {
                    if (("· " + left.get(i)).equals(rightTitle.getText().toString())) {
                        productClassifyAdapter.selectItem(i);
                    }
                }
                // Once the final row is fully visible the last category is selected, since a short
                // last section may never reach the top of the list.
                if (rightManager.findLastCompletelyVisibleItemPosition() == right.size() - 1) {
                    productClassifyAdapter.selectItem(left.size() - 1);
                }
            }
        });

    }

    private void setBanner(BannerApp bannerApp) {
        List<BannerApp.PictureInfoVos> pictureInfoVos = bannerApp.getPictureInfoVos();
        if (pictureInfoVos != null && pictureInfoVos.size() > 0) {
            Glide.with(discoverShopProductBinding.shopProductIcon)
                    .load(GlideImageLoader.getOssProductImageUri(pictureInfoVos.get(0).getPictureUrl()))
                    .apply(RequestOptions.centerCropTransform())
                    .into(discoverShopProductBinding.shopProductIcon);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the pre-order screen that sets "KEY_BOOLEAN" to true
        // closes this screen.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data.getBooleanExtra("KEY_BOOLEAN", false)) {
                finish();
            }
        }
    }
}
