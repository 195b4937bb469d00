/*
 * Holds the more section: a vertical nested list of entries inside an item view that stays hidden
 * until bindData receives a non-empty list. The constructor builds the image options, the inner
 * adapter and the list once per holder. bindData then swaps the inner adapter's data and sets
 * visibility from the list length.
 */
package com.solbefen.customer.ui.discover;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.biz.base.BaseViewHolder;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DeliciousStrategyMoreEntity;
import com.solbefen.customer.model.entity.DeliciousStrategyMoreListEntity;

public class DeliciousStrategyMoreViewHolder extends BaseViewHolder {

    private View mHeaderView;

    private RequestOptions mOptions;

    private RecyclerView mRecyclerView;
    private DeliciousStrategyMoreAdapter mAdapter;

    public DeliciousStrategyMoreViewHolder(View itemView) {
        super(itemView);
        mHeaderView = itemView;
        // Hidden until bindData shows it, so an unbound section takes no space in the outer list.
        mHeaderView.setVisibility(View.GONE);
        // Placeholder for both loading and failure, and corners rounded by 4dp converted to pixels
        // for the device density.
        mOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder)
                .transform(new RoundedCorners(Utils.dip2px(4)));
        mRecyclerView = findViewById(R.id.list);
        mAdapter = new DeliciousStrategyMoreAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setFocusableInTouchMode(false);
        // With nested scrolling off, scroll gestures are left to the outer refresh list.
        mRecyclerView.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener((adapter, view, position) ->{

        });
    }

    /**
     * Inner adapter, one row layout per entry, built once per holder in the constructor.
     */
    class DeliciousStrategyMoreAdapter extends BaseQuickAdapter<DeliciousStrategyMoreEntity, BaseViewHolder> {
        DeliciousStrategyMoreAdapter() {
            super(R.layout.item_delicious_strategy_more_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, DeliciousStrategyMoreEntity item) {
            ImageView imageView = helper.findViewById(R.id.idspm_img);
            TextView titleView = helper.findViewById(R.id.idspm_title);
            TextView descView = helper.findViewById(R.id.idspm_desc);
            TextView numView = helper.findViewById(R.id.idspm_num);
        }
    }

    /**
     * Replaces the inner rows. The section is shown when Lists.getLength counts at least one entry
     * and hidden when it counts none, so a reused holder given an empty list hides again.
     */
    public void bindData(DeliciousStrategyMoreListEntity entity) {
        mAdapter.setNewData(entity.deliciousStrategyMoreEntities);
        mHeaderView.setVisibility(Lists.getLength(entity.deliciousStrategyMoreEntities) > 0 ? View.VISIBLE : View.GONE);
    }
}
