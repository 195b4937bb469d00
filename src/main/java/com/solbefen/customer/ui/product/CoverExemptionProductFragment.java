/*
 * Shows a product detail page for a free-freight purchase: it swaps the shared bottom bar for a
 * single buy button, hides the group-buying views and replaces the toolbar menu with one share
 * action. For a product that is on sale and in stock, tapping buy checks login and opens a bottom
 * sheet with a quantity picker. Confirming wraps the product in a one-item depot list and opens
 * the order preview with order type "FREE_FREIGHT". Off-sale or out-of-stock products get a grey
 * bar and a relabelled button instead. setEntity writes to the button and bar fields, so
 * createBottomLayout must have filled them first.
 */
package com.solbefen.customer.ui.product;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.NetWorkUtil;
import com.biz.widget.NumberCoverExemptionView;
import com.bumptech.glide.Glide;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;

import java.util.ArrayList;

public class CoverExemptionProductFragment extends BaseProductDetailFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void createBottomLayout() {
        // Inflated without attaching and then added by hand, so the lookups below go through
        // mBottomContainer.
        View view = getLayoutInflater().inflate(R.layout.product_detail_bottom_layout, mBottomContainer, false);
        mBottomContainer.addView(view);
        coverExemptionBtnBuy = (TextView) mBottomContainer.findViewById(R.id.cover_exemption_btn_buy);
        final LinearLayout normalBottom = (LinearLayout) mBottomContainer.findViewById(R.id.item_product_detail_shop_bottom_layout);
        final LinearLayout deliciousShopBottom = (LinearLayout) mBottomContainer.findViewById(R.id.item_product_detail_delicious_shop_bottom_layout);
        final LinearLayout deliciousBottom = (LinearLayout) mBottomContainer.findViewById(R.id.item_product_detail_group_buy_bottom_layout);
        coverExemptionBottom = (LinearLayout) mBottomContainer.findViewById(R.id.item_product_detail_cover_exemption_bottom_layout);
        coverExemptionPrice = (TextView) mBottomContainer.findViewById(R.id.cover_exemption_price);

