/*
 * Builds the category screen: a brand list and a refresh-managed main list backed by
 * CategoryAdapter with a banner header. The view model is created on attach. The delicious product
 * list is requested as soon as the view exists, while the category request waits for lazyLoad.
 * Product lists published by the view model's LiveData are pushed into the DeliciousAdapter. The
 * search box works only as a button that opens the search screen.
 */
package com.solbefen.customer.ui.category;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.biz.base.BaseLazyFragment;
import com.biz.util.IntentBuilder;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.holder.CategoryBannerViewHolder;
import com.solbefen.customer.ui.search.SearchActivity;

public class CategoryFragment extends BaseLazyFragment<CategoryViewModel> {

    protected SuperRefreshManager mSuperRefreshManager;
    protected BrandAdapter mBrandAdapter;
    protected DeliciousAdapter mDeliciousAdapter;
    protected CategoryAdapter mAdapter;
    protected RecyclerView mListBrand;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Runs on attach so mViewModel exists before onViewCreated and lazyLoad use it.
        initViewModel(CategoryViewModel.class);
    }

    @Override
    public void error(String errorMsg) {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An empty FrameLayout is the root; the real layout is inflated into it in onViewCreated.
        return new FrameLayout(getBaseActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any findViewById call, because the child views exist only after this
        // inflation.
        getLayoutInflater().inflate(R.layout.fragment_category_layout, (ViewGroup) view);

        mListBrand = view.findViewById(R.id.list_brand);

        mSuperRefreshManager = new SuperRefreshManager(view);
        // Pull-to-refresh and load-more are both off; data arrives only from the view model
        // requests.
        mSuperRefreshManager.setEnableLoadMore(false);
        mSuperRefreshManager.setEnableRefresh(false);

        mBrandAdapter = new BrandAdapter();
        mListBrand.setAdapter(mBrandAdapter);
        addItemDecorationLine(mListBrand);

        mDeliciousAdapter = new DeliciousAdapter();
        mAdapter = new CategoryAdapter();

        mSuperRefreshManager.setLayoutManager(new LinearLayoutManager(getContext()));
        mSuperRefreshManager.getRecyclerView().setBackgroundColor(Color.WHITE);
        // The header is built against this recycler view and the category adapter, so both must
        // exist before this call.
        mBannerViewHolder = CategoryBannerViewHolder.createHeaderView(mSuperRefreshManager.getRecyclerView(), mAdapter, R.mipmap.ic_category_placeholder);
        mSuperRefreshManager.setAdapter(mAdapter);

        mViewModel.deliciousProductList();

        EditText searchView = findViewById(R.id.edit_search);
        searchView.setHint(R.string.text_hint_search_eat);
        // Not focusable by touch, so a tap reaches the click listener instead of opening the
        // keyboard.
        searchView.setFocusableInTouchMode(false);
        searchView.setOnClickListener(v -> IntentBuilder
                .Builder()
                .setClass(getContext(), SearchActivity.class)
                .startActivity());
        // Observed with the fragment as lifecycle owner; each delivered list replaces the
        // adapter's data.
        mViewModel.getListMutableLiveData()
                .observe(this, entities -> mDeliciousAdapter.setNewData(entities));
    }

    protected CategoryBannerViewHolder mBannerViewHolder;

    @Override
    public void lazyLoad() {
        mViewModel.category();
    }

}
