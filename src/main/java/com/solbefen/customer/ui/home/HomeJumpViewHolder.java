/*
 * Stores a jump type and content on a view holder and, in toJump, opens the matching screen: a
 * category in MainActivity, a product detail, a web page, or a free-shipping, group-buying or
 * presale zone or product. Callers set both values through setParams and, for category and link
 * jumps, the host activity through setActivity before toJump runs.
 */
package com.solbefen.customer.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.biz.application.BaseApplication;
import com.biz.base.BaseViewHolder;
import com.biz.util.IntentBuilder;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.Utils;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.solbefen.customer.ui.product.ProductDetailActivity;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

public  class HomeJumpViewHolder extends BaseViewHolder {
    public HomeJumpViewHolder(View itemView) {
        super(itemView);
    }

    private String jumpType;
    private String jumpContent;
    /**
     * 需要传过来
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Returns this so setActivity can be chained.
     */
    protected HomeJumpViewHolder setParams(String jumpType, String jumpContent) {
        this.jumpType = jumpType;
        this.jumpContent = jumpContent;
        return this;
    }

    protected void toJump() {
        // Types are matched ignoring case. A null type, or one not listed, falls through every
        // branch and nothing opens.
        if ("NOTHING".equalsIgnoreCase(jumpType)) {
            //如果为NOTHING则不跳转
        } else if ("PRODUCT_CATEGORY".equalsIgnoreCase(jumpType)) {
            MainActivity.startMain(activity, 0, jumpContent);
        } else if ("PRODUCT_DETAIL".equalsIgnoreCase(jumpType)) {
            ProductDetailActivity.start(itemView.getContext(), jumpContent);
        } else if ("LINK".equalsIgnoreCase(jumpType)) {
            //跳转到不同的h5页面的界面
            WebToFunctionHolderImp.getInstance().startWebViewActivity(activity, jumpContent);
        } else if ("POSTAGE_FREE".equalsIgnoreCase(jumpType)) {
            // With no content, the zone screen opens with an id and a name read from shared
            // preferences, each falling back to its own key string. With content, that product's
            // detail opens in free-freight mode. The zone branches cast the item view's context to
            // Activity.
            if (TextUtils.isEmpty(jumpContent)) {
                //跳转到专区
                IntentBuilder.Builder()
                        .putExtra("KEY_KEY", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free", "home_postage_free"))
                        .putExtra("KEY_KEY1", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_postage_free_name", "home_postage_free_name"))
                        .startParentActivity(((Activity) itemView.getContext()), CoverExemptionFragment.class);
            } else {
                ProductDetailActivity.start(itemView.getContext(), "FREE_FREIGHT", jumpContent);
            }
        } else if ("GROUP_BUYING".equalsIgnoreCase(jumpType)) {
            // Group buying uses the same split: empty content opens the zone, otherwise the
            // content is parsed as a long.
            if (TextUtils.isEmpty(jumpContent)) {
                //跳转到专区
                IntentBuilder.Builder()
                        .putExtra("cardName", "拼团购物")
                        .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_groupbuy", "home_groupbuy"))
                        .startParentActivity((Activity) itemView.getContext(), PromotionRecycleViewFragment.class);
            } else {
                ProductDetailActivity.start(itemView.getContext(), "ACTIVITY_GROUP_BUY", Utils.getLong(jumpContent));
            }
        } else if ("ADVANCE_SALE".equalsIgnoreCase(jumpType)) {
            // Presale uses the same split but parses the content as an integer.
            if (TextUtils.isEmpty(jumpContent)) {
                //跳转到专区
                IntentBuilder.Builder()
                        .putExtra("cardName", "美味定制more")
                        .putExtra("columnId", SharedPreferencesUtil.get(BaseApplication.getAppContext(), "home_persale", "home_persale"))
                        .startParentActivity((Activity) itemView.getContext(), PromotionRecycleViewFragment.class);
            } else {
                ProductDetailActivity.start(itemView.getContext(), "ACTIVITY_PRESALE", Utils.getInteger(jumpContent));
            }
        }
    }
}
