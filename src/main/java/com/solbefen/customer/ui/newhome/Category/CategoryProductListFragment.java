/*
 * Reads its category, level and column from the arguments, loads the first page, and keeps two
 * observers on SalesPromotioViewModel: one replaces the grid after a refresh, the other appends a
 * loaded page. Pulling to refresh repeats the first request, and scrolling on requests the next
 * page.
 */
package com.solbefen.customer.ui.newhome.Category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.biz.base.BaseLiveDataFragment;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.home.SalesPromotioListAdapter;
import com.solbefen.customer.ui.home.SalesPromotioViewModel;

/**
 * The products of one category of a column, two to a row, refreshed by pulling and paged by
 * scrolling on.
 */
public class CategoryProductListFragment extends BaseLiveDataFragment<SalesPromotioViewModel> {
    private SuperRefreshManager mSuperRefreshManager;
    private SalesPromotioListAdapter mAdapter;
    private String categoryId;
    private int level;
    private long columnId;

    /**
     * These keys must match the ones onViewCreated reads back from the arguments.
     */
    public static CategoryProductListFragment newInstance(String categoryId, int level, long columnId) {
        Bundle args = new Bundle();
        args.putString("KEY_ID", categoryId);
        args.putInt("KEY_LEVEL", level);
        args.putLong("KEY_COLUMN_ID", columnId);
        CategoryProductListFragment fragment = new CategoryProductListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(SalesPromotioViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);
    }

    @Override
    public void error(String error) {
        super.error(error);
        // A failure can come from either request, so both the refresh and the load-more indicators
        // are stopped.
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        categoryId = getArguments().getString("KEY_ID");
        level = getArguments().getInt("KEY_LEVEL");
        columnId = getArguments().getLong("KEY_COLUMN_ID");
        mSuperRefreshManager = new SuperRefreshManager(view);
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mAdapter = new SalesPromotioListAdapter(getActivity(), R.layout.item_sales_promotio_grid_layout, this);
        mSuperRefreshManager.setAdapter(mAdapter);
        mSuperRefreshManager.setOnRefreshListener(r -> mViewModel.getCategoryProductListData(categoryId, level, columnId));
        mSuperRefreshManager.setOnLoadMoreListener(l -> mViewModel.getCategoryProductLoadMoreListData(categoryId, level, columnId));
        // Observers this fragment registered earlier are removed first, so a recreated view does
        // not leave two observers running the same update.
        mViewModel.getCategorryListMutableLiveData().removeObservers(this);
        mViewModel.getCategorryListMutableLiveData().observe(this, list -> {
            mSuperRefreshManager.finishRefresh();
            setProgressVisible(false);
            mAdapter.setNewData(list);
            // The list must not be null; an empty one shows the empty view instead of a blank
            // grid.
            mSuperRefreshManager.setEmptyViewVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        });
        mViewModel.getCategorryListMoreMutableLiveData().removeObservers(this);
        mViewModel.getCategorryListMoreMutableLiveData().observe(this, list -> {
            mSuperRefreshManager.finishLoadmore();
            // Appended pages leave the empty view as it is.
            mAdapter.addData(list);
        });
        // The first refresh result hides this progress indicator.
        setProgressVisible(true);
        mViewModel.getCategoryProductListData(categoryId, level, columnId);
    }
}