        // The shared layout holds four bottom variants. Only the cover exemption bar stays
        // visible, and its own price label is hidden too.
        normalBottom.setVisibility(View.GONE);
        deliciousShopBottom.setVisibility(View.GONE);
        deliciousBottom.setVisibility(View.GONE);
        coverExemptionBottom.setVisibility(View.VISIBLE);
        coverExemptionPrice.setVisibility(View.GONE);

    }

    @Override
    protected void setEntity(final ProductEntity entity) {
        super.setEntity(entity);
        addNormalMenu(entity);
        mTvTitle.setText(replaceBlank(entity.getName()));
        promotionTagList.setVisibility(View.GONE);
        // The second price shows only when showPrice differs from sellPrice and is above zero. For
        // example, showPrice 0 with sellPrice 1990 leaves it invisible.
        if (entity.showPrice == entity.sellPrice) {
            price2Tv.setVisibility(View.INVISIBLE);
        } else {
            if (entity.showPrice <= 0) {
                price2Tv.setVisibility(View.INVISIBLE);
            } else {
                price2Tv.setText(PriceUtil.formatRMB(entity.showPrice));
                price2Tv.setVisibility(View.VISIBLE);
            }
        }

        // The label is "One-click buy". It is set before the null check below, so this line needs
        // the button to exist. The off-sale and out-of-stock branches further down overwrite it.
        coverExemptionBtnBuy.setText("一键购买");
        // The purchase click is bound only when the product is in stock and saleStatus is false.
        if (null != coverExemptionBtnBuy && null != entity && !entity.isNoProduct() && !entity.saleStatus) {
            final String originalDepotCode = entity.getDepotCode();
            RxUtil.click(coverExemptionBtnBuy).subscribe(s -> {
                // Login is checked when the sheet opens and again on confirm.
                if (!UserModel.getInstance().isLogin()) {
                    LoginActivity.goLogin(getView());
                    return;
                }

                // Each tap builds a new sheet view and dialog.
                final View view = View.inflate(getActivity(), R.layout.sheet_product_buy_bottom_layout, null);
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(getActivity());
                ImageView productImg = view.findViewById(R.id.product_img);
                TextView productPrice = view.findViewById(R.id.product_price);
                NumberCoverExemptionView numberBuy = view.findViewById(R.id.number_buy);
                TextView btnProductBuy = view.findViewById(R.id.btn_product_buy);

                Glide.with(this).load(entity.getLogo()).into(productImg);
                // Shows sellPrice, with the currency symbol and the digits both at size 18.
                productPrice.setText(PriceUtil.formatRMBStyle(entity.sellPrice, 18, 18));
                RxUtil.click(btnProductBuy).subscribe(ss -> {
                    if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                        // The toast reads roughly "The network seems to have a problem, please
                        // check and try again". The sheet stays open.
                        ToastUtils.showLong(BaseApplication.getAppContext(), "网络好像有点问题，请检查后重试");
                        return;
                    }

                    if (!UserModel.getInstance().isLogin()) {
                        LoginActivity.goLogin(getView());
                        return;
                    }

                    String depotCode = TextUtils.isEmpty(originalDepotCode) ? "STORE" : originalDepotCode;
                    // The picked quantity is written into the shared entity, so it stays on the
                    // entity after the sheet closes.
                    entity.quantity = numberBuy.getNumber();
                    CartDepotEntity item = new CartDepotEntity();
                    item.depotCode = depotCode;
                    entity.selected = true;
                    entity.depotCode = "STORE";
                    // The order preview receives one depot holding exactly this one selected
                    // product.
                    item.productRespVos = Lists.newArrayList(entity);
                    ArrayList<CartDepotEntity> list = Lists.newArrayList(item);

                    IntentBuilder.Builder()
                            .putExtra("KEY_LIST", list)
                            .putExtra("KEY_ORDERTYPE", "FREE_FREIGHT")
                            .startParentActivity(getActivity(), OrderPreviewFragment.class);

                    // The sheet is dismissed only after the preview is launched. The early returns
                    // above leave it open.
                    bottomSheetDialog.dismiss();
                });

                bottomSheetDialog.setContentView(view);
                bottomSheetDialog.show();
            });
        }

        // An off-sale product greys the bar and reads "Product removed from sale". The empty
        // subscriber makes taps on the bar do nothing.
        if (entity.saleStatus) {
            coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
            coverExemptionBtnBuy.setText("商品已下架");
            RxUtil.click(coverExemptionBottom).subscribe(s -> {
            });
        }

        // This runs after the off-sale check. A product that is both off sale and out of stock
        // ends with the "Temporarily out of stock" label.
        if (entity.isNoProduct()) {
            coverExemptionBottom.setBackgroundColor(getActivity().getResources().getColor(R.color.color_d8d8d8));
            coverExemptionBtnBuy.setText("暂时缺货");
            RxUtil.click(coverExemptionBottom).subscribe(s -> {
            });
        }
    }

    /***
     * 隐藏拼团数据
     */
    @Override
    protected void createGroupBuyingPeople() {
        // Each group-buying view is hidden only if it is non-null.
        if (mMarqueeView != null) {
            mMarqueeView.setVisibility(View.GONE);
        }
        if (mListDeliciousCustomStage != null) {
            mListDeliciousCustomStage.setVisibility(View.GONE);
        }
        if (mScrollviewGroupBuying != null) {
            mScrollviewGroupBuying.setVisibility(View.GONE);
        }
        if (mDeliciousLayout != null) {
            mDeliciousLayout.setVisibility(View.GONE);
        }
        if (mLlGroupBuying != null) {
            mLlGroupBuying.setVisibility(View.GONE);
        }
        if (deliverGoods != null) {
            deliverGoods.setVisibility(View.GONE);
        }
    }

    @Override
    protected void addNormalMenu(ProductEntity entity) {
        super.addNormalMenu(entity);
        // The base menu is cleared below and replaced by a single "Share" item with id 0, shown as
        // an action at all times.
        if (entity != null) {
            mShareHelper.url(entity.productShareLink);
            // The share image comes from the first banner entry. When the banner list is empty,
            // the literal "zhi" is passed instead.
            mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri((entity.getBanner().size() > 0) ? entity.getBanner().get(0) : "zhi"));
            mShareHelper.shareTitle(entity.getName());
            mShareHelper.message(entity.note);
            mToolbar.getMenu().clear();
            mToolbar.getMenu().add(0, 0, 0, "分享")
                    .setIcon(R.drawable.vector_tool_share)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            // The listener returns false on every path. The share sheet opens only when the
            // network is up and the share link is non-empty.
            mToolbar.setOnMenuItemClickListener(item -> {
                if (!NetWorkUtil.isNetworkAvailable(BaseApplication.getAppContext())) {
                    ToastUtils.showLong(BaseApplication.getAppContext(), "网络好像有点问题，请检查后重试");
                    return false;
                }
                if (entity != null && !TextUtils.isEmpty(entity.productShareLink) && null != mShareHelper) {
                    BottomSheetBuilder.createBottomSheet(getContext(), entity.productShareLink, mShareHelper);
                }
                return false;
            });
        }
    }
}
