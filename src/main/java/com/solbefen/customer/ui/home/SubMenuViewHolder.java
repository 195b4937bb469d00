/*
 * Shows a home-page strip of sub-menu icons in a five-column grid and routes each icon tap by the
 * entry's display name. bindData hands the banner list to the inner adapter and shows the item
 * view only when the list has entries. While binding each cell, the adapter also writes some
 * entries' column codes to shared preferences, so those codes are stored when the cell is bound,
 * not when it is tapped. Some taps first check UserModel's login state and send a logged-out user
 * to LoginActivity instead.
 */
package com.solbefen.customer.ui.home;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.base.BaseViewHolder;
import com.biz.model.UserModel;
import com.biz.ui.web.WebViewActivity;
import com.biz.util.IntentBuilder;
import com.biz.util.Lists;
import com.biz.util.SharedPreferencesUtil;
import com.biz.util.ValidUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.HomeEntity;
import com.solbefen.customer.ui.coupon.CouponCenterFragment;
import com.solbefen.customer.ui.login.LoginActivity;
import com.solbefen.customer.ui.web.WebToFunctionHolderImp;

import java.util.List;

public class SubMenuViewHolder extends BaseViewHolder {
    View mHeaderView;
    /**
     * One placeholder-and-error option set shared by every cell, so the same image shows while an
     * icon loads and when it fails.
     */
    RequestOptions mOptions;
    RecyclerView mRecyclerView;
    private SubMenuAdapter mAdapter;

    public SubMenuViewHolder(View itemView) {
        super(itemView);
        mHeaderView = itemView;
        // Hidden from construction so an unbound sub-menu takes no space until bindData shows it.
        mHeaderView.setVisibility(View.GONE);
        mOptions = new RequestOptions().placeholder(R.mipmap.ic_banner_placeholder).error(R.mipmap.ic_banner_placeholder);
        mRecyclerView = findViewById(R.id.list);
        mAdapter = new SubMenuAdapter();
        mRecyclerView.setAdapter(mAdapter);
        // Five columns: 7 entries lay out as a row of 5 and a row of 2.
        mRecyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 5));
        mRecyclerView.setFocusableInTouchMode(false);
        // Nested scrolling is off so drags scroll the outer home list rather than this grid.
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    public void bindData(List<HomeEntity.HomeProductBanner> list) {
        mAdapter.setNewData(list);
        // A length of 0 hides the whole item, and any positive length shows it.
        mHeaderView.setVisibility(Lists.getLength(list) > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Binds one icon and title per HomeProductBanner and attaches the tap routing for that entry.
     */
    class SubMenuAdapter extends BaseQuickAdapter<HomeEntity.HomeProductBanner, BaseViewHolder> {

        SubMenuAdapter() {
            super(R.layout.item_home_sub_menu_adapter);
        }

        @Override
        protected void convert(BaseViewHolder helper, final HomeEntity.HomeProductBanner item) {
            final ImageView imageView = helper.findViewById(R.id.sub_menu_icon);
            final TextView textView = helper.findViewById(R.id.sub_menu_title);
            // When ValidUtil.isNumeric accepts the head image value, it is parsed to an int, which
            // Glide loads as a resource id. Any other value is loaded as the string itself, for
            // example a URL.
            Glide.with(imageView).load(ValidUtil.isNumeric(item.getHeadImageUrl()) ? Integer.parseInt(item.getHeadImageUrl()) : item.getHeadImageUrl()).apply(mOptions).into(imageView);
            textView.setText(item.getName());
                // equals is called on getName, so every bound entry needs a non-null name. The
                // first two names write to the same preference pair, so whichever of them is bound
                // last decides the stored column code. The third name uses its own pair.
                if (item.getName().equals("邀请有礼")){
                    SharedPreferencesUtil.set(BaseApplication.getAppContext(),"ColumnCode", "ColumnCodeStr", item.getColumnCode());
                }
            if (item.getName().equals("邀请团购")){
                SharedPreferencesUtil.set(BaseApplication.getAppContext(),"ColumnCode", "ColumnCodeStr", item.getColumnCode());
            }
            if (item.getName().equals("领券中心")){
                SharedPreferencesUtil.set(BaseApplication.getAppContext(),"ColumnCouponsCode", "ColumnCouponsCodeStr", item.getColumnCode());
            }

            // The final item captured here makes each cell route by its own entry. A name matching
            // no case below does nothing on tap, and switching on a null name would throw.
            imageView.setOnClickListener(v -> {
                switch (item.getName()) {
                    case "新品推荐":
                        IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", item.getColumnCode()).startParentActivity(getActivity(), NewProductionFragment.class);
                        break;
                    case "特价促销":
                        IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", item.getColumnCode()).startParentActivity(getActivity(), SalesPromotioFragment.class);
                        break;
                    case "热销爆品":
                    // Both names fall through to the same hot-products screen.
                    case "热销商品":
                        IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", item.getColumnCode()).startParentActivity(getActivity(), HotProductionFragment.class);
                        break;
                    case "邀请团购":
                        if(UserModel.getInstance().isLogin()){
                            // The page URL is the web_http_url string resource, then a fixed path,
                            // then the current user id as a query value.
                            WebViewActivity.startWebView(getActivity(), getString(R.string.web_http_url) + "activity/#/school/index?userId=" + UserModel.getInstance().getUserId());
                        }else {
                            LoginActivity.goLogin(getActivity());
                    }
                        break;
                    case "邀请有礼":
                        if(UserModel.getInstance().isLogin()){
                            // Same base URL as above, with the entry's column code appended as a
                            // second query value.
                            WebToFunctionHolderImp.getInstance().startWebViewActivity(getActivity(), getString(R.string.web_http_url) + "activity/#/invite/?userId=" + UserModel.getInstance().getUserId()+"&columnCode="+item.getColumnCode());
                        }else {
                            LoginActivity.goLogin(getActivity());
                        }
                        break;
                    case "领券中心":
                        // The coupon screen gets the column code under the same extra key as the
                        // product screens, and only a logged-in user reaches it.
                        if(UserModel.getInstance().isLogin()){
                            IntentBuilder.Builder().putExtra("KEY_PRODUCTS_CODE", item.getColumnCode()).startParentActivity(getActivity(), CouponCenterFragment.class);
                        }else {
                            LoginActivity.goLogin(getActivity());
                        }
                        break;
                }
            });

        }
    }
}
