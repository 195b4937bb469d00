/*
 * Banner loader that draws each Banner image with Glide and wires a click on it. The click routes
 * by the banner's jump type to product detail, the main screen's category tab, a web view, or a
 * promotion page. For the free-postage, group-buy and presale types, an empty jump content opens a
 * list page built from a stored preference. Non-empty content opens product detail in that
 * promotion's mode.
 */
package com.solbefen.customer.ui.adapter;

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
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.v4.entity.Banner;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;
import com.youth.banner.loader.ImageLoader;

public class PromotionImageAdapter extends ImageLoader {
    private Activity activity;

    public PromotionImageAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The banner library hands each entry as an Object, so every item supplied must be a
        // Banner or this cast throws ClassCastException.
        Banner entity = ((Banner) path);
        // The placeholder shows both while loading and on failure, and corners are rounded by 4 dp
        // converted to pixels.
        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder)
                .transform(new RoundedCorners(Utils.dip2px(4)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(entity.getImageUrl()).apply(options).into(imageView);
        // A new click subscription is made every time the banner library asks this loader to
        // display an image.
        RxUtil.click(imageView).subscribe(s -> {

            // A null or empty jump type makes the click do nothing, which also keeps the string
            // switch below away from null.
            if (TextUtils.isEmpty(entity.getJumpType())) return;
            // Types not listed here, like NOTHING, leave the click with no effect.
            switch (entity.getJumpType()) {
                case "NOTHING":
                    break;
                case "PRODUCT_DETAIL":
                    ProductDetailActivity.start(context, entity.getJumpContent());
                    break;
                case "PRODUCT_CATEGORY":
                    // The 0 is passed to startMain together with the jump content; this code alone
                    // does not show what the 0 selects.
                    MainActivity.startMain(activity, 0, entity.getJumpContent());
                    break;
                case "LINK":
                    WebToFunctionHolderImp.getInstance().startWebViewActivity(activity, entity.getJumpContent());
                    break;
                case "POSTAGE_FREE":
                    if (TextUtils.isEmpty(entity.getJumpContent())) {
                        // Each preference lookup uses its own key as the default value, so an
                        // unset key yields the key text itself.
                        IntentBuilder.Builder()
                                .putExtra("KEY_KEY",
                                        SharedPreferencesUtil.get(BaseApplication.getAppContext(),
                                                "home_postage_free", "home_postage_free"))
                                .putExtra("KEY_KEY1",
                                        SharedPreferencesUtil.get(BaseApplication.getAppContext()
                                                , "home_postage_free_name", "home_postage_free_name"))
                                .startParentActivity(activity, CoverExemptionFragment.class);
                    } else {
                        ProductDetailActivity.start(activity, "FREE_FREIGHT", entity.getJumpContent());
                    }

                    break;

                case "GROUP_BUYING":
                    if (TextUtils.isEmpty(entity.getJumpContent())) {
                        IntentBuilder.Builder()
                                .putExtra("cardName", "拼团购物")
                                .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy",
                                        "home_groupbuy"))
                                .startParentActivity(activity, PromotionRecycleViewFragment.class);
                    } else {
                        // Group-buy content is parsed with Utils.getLong, while presale below uses
                        // Utils.getInteger; each matches the overload of start it calls.
                        ProductDetailActivity.start(activity, "ACTIVITY_GROUP_BUY", Utils.getLong(entity.getJumpContent()));
                    }
                    break;
                case "ADVANCE_SALE":
                    if (TextUtils.isEmpty(entity.getJumpContent())) {
                        IntentBuilder.Builder()
                                .putExtra("cardName", "美味定制more")
                                .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale",
                                        "home_persale"))
                                .startParentActivity(activity, PromotionRecycleViewFragment.class);
                    } else {
                        ProductDetailActivity.start(activity, "ACTIVITY_PRESALE", Utils.getInteger(entity.getJumpContent()));
                    }
                    break;
            }
        });
    }

}
