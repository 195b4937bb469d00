/*
 * Shows recommended products in a vertical list, reusing ProductAdapter for the common product
 * binding. The whole item view is hidden until bindData receives a non-empty list. For each row,
 * the adapter turns on rounded corners before the base binding runs. It then shows showPrice as a
 * struck-through second price only when that price is positive and differs from sellPrice.
 */
package com.solbefen.customer.ui.home;

import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.biz.util.PriceUtil;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;

import java.util.List;

public class RecommendViewHolder extends BaseViewHolder {
 
    RecyclerView mRecyclerView;
    View mHeaderView;

    private BaseLiveDataFragment mFragment;

    public RecommendViewHolder(View itemView, BaseLiveDataFragment fragment) {
        super(itemView);
        mFragment = fragment;
        // Here the header is the whole item view, so an empty list hides the entire row.
        mHeaderView = itemView;
        mHeaderView.setVisibility(View.GONE);

        mRecyclerView = findViewById(R.id.list);

        mAdapter = new RecommendAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private RecommendAdapter mAdapter;

    public void bindData(List<ProductEntity> list) {
        mAdapter.setNewData(list);
        mHeaderView.setVisibility(Lists.getLength(list) > 0 ? View.VISIBLE : View.GONE);
    }

    class RecommendAdapter extends ProductAdapter<ProductEntity> {
        RecommendAdapter() {
            // The fragment is handed to ProductAdapter together with the row layout.
            super(R.layout.item_home_recommend_adapter, mFragment);
        }

        @Override
        protected void convert(ProductViewHolder helper, ProductEntity item) {
            // Set before super.convert, so the base binding runs with corners already enabled.
            helper.setCorner(true);
            super.convert(helper, item);
            TextView price2Tv = helper.getView(R.id.tv_price2);
            // Example: showPrice 12 and sellPrice 9.9 show the formatted 12 struck through. Equal
            // prices, or a showPrice of 0 or less, hide the view. INVISIBLE keeps its space, so
            // rows stay aligned.
            if (item.showPrice == item.sellPrice) {
                price2Tv.setVisibility(View.INVISIBLE);
            } else {
                if (item.showPrice <= 0) {
                    price2Tv.setVisibility(View.INVISIBLE);
                } else {
                    price2Tv.setText(PriceUtil.formatRMB(item.showPrice));
                    price2Tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // Set back to VISIBLE explicitly, because a recycled row may still be
                    // INVISIBLE from an earlier item.
                    price2Tv.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
