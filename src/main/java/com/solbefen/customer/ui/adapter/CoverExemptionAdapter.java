/*
 * Lists free-freight products and lets a logged-in user buy one straight from the list. Each bind
 * first runs ProductAdapter's own binding, then wires the quantity button. For a product flagged
 * by isNoProduct the button is grey and inert. Otherwise a tap checks login and opens a bottom
 * sheet with image, price and quantity. Its buy button builds a one-product CartDepotEntity list
 * and opens OrderPreviewFragment with order type FREE_FREIGHT. The rest of the bind fills image,
 * title and prices and sends row taps to ProductDetailActivity.
 */
package com.solbefen.customer.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.UserModel;
import com.biz.model.entity.ProductEntity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.biz.util.RxUtil;
import com.biz.widget.NumberCoverExemptionView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.ui.holder.ProductViewHolder;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;

import java.util.ArrayList;

/**
 * 免运费商品adapter
 *
 */
public class CoverExemptionAdapter extends ProductAdapter<ProductEntity> {

    public CoverExemptionAdapter(BaseLiveDataFragment mFragment) {
        super(R.layout.item_cover_exemption_search_layout, mFragment);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void convert(ProductViewHolder helper, ProductEntity entity) {
        // The parent binding runs first, so the settings below override anything it set on the
        // same views.
        super.convert(helper, entity);
        helper.setNumBtnType(1);
        TextView tv_title = helper.findViewById(R.id.tv_title);
        TextView tv_price = helper.findViewById(R.id.tv_price);
        TextView ispPass_price = helper.findViewById(R.id.isp_pass_price);
        ImageView img_icon = helper.findViewById(R.id.icon);
        ispPass_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Products flagged by isNoProduct get the grey button, and the empty subscription means
        // taps on it do nothing.
        if (entity.isNoProduct()) {
            helper.NumberCoverExemptionView.setBackground(helper.itemView.getResources().getDrawable(R.drawable.btn_999999_circle));
            RxUtil.click(helper.NumberCoverExemptionView).subscribe(tt -> {

            });

        } else {
            RxUtil.click(helper.NumberCoverExemptionView).subscribe(tt -> {
                // Login is checked here before the sheet opens and again when buy is tapped.
                if (!UserModel.getInstance().isLogin()) {
                    LoginActivity.goLogin(helper.getActivity());
                } else {
                    // A new sheet and view are inflated on every tap; nothing from an earlier
                    // sheet is reused.
                    View view = View.inflate(helper.getActivity(), R.layout.sheet_product_buy_bottom_layout, null);
                    BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(helper.getActivity());
                    ImageView productImg = view.findViewById(R.id.product_img);
                    TextView productPrice = view.findViewById(R.id.product_price);
                    NumberCoverExemptionView numberBuy = view.findViewById(R.id.number_buy);
                    TextView btnProductBuy = view.findViewById(R.id.btn_product_buy);
                    Glide.with(helper.getActivity()).load(entity.getLogo()).into(productImg);
                    productPrice.setText(PriceUtil.formatRMBStyle(entity.sellPrice, 18, 18));
                    RxUtil.click(btnProductBuy).subscribe((ss) -> {
                        if (!UserModel.getInstance().isLogin()) {
                            LoginActivity.goLogin(helper.getActivity());
                        } else {
                            // s is taken before entity.depotCode is overwritten, so the cart group
                            // keeps the product's own depot code, or STORE when it has none, while
                            // the product itself is set to STORE.
                            String s = entity.getDepotCode();
                            //当 入口为商城 仓库Code 为空
                            if (TextUtils.isEmpty(entity.getDepotCode())) {
                                s = "STORE";
                            }
                            // The product entity is changed in place, so the chosen quantity and
                            // selected flag travel with it into the order preview.
                            entity.quantity = numberBuy.getNumber();
                            CartDepotEntity item = new CartDepotEntity();
                            item.depotCode = s;
                            entity.selected = true;
                            entity.depotCode = "STORE";
                            item.productRespVos = Lists.newArrayList(entity);
                            ArrayList<CartDepotEntity> list = Lists.newArrayList(item);
                            // The preview gets a list of one depot holding this single product
                            // under KEY_LIST, and FREE_FREIGHT under KEY_ORDERTYPE.
                            IntentBuilder.Builder().putExtra("KEY_LIST", list)
                                    .putExtra("KEY_ORDERTYPE", "FREE_FREIGHT")
                                    .startParentActivity(helper.getActivity(), OrderPreviewFragment.class);
                            // The sheet closes only after the preview has been started.
                            bottomSheetDialog.dismiss();
                        }
                    });
                    bottomSheetDialog.setContentView(view);
                    bottomSheetDialog.show();
                }
            });
            helper.NumberCoverExemptionView.setBackground(helper.itemView.getResources().getDrawable(R.drawable.btn_019383_circle));
        }
        // CenterCrop runs before RoundedCorners(10), so the corners are rounded on the cropped
        // image; Glide takes the radius in pixels.
        Glide.with(img_icon.getContext())
                .load(entity.getLogoUrl())
                .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(10)))
                .into(img_icon);
        if (tv_title != null) tv_title.setText(entity.getName());
        if (tv_price != null) {
            tv_price.setText(PriceUtil.formatRMBStyle(entity.sellPrice, 14, 20));
        }

        // The old price shows only when it differs from the selling price and is positive.
        // showPrice 2500 with sellPrice 500 shows "原价" plus 2500 formatted and struck through,
        // while showPrice 500 or 0 hides it. INVISIBLE, unlike GONE, keeps the view's space in the
        // layout.
        if (entity.showPrice == entity.sellPrice) {
            ispPass_price.setVisibility(View.INVISIBLE);
        } else if (entity.showPrice <=0) {
            ispPass_price.setVisibility(View.INVISIBLE);
        } else {
            ispPass_price.setText("原价" + PriceUtil.formatRMB(entity.showPrice));
            ispPass_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            ispPass_price.setVisibility(View.VISIBLE);
        }
        // Children are made non-clickable so taps on them reach the row's own click handler set on
        // the next line.
        img_icon.setClickable(false);
        tv_title.setClickable(false);
        tv_price.setClickable(false);
        ispPass_price.setClickable(false);
        // A tap anywhere on the row opens the product detail for this entity in FREE_FREIGHT mode.
        RxUtil.click(helper.itemView).subscribe(tt -> ProductDetailActivity.start(helper.getActivity(), "FREE_FREIGHT", entity));
    }


}
