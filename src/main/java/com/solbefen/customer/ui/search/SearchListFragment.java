/*
 * Shows search results as a pull-to-refresh, load-more product list with a three-button sort bar
 * above it. Sort taps write an order key into SearchViewModel and trigger a refresh, and the
 * refresh listener calls request() or loadMore(). Two LiveData streams then feed replaced or
 * appended pages back into the adapter. The sort bar stays hidden until a refresh returns at least
 * one product, and errors or empty results switch the list to an empty-state view.
 */
package com.solbefen.customer.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.ui.holder.FilterViewHolder;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class SearchListFragment extends BaseLiveDataFragment<SearchViewModel> {

    private SuperRefreshManager mSuperRefreshManager;
    private ProductAdapter mAdapter;

    FilterViewHolder filterCategoriesViewHolder;

    private ViewGroup mFilterLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here, before onViewCreated, so mViewModel is already set when the listeners and
        // observers below use it.
        initViewModel(SearchViewModel.class);
    }

    @Override
    public void error(int key, String message) {
        // Runs for a failed refresh or load-more alike, so both spinners are stopped whichever one
        // was active, and a list that is still empty gets the empty view.
        empty();
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    /**
     * Only the refresh observer and error() call this, so a load-more that adds nothing never
     * hides the bar. With at least one item the bar is shown and the adapter keeps its rows.
     */
    private void empty() {
        if (mAdapter.getData().size() == 0) {
            final View mEmptyView = View.inflate(getContext(), R.layout.list_empty_layout, null);
            ((ImageView) mEmptyView.findViewById(R.id.icon)).setImageResource(R.mipmap.ic_search_empty);
            ((TextView) mEmptyView.findViewById(R.id.title)).setText("很抱歉没有搜索到相关产品");
            mAdapter.setEmptyView(mEmptyView);
            mFilterLayout.setVisibility(View.GONE);
        }else {
            mFilterLayout.setVisibility(View.VISIBLE);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_search_list_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFilterLayout = (ViewGroup) findViewById(R.id.layout_filter);
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableLoadMore(true);
        mSuperRefreshManager.setEnableRefresh(true);

        mAdapter = new ProductAdapter(R.layout.item_product_search_layout,ProductAdapter.SPEC_TYPE_PROMPT);

        mSuperRefreshManager.setAdapter(mAdapter);
        // Leaves 80dp of space after the last row, and clipping is turned off so rows still draw
        // into that space while scrolling.
        mSuperRefreshManager.getRecyclerView().setPadding(0, 0, 0, Utils.dip2px(80));
        mSuperRefreshManager.getRecyclerView().setClipToPadding(false);
        mSuperRefreshManager.getRecyclerView().setClipChildren(false);
        mSuperRefreshManager.addDefaultItemDecoration();

        filterCategoriesViewHolder = FilterViewHolder.createViewHolder(view.getContext(), R.string.text_all_price_count);

        mFilterLayout.addView(filterCategoriesViewHolder.itemView);

        FilterViewHolder filterPriceViewHolder = FilterViewHolder.createViewHolder(view.getContext(),R.string.text_price);
        mFilterLayout.addView(filterPriceViewHolder.itemView);

        FilterViewHolder filterSaleViewHolder = FilterViewHolder.createViewHolder(view.getContext(),R.string.text_sale);
        mFilterLayout.addView(filterSaleViewHolder.itemView);
        // Stays hidden until the first non-empty result reaches empty().
        mFilterLayout.setVisibility(View.GONE);

        // Each sort button resets the other two, stores a one-element order list and calls
        // autoRefresh. That ends in onRefresh and a fresh first-page request with the new order.
        filterCategoriesViewHolder.itemView.setOnClickListener(v -> {
            filterCategoriesViewHolder.setSortTotalAsc();
            filterPriceViewHolder.setDefault();
            filterSaleViewHolder.setDefault();

            final String orderBy = "COMPLEX_DESC";

            mViewModel.setOrderBy(Lists.newArrayList(orderBy));
            mSuperRefreshManager.autoRefresh();
        });

        filterSaleViewHolder.itemView.setOnClickListener(view1 -> {
            filterPriceViewHolder.setDefault();
            filterCategoriesViewHolder.setSortTotalDefault();
            filterSaleViewHolder.downSort();

            // The direction comes from isAsc() read after downSort(), so the button's state at
            // that moment decides between the two keys.
            final String orderBy = filterSaleViewHolder.isAsc() ? "SALENUM_ASC" : "SALENUM_DESC";
            mViewModel.setOrderBy(Lists.newArrayList(orderBy));
            mSuperRefreshManager.autoRefresh();

        });

        filterPriceViewHolder.itemView.setOnClickListener(view1 -> {
            filterSaleViewHolder.setDefault();
            filterCategoriesViewHolder.setSortTotalDefault();
            filterPriceViewHolder.downSort();

            final String orderBy = filterPriceViewHolder.isAsc() ? "PRICE_ASC" : "PRICE_DESC";
            mViewModel.setOrderBy(Lists.newArrayList(orderBy));
            mSuperRefreshManager.autoRefresh();
        });

        // A refresh replaces all rows, and empty() runs after setNewData so it sees the new count.
        mViewModel.getListMutableLiveData().observe(this,list -> {
            mAdapter.setNewData(list);
            mSuperRefreshManager.finishRefresh();
            empty();
        });

        // Load-more pages are appended here, while the page counter is kept in the view model.
        mViewModel.getListMoreMutableLiveData().observe(this,list -> {
            mAdapter.addData(list);
            mSuperRefreshManager.finishLoadmore();
        });

        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mViewModel.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
            }
        });
    }

    @Override
    public void error(String message) {
        super.error(message);

    }

    @Override
    public void onDestroyView() {
        // The observers were added with the fragment as owner, which outlives its view. Removing
        // them here keeps a re-created view from stacking a second set that would run each update
        // twice.
        mViewModel.getListMutableLiveData().removeObservers(this);
        mViewModel.getListMoreMutableLiveData().removeObservers(this);
        super.onDestroyView();
    }
}
