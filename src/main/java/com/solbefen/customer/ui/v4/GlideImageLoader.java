/*
 * Binds banner entries to image views for the youth banner carousel. Each entry's image is loaded
 * with Glide using a placeholder and rounded corners, and a click handler is attached that routes
 * by the entry's jump type. Jump content carries a product id, a category id or a link. For the
 * free-postage, group-buy and presale types, empty content opens a promotion list whose column id
 * comes from SharedPreferences, while non-empty content opens that product's detail page.
 */
package com.solbefen.customer.ui.v4;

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

public class GlideImageLoader extends ImageLoader {

  /**
   * Activity used for every jump except PRODUCT_DETAIL, which starts from the context passed to
   * displayImage.
   */
  private Activity activity;

  public GlideImageLoader(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void displayImage(Context context, Object path, ImageView imageView) {
    // The banner library passes each data item as path, so the list handed to it must hold Banner
    // objects or this cast throws.
    Banner entity = (Banner) path;
    // The placeholder doubles as the error image, so a failed load looks the same as one still in
    // progress; 4 dp is converted to pixels for the corner radius.
    RequestOptions options = new RequestOptions()
      .placeholder(R.mipmap.ic_banner_placeholder)
      .error(R.mipmap.ic_banner_placeholder)
      .transform(new RoundedCorners(Utils.dip2px(4.0F)));
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    Glide.with(context).load(entity.getImageUrl()).apply(options).into(imageView);
    //点击事件
    RxUtil.click(imageView).subscribe(click -> {
      // A null or empty jump type makes the click do nothing, and so does any value that no case
      // below matches.
      if (!TextUtils.isEmpty(entity.getJumpType())) {
        switch (entity.getJumpType()) {
          case "NOTHING":
            break;
          case "PRODUCT_DETAIL":
            //商品id
            ProductDetailActivity.start(context, entity.getJumpContent());
            break;
          case "PRODUCT_CATEGORY":
            //分类id
            MainActivity.startMain(activity, 0, entity.getJumpContent());
            break;
          case "LINK":
            WebToFunctionHolderImp.getInstance().startWebViewActivity(activity, entity.getJumpContent());
            break;
          case "POSTAGE_FREE":
            //免邮专区
            if (TextUtils.isEmpty(entity.getJumpContent())) {
              // Both the column id and its display name are read from SharedPreferences, with the
              // key string also passed as the last argument.
              IntentBuilder.Builder().putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free"))
                .putExtra("KEY_KEY1", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name"))
                .startParentActivity(activity, CoverExemptionFragment.class);
            } else {
              //商品id
              ProductDetailActivity.start(activity, "FREE_FREIGHT", entity.getJumpContent());
            }
            break;
          case "GROUP_BUYING":
            //拼团购物
            if (TextUtils.isEmpty(entity.getJumpContent())) {
              IntentBuilder.Builder().putExtra("cardName", "拼团购物")
                .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                .startParentActivity(activity, PromotionRecycleViewFragment.class);
            } else {
              //拼团商品id
              ProductDetailActivity.start(activity, "ACTIVITY_GROUP_BUY", Utils.getLong(entity.getJumpContent()));
            }
            break;
          case "ADVANCE_SALE":
            //美味定制
            if (TextUtils.isEmpty(entity.getJumpContent())) {
              IntentBuilder.Builder().putExtra("cardName", "美味定制more")
                .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                .startParentActivity(activity, PromotionRecycleViewFragment.class);
            } else {
              ProductDetailActivity.start(activity, "ACTIVITY_PRESALE", Utils.getInteger(entity.getJumpContent()));
            }
            break;
        }
      }
    });
  }
}
