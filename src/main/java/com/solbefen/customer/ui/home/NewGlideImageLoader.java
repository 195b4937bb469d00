/*
 * Banner image loader that draws each banner item and sets where a tap on it leads. displayImage
 * receives each item as an Object, casts it to BannerApp.PictureInfoVos, and loads its logo
 * stretched into the view with rounded corners. A click subscription then routes by the item's
 * jump type to a product detail page, the main screen, a web view or a promotion list. Most
 * targets are opened from the Activity given to the constructor. PRODUCT_DETAIL is the exception
 * and uses the Context passed into displayImage.
 */
package com.solbefen.customer.ui.home;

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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.BannerApp;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;
import com.youth.banner.loader.ImageLoader;

public class NewGlideImageLoader extends ImageLoader {

    /**
     * Used to start most jump targets, so it must be the Activity that hosts the banner.
     */
    private Activity activity;

    public NewGlideImageLoader(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Throws ClassCastException if the banner was given data of any other type.
        final BannerApp.PictureInfoVos entity = (BannerApp.PictureInfoVos) path;

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RoundedCorners(Utils.dip2px(4)));
        // FIT_XY stretches the logo to fill the view and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(context).load(entity.getLogoUrl()).apply(options).into(imageView);


        RxUtil.click(imageView).subscribe(s -> {

            // A null or empty jump type leaves the tap with no action. So does any type not listed
            // below, because the switch has no default.
            if (!TextUtils.isEmpty(entity.getJumpType())) {
                switch (entity.getJumpType()) {
                    case "PRODUCT_DETAIL":
                        ProductDetailActivity.start(context, entity.getJumpContent());
                        break;
                    case "PRODUCT_CATEGORY":
                        // Opens the main screen with index 0 and the jump content, which is read
                        // as a category.
                        MainActivity.startMain(activity, 0, entity.getJumpContent());
                        break;
                    case "LINK":
                        WebToFunctionHolderImp.getInstance().startWebViewActivity(activity, entity.getJumpContent());
                        break;
                    case "POSTAGE_FREE":
                        // With no jump content, the list page opens using the id and name that
                        // SharedPreferencesUtil returns under "home_postage_free" and
                        // "home_postage_free_name". Otherwise the content is passed to the product
                        // detail page as a string, tagged "FREE_FREIGHT".
                        if (TextUtils.isEmpty(entity.getJumpContent())) {
                            IntentBuilder.Builder()
                                    .putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free","home_postage_free"))
                                    .putExtra("KEY_KEY1",SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name","home_postage_free_name"))
                                    .startParentActivity(activity, CoverExemptionFragment.class);
                        } else {
                            ProductDetailActivity.start(activity, "FREE_FREIGHT",entity.getJumpContent());

                        }
                        break;
                    case "GROUP_BUYING":
                        // Same pattern as POSTAGE_FREE, but the fallback column id comes from
                        // "home_groupbuy". A given content is converted with Utils.getLong.
                        if (TextUtils.isEmpty(entity.getJumpContent())) {
                            IntentBuilder.Builder().putExtra("cardName", "拼团购物")
                                    .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy","home_groupbuy"))
                                    .startParentActivity(activity, PromotionRecycleViewFragment.class);
                        } else {
                            ProductDetailActivity.start(activity, "ACTIVITY_GROUP_BUY",Utils.getLong(entity.getJumpContent()));
                        }
                        break;
                    case "ADVANCE_SALE":
                        // The fallback column id comes from "home_persale". Unlike group buying, a
                        // given content is converted with Utils.getInteger.
                        if (TextUtils.isEmpty(entity.getJumpContent())) {
                            IntentBuilder.Builder().putExtra("cardName", "美味定制more")
                                    .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale","home_persale"))
                                    .startParentActivity(activity, PromotionRecycleViewFragment.class);
                        } else {
                            ProductDetailActivity.start(activity, "ACTIVITY_PRESALE",Utils.getInteger(entity.getJumpContent()));
                        }
                        break;
                    case "NOTHING":
                        break;
                }
            }

        });
    }

}
