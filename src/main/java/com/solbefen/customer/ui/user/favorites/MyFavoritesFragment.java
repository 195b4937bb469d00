/*
 * Shows the signed-in user's favourite products as a paged, pull-to-refresh list and lets each row
 * remove its product from the favourites. The fragment binds MyFavoritesViewModel in onAttach,
 * builds the list and its listeners in onViewCreated, and starts a first-page request on every
 * onResume. Refresh and load-more gestures call request and loadMore; their results come back on
 * two separate LiveData streams, one that replaces the rows and one that appends them. Errors from
 * the view model arrive through error, which stops both refresh spinners.
 */
package com.solbefen.customer.ui.user.favorites;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.model.entity.ProductAble;
import com.biz.model.entity.ProductEntity;
import com.biz.util.PriceUtil;
import com.biz.util.ToastUtils;
import com.biz.widget.recyclerview.SuperRefreshManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

public class MyFavoritesFragment extends BaseLiveDataFragment<MyFavoritesViewModel> {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initViewModel(MyFavoritesViewModel.class);
    }

    @Override
    public void error(String error) {
        super.error(error);
        mSuperRefreshManager.finishRefresh();
        mSuperRefreshManager.finishLoadmore();
    }

    private SuperRefreshManager mSuperRefreshManager;
    private ProductAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.recyclerview, container, false);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(R.string.text_my_favorites);
        mSuperRefreshManager = new SuperRefreshManager();
        mSuperRefreshManager.init(view);
        mSuperRefreshManager.setEnableRefresh(true);
        mSuperRefreshManager.setEnableLoadMore(true);
        // The adapter is stored under its ProductAdapter type, but it is a FavoritesAdapter, so
        // each row gets the favourites layout and the price handling below.
        mAdapter = new FavoritesAdapter();
        // The fall-down layout animation is scheduled once, when the view is created, so only the
        // first layout pass animates.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(
                mSuperRefreshManager.getRecyclerView().getContext(), R.anim.layout_animation_fall_down);
        mSuperRefreshManager.getRecyclerView().setLayoutAnimation(controller);
        mSuperRefreshManager.getRecyclerView().scheduleLayoutAnimation();
        mSuperRefreshManager.setAdapter(mAdapter);
        mViewModel.getStatusLiveData().observe(this, b -> {
        });
        // First-page result replaces the adapter data; an empty page clears the old rows and
        // shows the empty view.
        mViewModel.getListMutableLiveData().observe(this, list -> {
            setProgressVisible(false);
            mSuperRefreshManager.finishRefresh();
            if (list.size() > 0) {
                mAdapter.setNewData(list);
                mSuperRefreshManager.setEmptyViewVisibility(View.GONE);
            } else {
                mAdapter.setNewData(list);
                mSuperRefreshManager.setEmptyViewVisibility(View.VISIBLE);
                mSuperRefreshManager.setEmptyString("暂无收藏");
                mSuperRefreshManager.setEmptyIcon(R.drawable.vector_no_data);
            }
        });
        // Rows from a further page are always appended; notify is skipped when the page is empty.
        // finishLoadmore runs in both cases so the footer spinner never stays open.
        mViewModel.getListMoreMutableLiveData().observe(this, list -> {
            setProgressVisible(false);
            mAdapter.addData(list);
            if (list.size() > 0) {
                mSuperRefreshManager.notify(mAdapter);
            }
            mSuperRefreshManager.finishLoadmore();
        });
        // The child click on a row unfavourites the product. The row is looked up again by item
        // after the async call returns, since rows may have shifted in between.
        mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
            // The item is captured before the async call so it can be found again by identity in
            // the callback, rather than relying on the old position.
            ProductAble item = (ProductAble) adapter.getItem(position);
            mViewModel.favourite(item.getProductId(), b -> {
                ToastUtils.showShort(getBaseActivity(), "成功取消收藏");
                int index = adapter.getData().indexOf(item);
                if (index >= 0) {
                    adapter.remove(index);
                }
            });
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
    public void onResume() {
        super.onResume();

        setProgressVisible(true);
        // The null check guards against onResume running before onAttach has bound the view model.
        // The progress indicator is still shown, and only the list observers hide it again.
        if (mViewModel != null) {
            mViewModel.request();
        }
    }

    // ------------------------------------------------------------------------

    class FavoritesAdapter extends ProductAdapter<ProductEntity> {
        /**
         * Uses the favourites row layout instead of the default product row; the shared
         * ProductAdapter binding still fills the common fields.
         */
        public FavoritesAdapter() {
            super(R.layout.item_my_favorites_layout);
        }

        @Override
        protected void convert(ProductViewHolder helper, ProductEntity item) {

            super.convert(helper, item);

            // Shows the action button as selected in every row, since every product listed here is
            // already a favourite.
            helper.findViewById(R.id.btn_ok).setSelected(true);
            TextView view = (TextView) helper.findViewById(R.id.tv_desc);
            if (helper.mTvDes != null) {
                helper.mTvDes.setVisibility(View.VISIBLE);
                helper.mTvDes.setText(item.productIndroduction);
            }
            if (helper.mTvPrice != null) {
                helper.mTvPrice.setText(PriceUtil.formatRMBStyle(item.sellPrice, 12, 18));
            }
            if (helper.mOldPrice != null) {
                // The struck-through original price is shown only when it differs from the selling
                // price and is positive. For example, showPrice 99 with sellPrice 79 shows the old
                // price with a strike. showPrice 79 with sellPrice 79, or a showPrice of 0, leaves
                // the view INVISIBLE, so it keeps its space in the row.
                if (item.showPrice == item.sellPrice) {
                    helper.mOldPrice.setVisibility(View.INVISIBLE);
                } else {
                    if (item.showPrice <= 0) {
                        helper.mOldPrice.setVisibility(View.INVISIBLE);
                    } else {
                        helper.mOldPrice.setText("原价：" + PriceUtil.formatRMB(item.showPrice));
                        // setFlags replaces every paint flag with the strike-through flag alone,
                        // instead of adding it to the existing flags.
                        helper.mOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        helper.mOldPrice.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
