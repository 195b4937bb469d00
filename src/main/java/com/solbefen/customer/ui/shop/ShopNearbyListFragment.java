/*
 * Lists nearby shops for the current location and an optional search key. Each location update
 * from LocationCache stores lat and lon in ShopNearbyViewModel and triggers an auto refresh. The
 * refresh calls request, which replaces the list; load-more calls loadMore, which appends to it.
 * Typing a key and pressing search or enter sends a new request with that key. The toolbar map
 * item opens ShopMapFragment.
 */
package com.solbefen.customer.ui.shop;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.http.LocationCache;
import com.biz.ui.BaseListFragment;
import com.biz.util.IntentBuilder;
import com.biz.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DepotProductEntity;
import com.solbefen.customer.ui.holder.ShopViewHolder;
import com.solbefen.customer.ui.map.ShopMapFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class ShopNearbyListFragment extends BaseListFragment<ShopNearbyViewModel> {


    private EditText searchText;

    /**
     * Binds each DepotProductEntity to a NearbyShopViewHolder, whose shop layout hides the nested
     * product list.
     */
    ShopAdapter mAdapter;

    /**
     * Set only when the first load-more happens, so it stays null until then; every use of it is
     * null-checked.
     */
    private RefreshLayout mLoadMoreLayout;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(ShopNearbyViewModel.class);
    }

    @Override
    public void error(String error) {
        // Both refresh and load-more are finished so neither spinner keeps running after a
        // failure. The empty view is then installed so an empty list shows the notice.
        super.error(error);
        mSuperRefreshManager.finishRefresh();
        if (mLoadMoreLayout != null) {
            mLoadMoreLayout.finishLoadmore();
        }
        empty();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shared search layout is reused, and a recyclerview layout is inserted into its
        // frame_holder to hold the shop list.
        View view = inflater.inflate(R.layout.activity_search_layout, container, false);
        FrameLayout frameLayout = view.findViewById(R.id.frame_holder);
        frameLayout.addView(inflater.inflate(R.layout.recyclerview, frameLayout, false));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar back arrow forwards to the activity's back handling.
        mToolbar.setNavigationOnClickListener(v -> getBaseActivity().onBackPressed());
    }

    @Override
    protected void initView() {
        getBaseActivity().getWindow().setBackgroundDrawableResource(R.color.white);
        setTitle(R.string.text_nearby_shop);
        searchText = findViewById(R.id.edit_search);
        searchText.setHint("搜索附近门店");
        // The adapter is attached before any observer can post data into it.
        mAdapter = new ShopAdapter();
        mSuperRefreshManager.setAdapter(mAdapter);
        // Adds one always-visible map item with id 0, handled by onMenuItemClick.
        mToolbar.getMenu().add(0, 0, 0, R.string.text_map).setIcon(R.drawable.vector_map).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        mToolbar.setOnMenuItemClickListener(this::onMenuItemClick);

        mViewModel.getListMutableLiveData().observe(this, list -> {
            // A first page replaces all rows. The empty view is set again so an empty result shows
            // the no-shop notice.
            mAdapter.setNewData(list);
            empty();
            mSuperRefreshManager.finishRefresh();
        });
        // Later pages are appended without touching the empty view; only the load-more state is finished.
        mViewModel.getListMoreMutableLiveData().observe(this, list -> {
            mAdapter.addData(list);
            if (mLoadMoreLayout != null) {
                mLoadMoreLayout.finishLoadmore();
            }
        });

        // Search on the search or enter key being released
        searchText.setOnKeyListener((v, keyCode, event) -> {
            // The check on ACTION_UP keeps one key press from sending two requests, one on press
            // and one on release. The search clears focus and the keyboard before sending the
            // request with the current text as the key.
            if ((keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_UP) {
                v.clearFocus();
                dismissKeyboard();
                String key = searchText.getText().toString();
                mViewModel.setKey(key);
                mViewModel.request();
            }
            // Returning false lets the EditText still handle the key itself.
            return false;
        });
        mSuperRefreshManager.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The layout is kept so that the load-more observer and error can finish its
                // load-more state.
                mLoadMoreLayout = refreshlayout;
                mViewModel.loadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mViewModel.request();
            }
        });

        // Every location update starts a fresh first-page request at the new coordinates, with the
        // list refresh animation.
        LocationCache.getInstance().getLocationLiveData().observe(this, locationInfo -> {
            mViewModel.setLat(locationInfo.lat);
            mViewModel.setLon(locationInfo.lon);
            mSuperRefreshManager.autoRefresh();
        });
    }


    private void empty() {
        // A new empty view is built on each call. Its icon is sized to 48 dp and it replaces the
        // adapter's previous empty view.
        View mEmptyView = View.inflate(getContext(), R.layout.list_empty_layout, null);
        ImageView icon = mEmptyView.findViewById(R.id.icon);
        icon.getLayoutParams().width = Utils.dip2px(48);
        icon.getLayoutParams().height = Utils.dip2px(48);
        icon.setImageResource(R.drawable.vector_exclamation_mark);
        ((TextView) mEmptyView.findViewById(R.id.title)).setText("暂无门店");
        mAdapter.setEmptyView(mEmptyView);
    }

    private boolean onMenuItemClick(MenuItem item) {

        // Opens the map page inside a parent activity. Returning false means the click is not
        // reported as consumed.
        IntentBuilder.Builder().startParentActivity(getBaseActivity(), ShopMapFragment.class);
        return false;
    }

    class ShopAdapter extends BaseQuickAdapter<DepotProductEntity, NearbyShopViewHolder> {

        public ShopAdapter() {
            super(R.layout.item_home_nearby_shop_layout);
        }

        @Override
        protected void convert(NearbyShopViewHolder helper, DepotProductEntity item) {
            helper.bindData(item);
        }
    }

    /**
     * The shop row inherits a nested product list from ShopViewHolder. Here that list is hidden
     * and kept from taking focus or nested scrolling inside the outer list.
     */
    public static class NearbyShopViewHolder extends ShopViewHolder {

        public NearbyShopViewHolder(View itemView) {
            super(itemView);
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
                mRecyclerView.setFocusableInTouchMode(false);
                mRecyclerView.setNestedScrollingEnabled(false);
            }
        }
    }
}
