/*
 * Binds product entities into item views for several promotion layouts, choosing the image
 * loading, the price formatting arguments and colour, and the title and tag handling by the layout
 * id given at construction. Each bind runs the parent binding first. It then wires a buy-now click
 * that sends a logged-out user to login, or builds a one-product, one-depot order list and opens
 * the order preview. Next it shows a struck-through original price when that price differs from
 * the sell price. Last comes the branch for the layout in use.
 */
package com.solbefen.customer.ui.home;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.biz.util.SpannableUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDepotEntity;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.preview.OrderPreviewFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SalesPromotioListAdapter extends ProductAdapter<ProductEntity> {

    /**
     * Compared against layout resource ids in convert to pick a branch; any id not matched there
     * takes the final else branch.
     */
    private int layout;
    private Context context;

    public SalesPromotioListAdapter(Context context, int layoutResId, BaseLiveDataFragment mFragment) {
        super(layoutResId, mFragment);
        this.context = context;
        this.layout = layoutResId;
        // Shared by the grid, nine-RMB and default branches: no disk cache, centre crop, then
        // corners rounded with radius 10. The custom layout branch loads without these options.
        requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transforms(new CenterCrop(), new RoundedCorners(10));
    }
    private RequestOptions requestOptions;

    @Override
    protected void convert(ProductViewHolder helper, ProductEntity entity) {
        // The parent binds first so the steps below can override the same views afterwards.
        super.convert(helper, entity);
        TextView tv_price = helper.findViewById(R.id.tv_price);
        TextView ispPass_price = helper.findViewById(R.id.isp_pass_price);
        ImageView img_icon = helper.findViewById(R.id.icon);

        // The button is wired only when the holder has one and the product is not marked as
        // unavailable.
        if (helper.buyNow != null && !entity.isNoProduct()) {
            RxUtil.click(helper.buyNow)
                    .subscribe(tt -> {
                        if (!UserModel.getInstance().isLogin()) {
                            LoginActivity.goLogin(helper.itemView.getContext());
                        } else {

                            // A null or empty depot code falls back to "STORE", so the order list
                            // always carries a depot code.
                            String s = TextUtils.isEmpty(entity.getDepotCode()) ? "STORE" : entity.getDepotCode();
                            // These writes change the entity held by the adapter itself, so after
                            // a tap it keeps quantity 1 and selected true.
                            entity.quantity = 1;
                            CartDepotEntity item = new CartDepotEntity();
                            item.depotCode = s;
                            entity.selected = true;
                            item.productRespVos = Lists.newArrayList(entity);
                            ArrayList<CartDepotEntity> list = Lists.newArrayList(item);

                            // The preview gets the list under "KEY_LIST": one CartDepotEntity
                            // whose product list holds only this entity.
                            IntentBuilder.Builder()
                                    .putExtra("KEY_LIST", list)
                                    .startParentActivity(helper.getActivity(), OrderPreviewFragment.class);
                        }
                    });
        }

        if (ispPass_price != null) {
            // The original price is hidden when it equals the sell price or is not positive. For
            // example, showPrice 0 hides it, while showPrice 1299 with sellPrice 999 shows "原价"
            // plus the formatted 1299, struck through. INVISIBLE keeps the view's space, so the
            // row does not shift.
            if (entity.showPrice == entity.sellPrice) {
                ispPass_price.setVisibility(View.INVISIBLE);
            } else if (entity.showPrice <= 0) {
                ispPass_price.setVisibility(View.INVISIBLE);
            } else {
                ispPass_price.setText("原价" + PriceUtil.formatRMB(entity.showPrice));
                ispPass_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ispPass_price.setVisibility(View.VISIBLE);
            }
        }

        // Custom layout: it shows an unavailable mask, loads the image without the shared rounded
        // options, and uses price arguments 11 and 15.
        if (layout == R.layout.item_home_market_custom_laout) {
            if (helper.mIconMask != null) {
                if (entity.isNoProduct()) {
                    // The mask background is set again on each bind that needs it, then made
                    // visible; available products have the mask removed from layout.
                    helper.mIconMask.setBackground(context.getResources().getDrawable(R.drawable.btn_shop_radio_zj));
                    helper.mIconMask.setVisibility(View.VISIBLE);
                } else {
                    helper.mIconMask.setVisibility(View.GONE);
                }
            }
            Glide.with(img_icon.getContext())
                    .load(entity.getLogoUrl())
                    .into(img_icon);

            if (tv_price != null) {
                tv_price.setText(PriceUtil.formatRMBStyle(entity.sellPrice, 11, 15, context.getResources().getColor(R.color.color_009285)));
            }
        } else if (layout == R.layout.item_sales_promotio_grid_layout) {
            // Grid layout: rounded image, price arguments 13 and 20, and special handling of the
            // title and tag.
            Glide.with(img_icon.getContext())
                    .load(entity.getLogoUrl())
                    .apply(requestOptions)
                    .into(img_icon);

            if (tv_price != null) {
                tv_price.setText(PriceUtil.formatRMBStyle(entity.sellPrice, 13, 20, context.getResources().getColor(R.color.color_009285)));
            }
            if (helper.mTvTitle != null) {
                // A non-promotion title has its whitespace removed and gets a monospace typeface.
                // A promotion title is built by SpannableUtil from the promotion icon and the raw
                // name.
                if (!entity.isPromotion()) {
                    helper.mTvTitle.setText(replaceBlank(entity.getName()));
                    helper.mTvTitle.setTypeface(Typeface.MONOSPACE);
                } else {
                    Drawable d = context.getResources().getDrawable(R.mipmap.ic_promotion);
                    // Converts dp to pixels for the icon size. At density 2.0, 32 dp gives 64 px
                    // and 15 dp gives 30 px; the int cast drops any fraction.
                    int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32, context.getResources().getDisplayMetrics());
                    int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, context.getResources().getDisplayMetrics());
                    helper.mTvTitle.setText(SpannableUtil.getSpannableString(d, entity.getName(), width, height));
                }
            }
            if (helper.promotionTag != null) {
                helper.promotionTag.setVisibility(View.GONE);
                // Only the first tag is shown. An empty list leaves the tag view INVISIBLE, so its
                // space stays reserved.
                List<String> tagList = entity.getTagList();
                if (tagList.size() > 0) {
                    helper.promotionTag.setText(tagList.get(0));
                    helper.promotionTag.setVisibility(View.VISIBLE);
                } else {
                    helper.promotionTag.setVisibility(View.INVISIBLE);
                }
            }
        } else if (layout == R.layout.item_nine_rmb_section_layout) {

            // Nine-RMB layout: rounded image and a price with arguments 12 and 18 in a different
            // colour.
            Glide.with(img_icon.getContext())
                    .load(entity.getLogoUrl())
                    .apply(requestOptions)
                    .into(img_icon);

            if (tv_price != null) {
                tv_price.setText(PriceUtil.formatRMBStyle(entity.sellPrice, 12, 18, context.getResources().getColor(R.color.color_F12B61)));
            }
        } else {

            // Fallback for any other layout id: rounded image and a price with arguments 15 and
            // 22.
            Glide.with(img_icon.getContext())
                    .load(entity.getLogoUrl())
                    .apply(requestOptions)
                    .into(img_icon);

            if (tv_price != null) {
                tv_price.setText(PriceUtil.formatRMBStyle(entity.sellPrice, 15, 22, context.getResources().getColor(R.color.color_3913F2)));
            }

        }
    }

    /**
     * Returns "" for null. Otherwise \s* strips every space, tab and line break; zero-length
     * matches remove nothing. For example, "A B\tC" becomes "ABC".
     */
    private String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
