/*
 * Shows one tab of product search results as a paged, pull-to-refresh list. The product type
 * passed in its arguments chooses the layout, the adapter and which list in the results is shown.
 * The view model's first-page LiveData replaces the adapter contents or shows an empty state with
 * a type-specific shortcut button, and its load-more LiveData appends later pages. A filter header
 * sets the sort key and an EventBus search event replaces the keyword; both call autoRefresh,
 * which runs the refresh listener and requests page one again. Type, sort, keyword and source are
 * shared fields read by every request.
 */
package com.solbefen.customer.ui.seek;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.biz.application.BaseApplication;
import com.biz.base.EventBusEntity;
import com.biz.ui.BaseListFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.SharedPreferencesUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.cart.CartDataLiveData;
import com.solbefen.customer.ui.MainActivity;
import com.solbefen.customer.ui.adapter.CoverExemptionAdapter;
import com.solbefen.customer.ui.adapter.GroupBuyingSearchAdapter;
import com.solbefen.customer.ui.adapter.PreSaleSearchAdapter;
import com.solbefen.customer.ui.home.SalesPromotioListAdapter;
import com.solbefen.customer.ui.newhome.CoverExemption.CoverExemptionFragment;
import com.solbefen.customer.ui.newhome.PromotionAct.PromotionRecycleViewFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeekListFragment extends BaseListFragment<SeekListViewModel> {
    /**
     * Concrete adapter chosen in initView from the type. One field serves all four product types,
     * so data is replaced or appended without knowing the item class.
     */
    private BaseQuickAdapter adapter;

    /**
     * Product type. The default is overwritten by the "index" argument in initView, and the value
     * selects both the adapter and which list of SearchProductData is shown.
     */
    private String type = "GENERAL_PRODUCT";
    /**
     * Sort key sent with every request and load-more. It starts as ORDER_BY_DEFAULT_ASC and is
     * changed by clicks in the filter header.
     */
    private String orderBy = SeekListViewModel.ORDER_BY_DEFAULT_ASC;
    /**
     * Price-toggle state: 0 before the price filter is first tapped, 1 for ascending, 2 for
     * descending.
     */
    private int filterPriceType = 0;
    /**
     * Search keyword, first taken from the "KEY_KEY" argument and later replaced by search events.
     */
    private String productName = "";
    private String searchSource = "";

    /**
     * Stores the product type, search source and keyword under the keys that initView reads back,
     * so a recreated fragment keeps the same search.
     */
    public static SeekListFragment newInstance(String cmsProductType, String searchSource, String searchKey) {
        Bundle args = new Bundle();
        SeekListFragment fragment = new SeekListFragment();
        args.putString("index", cmsProductType);
        args.putString("KEY_TYPE", searchSource);
        args.putString("KEY_KEY", searchKey);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Creates the SeekListViewModel in onAttach, which Android runs before this fragment's
        // view and resume callbacks.
        initViewModel(SeekListViewModel.class, true, true);
    }

    @Override
    public void onResume() {
        // Shows the progress indicator and reloads page one on each resume, so coming back to the
        // screen refetches results with the current filters.
        super.onResume();
        setProgressVisible(true);
        mViewModel.request(type, orderBy, productName, searchSource);
    }

    @Override
    protected void initView() {
        // EventBus throws if the same subscriber registers twice, so this check lets initView run
        // again for a recreated view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // These arguments come from newInstance and replace the field defaults before the adapter
        // is chosen below.
        type = getArguments().getString("index");
        searchSource = getArguments().getString("KEY_TYPE");
        productName = getArguments().getString("KEY_KEY");

        Log.e(getClass().getName() + "==searchSource==",searchSource);

        mSuperRefreshManager.setEnableRefresh(true);
        mSuperRefreshManager.setEnableLoadMore(true);


        // GENERAL_PRODUCT and PRESALE_PRODUCT use a two-column grid; FORMGROUP_PRODUCT and
        // SHIPPING_PRODUCT use a single-column list.
        if ("GENERAL_PRODUCT".equals(type)) {
            mSuperRefreshManager.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(), 2));
            adapter = new SalesPromotioListAdapter(getActivity(), R.layout.item_sales_promotio_grid_layout, this );
        } else if ("FORMGROUP_PRODUCT".equals(type)) {
            mSuperRefreshManager.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new GroupBuyingSearchAdapter();
        } else if ("SHIPPING_PRODUCT".equals(type)) {
            mSuperRefreshManager.getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new CoverExemptionAdapter(this);
        } else if ("PRESALE_PRODUCT".equals(type)) {
            mSuperRefreshManager.getRecyclerView().setLayoutManager(new GridLayoutManager(getActivity(),2));
            adapter = new PreSaleSearchAdapter();
        }

        mSuperRefreshManager.setAdapter(adapter);
        // The filter bar is added as an adapter header, so it scrolls with the results and stays
        // in place when setNewData replaces the items.
        adapter.addHeaderView(creatFilterViewHolder());


        // First-page results. Each type reads its own list (commonList, ptList, byList or preList)
        // and replaces the adapter data. It then either hides the empty view or sets it up with
        // text, an icon and a button whose action depends on the type.
        mViewModel.getListMutableLiveData().observe(this, searchProductData -> {
            setProgressVisible(false);
            if ("GENERAL_PRODUCT".equals(type)) {
                adapter.setNewData(searchProductData.commonList.content);
                if (searchProductData.commonList.content.size() > 0) {
                    adapter.setNewData(searchProductData.commonList.content);
                    mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
                } else {
                    mSuperRefreshManager.setEnableEmptyButton(true,getBaseActivity().getResources().getDrawable(R.drawable.btn_019383_radio), "去逛逛");
                    mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                    mSuperRefreshManager.setEmptyString("暂无搜索结果");
                    mSuperRefreshManager.setEmptyIcon(R.mipmap.ic_empty_data);
                    // For general products, the empty-state button opens the main screen and
                    // passes 1 to startMain.
                    mSuperRefreshManager.getBtnEmptyClick().setOnClickListener((v) -> {

                        MainActivity.startMain(getActivity(), 1);
                    });

                }

            } else if ("FORMGROUP_PRODUCT".equals(type)) {
                adapter.setNewData(searchProductData.ptList.content);
                if (searchProductData.ptList.content.size() > 0) {
                    adapter.setNewData(searchProductData.ptList.content);
                    mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
                } else {
                    mSuperRefreshManager.setEnableEmptyButton(true,getBaseActivity().getResources().getDrawable(R.drawable.btn_019383_radio), "去逛逛");
                    mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                    mSuperRefreshManager.setEmptyString("暂无搜索结果");
                    mSuperRefreshManager.setEmptyIcon(R.mipmap.ic_empty_data);


                    // The group-buy shortcut acts only when the result's ptColumn has type
                    // HOME_ICON05. It stores that type under the ShareType preference, then opens
                    // PromotionRecycleViewFragment with the column id as a string. Any other
                    // column type leaves the button doing nothing.
                    mSuperRefreshManager.getBtnEmptyClick().setOnClickListener((v) ->
                            {
                                if ("HOME_ICON05".equals(searchProductData.ptColumn.columnType)) {

                                    SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON05");

                                    IntentBuilder.Builder()
                                            .putExtra("cardName", "拼团购物")
                                            .putExtra("columnId", searchProductData.ptColumn.columnId + "")
                                            .startParentActivity((Activity) v.getContext(), PromotionRecycleViewFragment.class);
                                }
                            }
                    );
                }

            } else if ("SHIPPING_PRODUCT".equals(type)) {
                adapter.setNewData(searchProductData.byList.content);
                if (searchProductData.byList.content.size() > 0) {
                    adapter.setNewData(searchProductData.byList.content);
                    mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
                } else {
                    mSuperRefreshManager.setEnableEmptyButton(true,getBaseActivity().getResources().getDrawable(R.drawable.btn_019383_radio), "去逛逛");
                    mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                    mSuperRefreshManager.setEmptyString("暂无搜索结果");
                    mSuperRefreshManager.setEmptyIcon(R.mipmap.ic_empty_data);


                    // The shipping shortcut opens CoverExemptionFragment only for a HOME_ICON03
                    // byColumn, passing its id and code under KEY_KEY and KEY_KEY1.
                    mSuperRefreshManager.getBtnEmptyClick().setOnClickListener((v) ->
                            {
                                if ("HOME_ICON03".equals(searchProductData.byColumn.columnType)) {

                                    IntentBuilder.Builder()
                                            .putExtra("KEY_KEY", String.valueOf(searchProductData.byColumn.columnId))
                                            .putExtra("KEY_KEY1", searchProductData.byColumn.columnCode)
                                            .startParentActivity((Activity) v.getContext(), CoverExemptionFragment.class);

                                }
                            }
                    );

                }
            } else if ("PRESALE_PRODUCT".equals(type)) {
                adapter.setNewData(searchProductData.preList.content);
                if (searchProductData.preList.content.size() > 0) {
                    adapter.setNewData(searchProductData.preList.content);
                    mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
                } else {
                    mSuperRefreshManager.setEnableEmptyButton(true,getBaseActivity().getResources().getDrawable(R.drawable.btn_019383_radio), "去逛逛");
                    mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                    mSuperRefreshManager.setEmptyString("暂无搜索结果");
                    mSuperRefreshManager.setEmptyIcon(R.mipmap.ic_empty_data);

                    // The pre-sale shortcut works like the group-buy one, but it checks preColumn
                    // for HOME_ICON06 and stores that value.
                    mSuperRefreshManager.getBtnEmptyClick().setOnClickListener((v) -> {
                                if ("HOME_ICON06".equals(searchProductData.preColumn.columnType)) {

                                    SharedPreferencesUtil.set(BaseApplication.getAppContext(), "ShareType", "ShareType", "HOME_ICON06");

                                    IntentBuilder.Builder()
                                            .putExtra("cardName", "美味定制more")
                                            .putExtra("columnId", searchProductData.preColumn.columnId + "")
                                            .startParentActivity((Activity) v.getContext(), PromotionRecycleViewFragment.class);
                                }
                            }

                    );
                }
            }

            // Stops the pull-to-refresh animation whether or not results were found.
            mSuperRefreshManager.finishRefresh();
        });

        // Removes this fragment's earlier observers before adding a new one, so a repeated
        // initView does not append every loaded page twice.
        mViewModel.getListMoreMutableLiveData().removeObservers(this);
        // Later pages: the type's list is appended, and the manager is notified only when the page
        // held items.
        mViewModel.getListMoreMutableLiveData().observe(this, searchProductData -> {
            setProgressVisible(false);
            if ("GENERAL_PRODUCT".equals(type)) {
                adapter.addData(searchProductData.commonList.content);

                if (searchProductData.commonList.content.size() > 0){
                    mSuperRefreshManager.notify(adapter);
                }
            }else if ("FORMGROUP_PRODUCT".equals(type)) {
                adapter.addData(searchProductData.ptList.content);
                if (searchProductData.ptList.content.size() > 0){
                    mSuperRefreshManager.notify(adapter);
                }
            }else if ("SHIPPING_PRODUCT".equals(type))
            {adapter.addData(searchProductData.byList.content);
                if (searchProductData.byList.content.size() > 0){
                    mSuperRefreshManager.notify(adapter);
                }
            }else if ("PRESALE_PRODUCT".equals(type)){
                adapter.addData(searchProductData.preList.content);
                if (searchProductData.preList.content.size() > 0){
                    mSuperRefreshManager.notify(adapter);
                }
            }


            // Always ends the load-more animation, including after an empty page.
            mSuperRefreshManager.finishLoadmore();
        });


        // Both gestures pass the current field values, so a changed sort or keyword is used by the
        // next call. Refresh restarts at page one, while load-more uses the view model's page
        // counter.
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMore(type, orderBy, productName, searchSource);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request(type, orderBy, productName, searchSource);
            }
        });

        // Any change to the cart data hides the progress indicator.
        CartDataLiveData.getInstance().observe(this, data -> {
            setProgressVisible(false);
        });

    }

    /**
     * Wires the three sort controls in the filter header. Each click sets orderBy, highlights its
     * own icon and text colour and greys the others. It then calls autoRefresh, which fires
     * onRefresh and reloads page one in the new order.
     */
    private void loadFilterLayout(View filterBarLayout) {
        LinearLayout filterAll = filterBarLayout.findViewById(R.id.filter_all);
        ImageView filterAllImg = filterBarLayout.findViewById(R.id.filter_all_img);
        TextView filterAllTv = filterBarLayout.findViewById(R.id.filter_all_tv);

        LinearLayout filterPrice = filterBarLayout.findViewById(R.id.filter_price);
        ImageView filterPriceImg = filterBarLayout.findViewById(R.id.filter_price_img);
        TextView filterPriceTv = filterBarLayout.findViewById(R.id.filter_price_tv);

        LinearLayout filterVolume = filterBarLayout.findViewById(R.id.filter_volume);
        ImageView filterVolumeImg = filterBarLayout.findViewById(R.id.filter_volume_img);
        TextView filterVolumeTv = filterBarLayout.findViewById(R.id.filter_volume_tv);

        RxUtil.click(filterAll).subscribe(o -> {
            // The All filter sends ORDER_BY_DEFAULT, not the initial ORDER_BY_DEFAULT_ASC.
            orderBy = SeekListViewModel.ORDER_BY_DEFAULT;
            filterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all));
            filterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_24dp));
            filterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));

            filterAllTv.setTextColor(getResources().getColor(R.color.color_0F9183));
            filterPriceTv.setTextColor(getResources().getColor(R.color.color_212121));
            filterVolumeTv.setTextColor(getResources().getColor(R.color.color_212121));
            mSuperRefreshManager.autoRefresh();
        });

        // Repeated clicks on the price filter toggle between ascending and descending order
        RxUtil.click(filterPrice).subscribe(o -> {
            // Starting from 0, successive taps send price, -price, price, -price; state 0 is left
            // on the first tap and never returns. The other filters do not reset filterPriceType.
            // So after an ascending price sort and a tap on sales volume, the next price tap sorts
            // descending.
            switch (filterPriceType) {
                case 0:
                    filterPriceType = 1;
                    orderBy = SeekListViewModel.ORDER_BY_PRICE_ASC;
                    filterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_asc));
                    filterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));

                    filterAllTv.setTextColor(getResources().getColor(R.color.color_212121));
                    filterPriceTv.setTextColor(getResources().getColor(R.color.color_0F9183));
                    filterVolumeTv.setTextColor(getResources().getColor(R.color.color_212121));
                    break;
                case 1:
                    filterPriceType = 2;
                    orderBy = SeekListViewModel.ORDER_BY_PRICE_DESC;
                    filterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_desc));
                    filterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));

                    filterAllTv.setTextColor(getResources().getColor(R.color.color_212121));
                    filterPriceTv.setTextColor(getResources().getColor(R.color.color_0F9183));
                    filterVolumeTv.setTextColor(getResources().getColor(R.color.color_212121));
                    break;
                case 2:
                    filterPriceType = 1;
                    orderBy = SeekListViewModel.ORDER_BY_PRICE_ASC;
                    filterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_asc));
                    filterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));
                    filterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));

                    filterAllTv.setTextColor(getResources().getColor(R.color.color_212121));
                    filterPriceTv.setTextColor(getResources().getColor(R.color.color_0F9183));
                    filterVolumeTv.setTextColor(getResources().getColor(R.color.color_212121));
                    break;
            }
            mSuperRefreshManager.autoRefresh();
        });

        // The sales-volume filter always sends ORDER_BY_SALENUM_DESC; it has no ascending toggle.
        RxUtil.click(filterVolume).subscribe(o -> {
            orderBy = SeekListViewModel.ORDER_BY_SALENUM_DESC;
            filterVolumeImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all));
            filterPriceImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_24dp));
            filterAllImg.setImageDrawable(getResources().getDrawable(R.mipmap.sort_all_default));

            filterAllTv.setTextColor(getResources().getColor(R.color.color_212121));
            filterPriceTv.setTextColor(getResources().getColor(R.color.color_212121));
            filterVolumeTv.setTextColor(getResources().getColor(R.color.color_0F9183));
            mSuperRefreshManager.autoRefresh();
        });
    }

    /**
     * Inflates the filter header against the RecyclerView so it gets matching layout params,
     * without attaching it; the adapter adds it as a header instead.
     */
    private View creatFilterViewHolder() {
        View viewFilter = getLayoutInflater().inflate(R.layout.shop_list_filter_search_layout,
                mSuperRefreshManager.getRecyclerView(),
                false);
        loadFilterLayout(viewFilter);
        return viewFilter;
    }

    /**
     * Runs on the main thread because it touches the refresh layout. Only events typed "search"
     * apply: their class name becomes the new keyword and autoRefresh reloads page one. The null
     * check covers events that arrive before the refresh manager exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void productNameSearchEvent(EventBusEntity event) {
        if (event.getTypeStr().equals("search")) {
            productName = event.getClassName();
            if (mSuperRefreshManager != null) {
                mSuperRefreshManager.autoRefresh();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}
