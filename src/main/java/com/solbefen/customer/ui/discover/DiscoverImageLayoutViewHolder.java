/*
 * Binds up to three discover images into a header row and routes taps on them. The fragment builds
 * the holder once from an inflated layout, and the row starts hidden. Each bindData call shows the
 * row only for a non-empty list and loads entries 0, 1 and 2 into the three image views with one
 * shared Glide options object. It also attaches a click stream per image that passes its entry to
 * toJump, which reads the entry's jump type and jump content to pick the screen to open.
 */
package com.solbefen.customer.ui.discover;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.biz.application.BaseApplication;
import com.biz.base.BaseViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DiscoverEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

import java.util.List;

public class DiscoverImageLayoutViewHolder extends BaseViewHolder {

    /**
     * Shows the entry at index 0, and the next two fields show indexes 1 and 2. Entries past index
     * 2 are not displayed.
     */
    private ImageView bkzjIv;

    private ImageView gxmwIv;

    private ImageView nsstIv;

    /**
     * Built once and reused for every load. The image is centered inside the view, the placeholder
     * shows while loading and on error, and disk caching is off.
     */
    RequestOptions mOptions;

    public DiscoverImageLayoutViewHolder(View itemView) {
        super(itemView);
        // Starts hidden so the row takes no space until bindData receives at least one entry.
        itemView.setVisibility(View.GONE);
        bkzjIv = getView(R.id.discover_image_bkzj);
        gxmwIv = getView(R.id.discover_image_gxmw);
        nsstIv = getView(R.id.discover_image_nsst);

        mOptions = new RequestOptions()
                .centerInside()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.mipmap.ic_banner_placeholder);
    }

    public void bindData(List<DiscoverEntity.Medias> medias) {
        // An empty list hides the row, and the size checks below then skip all three images.
        itemView.setVisibility(Lists.getLength(medias) > 0 ? View.VISIBLE : View.GONE);
        // Each block is guarded by the list size, so a list of two fills only the first two views.
        // A view with no matching entry keeps whatever it showed before.
        if (medias.size() > 0) {
            DiscoverEntity.Medias bannerEntity = medias.get(0);
            Glide.with(itemView)
                    .load(bannerEntity.getMediaUrl())
                    .apply(mOptions)
                    .into(bkzjIv);
            // The lambda captures this block's entry, so a tap opens the target of the image that
            // was tapped.
            RxUtil.click(bkzjIv)
                    .subscribe((t) -> toJump(bannerEntity));
        }
        if (medias.size() > 1) {
            DiscoverEntity.Medias bannerEntity = medias.get(1);
            Glide.with(itemView)
                    .load(bannerEntity.getMediaUrl())
                    .apply(mOptions)
                    .into(gxmwIv);
            RxUtil.click(gxmwIv)
                    .subscribe((t) -> toJump(bannerEntity));
        }
        if (medias.size() > 2) {
            DiscoverEntity.Medias bannerEntity = medias.get(2);
            Glide.with(itemView)
                    .load(bannerEntity.getMediaUrl())
                    .apply(mOptions)
                    .into(nsstIv);
            RxUtil.click(nsstIv)
                    .subscribe((t) -> toJump(bannerEntity));
        }

    }

    /**
     * Maps the jump type to a destination, using the jump content as the product id, category, URL
     * or key that destination needs. GlideImageLoader repeats the same mapping for banner taps.
     */
    private void toJump(DiscoverEntity.Medias bannerEntity) {
        // Without a jump type a tap opens nothing.
        if (TextUtils.isEmpty(bannerEntity.getJumpType())) {
            return;
        }
        switch (bannerEntity.getJumpType()) {
            case "PRODUCT_DETAIL"://商品详情
                ProductDetailActivity.start(getActivity(), bannerEntity.getJumpContent());
                break;
            case "PRODUCT_CATEGORY"://商品品类
                MainActivity.startMain(getActivity(), 0, bannerEntity.getJumpContent());
                break;
            case "LINK": //跳转 URL
                WebToFunctionHolderImp.getInstance().startWebViewActivity(getActivity(), bannerEntity.getJumpContent());
                break;
            case "POSTAGE_FREE"://包邮专区
                // With no content, this opens the free-postage fragment in a parent activity with
                // two values from SharedPreferencesUtil, whose key strings are also passed as the
                // third argument. With content, it opens that product in FREE_FREIGHT mode,
                // passing the content as a string.
                if (TextUtils.isEmpty(bannerEntity.getJumpContent())) {
                    IntentBuilder.Builder()
                            .putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free"))
                            .putExtra("KEY_KEY1", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name"))
                            .startParentActivity(getActivity(), CoverExemptionFragment.class);
                    break;
                }
                ProductDetailActivity.start(getActivity(), "FREE_FREIGHT", bannerEntity.getJumpContent());
                break;
            case "GROUP_BUYING"://拼团
                if (TextUtils.isEmpty(bannerEntity.getJumpContent())) {
                    IntentBuilder.Builder()
                            .putExtra("cardName", "拼团购物")
                            .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                            .startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
                    break;
                }
                // Here the content is converted with Utils.getLong instead of being passed as a
                // string. Empty content opens the group-buying list, keyed by the stored
                // home_groupbuy column id.
                ProductDetailActivity.start(getActivity(), "ACTIVITY_GROUP_BUY", Utils.getLong(bannerEntity.getJumpContent()));
                break;
            case "ADVANCE_SALE"://预售
                if (TextUtils.isEmpty(bannerEntity.getJumpContent())) {
                    IntentBuilder.Builder()
                            .putExtra("cardName", "美味定制more")
                            .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                            .startParentActivity(getActivity(), PromotionRecycleViewFragment.class);
                    break;
                }
                // This follows the same pattern as group buying, but uses the home_persale column
                // id and Utils.getInteger for the content.
                ProductDetailActivity.start(getActivity(), "ACTIVITY_PRESALE", Utils.getInteger(bannerEntity.getJumpContent()));
                break;
            // NOTHING and any unrecognised jump type do nothing.
            case "NOTHING":
            default:
                break;
        }
    }
}
