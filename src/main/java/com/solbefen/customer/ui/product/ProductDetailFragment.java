/*
 * Overrides BaseProductDetailFragment's hooks for the ordinary product: it builds the cart and buy
 * bar, hides the group-buy and presale views, and adds a share item once a product with a share
 * link is known.
 */
package com.solbefen.customer.ui.product;

import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.biz.model.entity.ProductEntity;
import com.biz.ui.bottomsheet.BottomSheetBuilder;
import com.biz.util.RxUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.MainActivity;

/**
 * 普通商品详情：底部为购物车、收藏、加入购物车和立即购买
 */
public class ProductDetailFragment extends BaseProductDetailFragment {

    @Override
    protected void createBottomLayout() {
        // Inflated with attachToRoot false and then added, so the bar's root gets layout params
        // from mBottomContainer and is added exactly once.
        mBottomContainer.addView(getLayoutInflater().inflate(R.layout.product_detail_bottom_layout, mBottomContainer, false));
        // The shared bottom layout also holds a delicious-shop section, which the ordinary page
        // hides.
        mBottomContainer.findViewById(R.id.item_product_detail_delicious_shop_bottom_layout).setVisibility(View.GONE);
        mBtnAddShoppingCart = mBottomContainer.findViewById(R.id.btn_add_shopping_cart);
        mShoppingCartContainer = mBottomContainer.findViewById(R.id.shopping_cart_container);
        RxUtil.click(mShoppingCartContainer).subscribe(s -> MainActivity.startMain(getActivity(), 3));
    }

    /**
     * 隐藏拼团、预售的内容
     */
    @Override
    protected void createGroupBuyingPeople() {
        mMarqueeView.setVisibility(View.GONE);
        mScrollviewGroupBuying.setVisibility(View.GONE);
        mDeliciousLayout.setVisibility(View.GONE);
        mLlGroupBuying.setVisibility(View.GONE);
    }

    @Override
    protected void addNormalMenu(ProductEntity entity) {
        // Without a share link no share item is added, and the toolbar menu is left as it was.
        if (TextUtils.isEmpty(entity.productShareLink)) {
            return;
        }
        mShareHelper.url(entity.productShareLink);
        mShareHelper.imageUrl(GlideImageLoader.getOssProductImageUri(entity.getLogo()));
        mShareHelper.shareTitle(entity.getName());
        mShareHelper.message(entity.note);
        // Clearing first keeps a repeated call from adding a second share item.
        mToolbar.getMenu().clear();
        mToolbar.getMenu().add(0, 0, 0, R.string.text_share).setIcon(R.drawable.vector_tool_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(item -> {
            BottomSheetBuilder.createBottomSheet(getContext(), entity.productShareLink, mShareHelper);
            return true;
        });
    }
}
