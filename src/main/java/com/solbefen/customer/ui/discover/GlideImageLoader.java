/*
 * Supplies images to the banner carousel and makes each banner tap open its target. displayImage
 * expects each banner item to be a DiscoverEntity.Medias, as the fragment passes from the banner
 * entity's media list. It loads the URL with rounded corners and subscribes a click handler on the
 * image view. The handler applies the same jump-type mapping as
 * DiscoverImageLayoutViewHolder.toJump, but starts screens from the activity given to the
 * constructor.
 */
package com.solbefen.customer.ui.discover;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.biz.application.BaseApplication;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DiscoverEntity;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;
import com.youth.banner.loader.ImageLoader;

/**
 * Glide图片加载
 */
public class GlideImageLoader extends ImageLoader {
    /**
     * Used to start every destination screen. The context argument of displayImage is used only
     * for loading the image.
     */
    private Activity activity;

    public GlideImageLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast requires every banner item to be a Medias, and any other type throws
        // ClassCastException here.
        DiscoverEntity.Medias entity = (DiscoverEntity.Medias) path;
        // Built on each call: the placeholder shows while loading and on error, and corners are
        // rounded with a 4 dp radius that Utils.dip2px converts to pixels.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder)
                .transform(new RoundedCorners(Utils.dip2px(4)));

        // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context)
                .load(entity.getMediaUrl())
                .apply(options)
                .into(imageView);
        // The lambda captures this item's entity, so a tap on a page opens that page's own target.
        RxUtil.click(imageView).subscribe((s) -> {
            // Items with no jump type do nothing when tapped.
            if (!TextUtils.isEmpty(entity.getJumpType())) {
                switch (entity.getJumpType()) {
                    case "PRODUCT_DETAIL"://商品详情
                        ProductDetailActivity.start(activity, entity.getJumpContent());
                        break;
                    case "PRODUCT_CATEGORY"://商品品类
                        MainActivity.startMain(activity, 0, entity.getJumpContent());
                        break;
                    case "LINK": //跳转 URL
                        WebToFunctionHolderImp.getInstance().startWebViewActivity(activity, entity.getJumpContent());
                        break;
                    case "POSTAGE_FREE"://包邮专区
                        // Empty content opens the free-postage fragment with its stored key and
                        // name. Otherwise the content opens as a product in FREE_FREIGHT mode.
                        if (TextUtils.isEmpty(entity.getJumpContent())) {
                            IntentBuilder.Builder()
                                    .putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free"))
                                    .putExtra("KEY_KEY1", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name"))
                                    .startParentActivity(activity, CoverExemptionFragment.class);
                            break;
                        }
                        ProductDetailActivity.start(activity, "FREE_FREIGHT", entity.getJumpContent());
                        break;
                    case "GROUP_BUYING"://拼团
                        if (TextUtils.isEmpty(entity.getJumpContent())) {
                            IntentBuilder.Builder()
                                    .putExtra("cardName", "拼团购物")
                                    .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                                    .startParentActivity(activity, PromotionRecycleViewFragment.class);
                            break;
                        }
                        // The content is converted with Utils.getLong here and with
                        // Utils.getInteger for presale below. Empty content opens the matching
                        // promotion list, keyed by a stored column id.
                        ProductDetailActivity.start(activity, "ACTIVITY_GROUP_BUY", Utils.getLong(entity.getJumpContent()));
                        break;
                    case "ADVANCE_SALE": //预售
                        if (TextUtils.isEmpty(entity.getJumpContent())) {
                            IntentBuilder.Builder()
                                    .putExtra("cardName", "美味定制more")
                                    .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                                    .startParentActivity(activity, PromotionRecycleViewFragment.class);
                            break;
                        }
                        ProductDetailActivity.start(activity, "ACTIVITY_PRESALE", Utils.getInteger(entity.getJumpContent()));
                        break;
                    // NOTHING and unknown jump types leave the tap with no effect.
                    case "NOTHING":
                    default:
                        break;
                }
            }
        });
    }
}
