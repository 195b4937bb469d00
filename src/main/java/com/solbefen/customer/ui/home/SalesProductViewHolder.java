/*
 * Shows a list of sale products in a home-page row, laid out by a type code. Types 1 and 3 use a
 * vertical list, and type 2 uses a two-column grid with spacing. The adapter picks the grid item
 * layout for type 2 and the plain layout for every other type. Tapping the row itself opens
 * ShopNearbyListFragment. bindData hands the product list straight to the adapter.
 */
package com.solbefen.customer.ui.home;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.model.entity.ProductEntity;
import com.biz.util.IntentBuilder;
import com.biz.util.RxUtil;
import com.biz.util.Utils;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;
import com.solbefen.customer.ui.holder.ProductViewHolder;
import com.solbefen.customer.ui.shop.ShopNearbyListFragment;

import java.util.ArrayList;

public class SalesProductViewHolder extends BaseViewHolder {

    private RecyclerView mRecyclerView;

    private View mLine;

    private int mType;
    private BaseLiveDataFragment mFragment;

    public SalesProductViewHolder(View itemView, BaseLiveDataFragment baseActivity, int type) {
        super(itemView);

        mType = type;
        mFragment = baseActivity;

        mOptions = new RequestOptions()
                .transform(new RoundedCorners(Utils.dip2px(4)));

        mRecyclerView = findViewById(R.id.list);
        mLine = findViewById(R.id.line);
        // Any tap on the item view calls more(). more() casts the view's context to Activity, so
        // the view must be inflated with an Activity context.
        RxUtil.click(itemView).subscribe(o -> more(o));

        mAdapter = new SalesProductAdapter(type, mFragment);
        mRecyclerView.setAdapter(mAdapter);
        // For any type other than 1, 2 or 3, no layout manager is set here, and the line's
        // visibility is left as the layout defines it.
        switch (type) {
            case 1:
                mLine.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
                mRecyclerView.setLayoutManager(linearLayoutManager);
                break;
            case 2:
                mLine.setVisibility(View.VISIBLE);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 2);
                mRecyclerView.setLayoutManager(gridLayoutManager);
                //设置 item 间距
                mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                        outRect.top = 0;
                        outRect.bottom = Utils.dip2px(10);
                        int position = parent.getChildLayoutPosition(view) % 2;
                        switch (position) {
                            case 0:
                                // 左侧的item
                                outRect.left = Utils.dip2px(0);
                                outRect.right = Utils.dip2px(10);
                                break;
                            case 1:
                                // 右侧的item
                                outRect.left = Utils.dip2px(0);
                                outRect.right = Utils.dip2px(0);
                                break;
                        }
                    }
                });
                break;
            case 3:
                mLine.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(itemView.getContext());
                mRecyclerView.setLayoutManager(linearLayoutManager2);
                break;
        }


        mRecyclerView.setFocusableInTouchMode(false);
        mRecyclerView.setNestedScrollingEnabled(false);
    }

    private RequestOptions mOptions;
    private SalesProductAdapter mAdapter;

    /**
     * The adapter receives the caller's list itself.
     */
    public void bindData(ArrayList<ProductEntity> entity) {
        ArrayList<ProductEntity> productEntities = new ArrayList<>();
        productEntities = entity;
        mAdapter.setNewData(productEntities);
    }

    /**
     * The clicked object is not used. The list page always opens the same way.
     */
    private void more(Object o) {
        IntentBuilder.Builder().startParentActivity((Activity) itemView.getContext(), ShopNearbyListFragment.class, false);
    }


    class SalesProductAdapter extends ProductAdapter<ProductEntity> {
        SalesProductAdapter(int type, BaseLiveDataFragment mFragment) {
            // Type 2 selects the grid cell layout. Types 1, 3 and any other value use the list row
            // layout.
            super(type == 2 ? R.layout.item_sales_promotio_grid_layout : R.layout.item_sales_promotio_layout, mFragment);
        }

        @Override
        protected void convert(ProductViewHolder helper, ProductEntity item) {
            // The base binding runs first, then both bindData overloads on the holder, the second
            // with true.
            super.convert(helper, item);
            helper.bindData(item);
            helper.bindData(item, true);
            TextView ispPass_price = helper.findViewById(R.id.isp_pass_price);
            // Applied on every bind, so recycled rows always draw the pass price struck through.
            ispPass_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }

}
