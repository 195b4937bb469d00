/*
 * Shows a titled, vertical list of BannerApp promo entries inside a home-page row. The constructor
 * finds the title's parent as the header, hides it, and attaches a PromoAdapter list. bindData
 * replaces the adapter's data and shows the header only when the list has entries.
 */
package com.solbefen.customer.ui.home;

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
import com.solbefen.customer.model.entity.BannerApp;

import java.util.List;

public class PromoViewHolder extends BaseViewHolder {

    RecyclerView mRecyclerView;
    View mHeaderView;

    public PromoViewHolder(View itemView) {
        super(itemView);
        TextView title = findViewById(R.id.title);
        // The header is the title's parent view, not itemView. Hiding it hides the title and its
        // siblings, while the item view itself stays visible.
        mHeaderView = (View) title.getParent();
        mHeaderView.setVisibility(View.GONE);
        title.setText(R.string.text_promo);


        mOptions = new RequestOptions()
                .placeholder(R.mipmap.ic_banner_placeholder)
                .error(R.mipmap.ic_banner_placeholder)
                .transform(new RoundedCorners(Utils.dip2px(4)));

        mRecyclerView = findViewById(R.id.list);
        mAdapter = new PromoAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
        // Focus-in-touch-mode and nested scrolling are both turned off. The inner list then
        // neither grabs focus nor scrolls on its own, and the page scrolls as one.
        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setNestedScrollingEnabled(false);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
    }

    private PromoAdapter mAdapter;

    public void bindData(List<BannerApp> list) {
        mAdapter.setNewData(list);
        // The header's visibility follows the list length on every bind, so binding an empty list
        // hides it again.
        mHeaderView.setVisibility(Lists.getLength(list) > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates item_home_promo_icon_layout for each BannerApp entry.
     */
    class PromoAdapter extends BaseQuickAdapter<BannerApp, BaseViewHolder> {

        PromoAdapter() {
            super(R.layout.item_home_promo_icon_layout);
        }


        @Override
        protected void convert(BaseViewHolder helper, BannerApp item) {
            ImageView icon = helper.findViewById(R.id.icon);
            TextView title = helper.findViewById(R.id.title);
        }
    }

    RequestOptions mOptions;
}
