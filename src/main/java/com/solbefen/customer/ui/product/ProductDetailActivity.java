/*
 * Opens the product detail screen and chooses its page from the Intent extras. A depot code
 * selects the depot page. Otherwise the type selects the group-buy, presale or free-shipping page,
 * and anything else gets the ordinary page. Every public start overload packs its values into an
 * Intent and ends in the private start(Context, Intent). onCreate places the chosen page in
 * frame_holder and then asks the activity-scoped ProductDetailViewModel to load the matching data.
 */
package com.solbefen.customer.ui.product;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.biz.base.BaseActivity;
import com.biz.model.entity.ProductAble;
import com.solbefen.customer.R;

/**
 * 商品详情：按商品类型放入对应的详情页（普通、包邮、拼团、预售、门店商品），并让该页的
 * ProductDetailViewModel 加载数据。门店商品页的参数与 DiscoverShopProductDetailFragment.newInstance 相同。
 */
public class ProductDetailActivity extends BaseActivity {
    public static final String TYPE_FREE_FREIGHT = "FREE_FREIGHT";
    public static final String TYPE_GROUP_BUY = "ACTIVITY_GROUP_BUY";
    public static final String TYPE_PRESALE = "ACTIVITY_PRESALE";

    private static final String KEY_TYPE = "KEY_TYPE";
    private static final String KEY_ID = "KEY_ID";
    private static final String KEY_CODE = "KEY_CODE";
    private static final String KEY_VALUE = "KEY_VALUE";

    /**
     * 普通商品
     */
    public static void start(Context context, String productId) {
        start(context, new Intent().putExtra(KEY_ID, productId));
    }

    public static void start(Context context, ProductAble entity) {
        start(context, entity.getProductId());
    }

    /**
     * 活动商品：拼团（活动id）、预售（预售id）
     */
    public static void start(Context context, String type, long id) {
        // The long id travels as a string and onCreate parses it back: Long.parseLong for group
        // buy and Integer.parseInt for presale, so a presale id must fit in an int. For example,
        // id 12 becomes "12" and then requestPresale(12).
        start(context, new Intent().putExtra(KEY_TYPE, type).putExtra(KEY_ID, String.valueOf(id)));
    }

    /**
     * 包邮等按类型展示的商品
     */
    public static void start(Context context, String type, String id) {
        start(context, new Intent().putExtra(KEY_TYPE, type).putExtra(KEY_ID, id));
    }

    public static void start(Context context, String type, ProductAble entity) {
        start(context, type, entity.getProductId());
    }

    /**
     * 门店商品，distance 为到门店的距离（米）
     */
    public static void start(Context context, String productId, String depotCode, int distance) {
        // No type is put here, so onCreate sees a null type and the depot code alone selects the
        // depot page.
        start(context, new Intent().putExtra(KEY_ID, productId).putExtra(KEY_CODE, depotCode).putExtra(KEY_VALUE, distance));
    }

    /**
     * H5 页面里点开的商品
     */
    public static void webStart(Context context, String productId) {
        start(context, productId);
    }

    private static void start(Context context, Intent intent) {
        intent.setClass(context, ProductDetailActivity.class);
        // Android throws when an activity is started from a context that isn't an Activity, such
        // as the application context, unless FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        // On recreation the fragment manager restores the page itself, so adding it again would
        // stack a second one. The load is skipped as well.
        if (savedInstanceState != null) {
            return;
        }
        String type = getIntent().getStringExtra(KEY_TYPE);
        String id = getIntent().getStringExtra(KEY_ID);
        String depotCode = getIntent().getStringExtra(KEY_CODE);
        // The pages are named rather than referenced, so that the many screens that open this one
        // don't need every detail page's own dependencies to build.
        String page = "com.solbefen.customer.ui.product.ProductDetailFragment";
        Bundle args = new Bundle();
        // The depot code is tested first, so it wins over any type. Only the depot page gets
        // arguments, and the distance defaults to 0 when absent.
        if (depotCode != null) {
            page = "com.solbefen.customer.ui.v4.discover.DiscoverShopProductDetailFragment";
            args.putString(KEY_CODE, depotCode);
            args.putInt(KEY_VALUE, getIntent().getIntExtra(KEY_VALUE, 0));
        } else if (TYPE_GROUP_BUY.equals(type)) {
            page = "com.solbefen.customer.ui.product.GroupBuyingDetailFragment";
        } else if (TYPE_PRESALE.equals(type)) {
            page = "com.solbefen.customer.ui.product.PreSalesProductFragment";
        } else if (TYPE_FREE_FREIGHT.equals(type)) {
            page = "com.solbefen.customer.ui.product.CoverExemptionProductFragment";
        }
        Fragment fragment = Fragment.instantiate(this, page, args);
        // commitNow attaches the page synchronously instead of posting the transaction, so it
        // exists before the request below is issued.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_holder, fragment).commitNow();
        // Scoped to this activity, so anything that gets it through this activity receives this
        // same instance.
        ProductDetailViewModel viewModel = ViewModelProviders.of(this).get(ProductDetailViewModel.class);
        setProgressVisible(true);
        if (TYPE_GROUP_BUY.equals(type)) {
            viewModel.requestGroupBuy(Long.parseLong(id));
        } else if (TYPE_PRESALE.equals(type)) {
            viewModel.requestPresale(Integer.parseInt(id));
        } else {
            // Ordinary, free-shipping and depot products all load through request; depotCode is
            // null except for depot products.
            viewModel.request(id, depotCode);
        }
    }
}
