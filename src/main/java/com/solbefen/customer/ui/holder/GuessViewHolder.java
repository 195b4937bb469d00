/*
 * Shows a two-column product grid under a header view, both kept hidden until a non-empty product
 * list arrives. While its view is attached to a window the holder is subscribed to EventBus. Each
 * EventBusEntity then sets the cart count of the product whose id it carries and redraws the grid.
 */
package com.solbefen.customer.ui.holder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.biz.base.BaseLiveDataFragment;
import com.biz.base.BaseViewHolder;
import com.biz.base.EventBusEntity;
import com.biz.model.entity.ProductEntity;
import com.biz.util.Lists;
import com.biz.util.Utils;
import com.biz.widget.decoration.GridOffsetsItemDecoration;
import com.solbefen.customer.R;
import com.solbefen.customer.ui.adapter.ProductAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GuessViewHolder extends BaseViewHolder {

    ProductAdapter mProductAdapter;

    View mHeaderView;
    RecyclerView mRecyclerView;

    public GuessViewHolder(View itemView) {
        this(itemView, null);
    }

    public GuessViewHolder(View itemView, BaseLiveDataFragment fragment) {
        super(itemView);
        // Registration follows the view's window attachment and is guarded because EventBus
        // rejects registering the same subscriber twice.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(GuessViewHolder.this)) EventBus.getDefault().register(GuessViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (EventBus.getDefault().isRegistered(GuessViewHolder.this)) EventBus.getDefault().unregister(GuessViewHolder.this);
            }
        });
        // The fragment is passed to the adapter only when one is given; otherwise the no-argument
        // constructor is used.
        if (fragment == null) {
            mProductAdapter = new ProductAdapter();
        }else {
            mProductAdapter = new ProductAdapter(fragment);
        }
        mHeaderView = findViewById(R.id.layout_header);
        mRecyclerView = findViewById(R.id.list);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        mRecyclerView.setAdapter(mProductAdapter);
        GridOffsetsItemDecoration offsetsItemDecoration = new GridOffsetsItemDecoration(1);
        offsetsItemDecoration.setHorizontalItemOffsets(Utils.dip2px(6));
        offsetsItemDecoration.setVerticalItemOffsets(Utils.dip2px(6));
        mRecyclerView.addItemDecoration(offsetsItemDecoration);


        // Both start GONE so an empty holder takes no space until bindData reveals them.
        mHeaderView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerView.setFocusableInTouchMode(false);
        // With nested scrolling off, the grid does not scroll by itself and moves with the
        // enclosing scrolling container.
        mRecyclerView.setNestedScrollingEnabled(false);

    }

    public void bindData(List<ProductEntity> list) {

        // A list of length zero changes nothing: the views stay hidden, or keep showing earlier
        // data if they were already revealed.
        if (Lists.getLength(list) > 0) {
            mProductAdapter.setNewData(list);
            mHeaderView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    public static GuessViewHolder createViewHolder(android.view.ViewGroup viewGroup) {
        return createViewHolder(viewGroup,null);
    }

    public static GuessViewHolder createViewHolder(android.view.ViewGroup viewGroup, BaseLiveDataFragment fragment) {
        return new GuessViewHolder(inflater(R.layout.item_guess_like_layout, viewGroup),fragment);
    }

    /**
     * Runs on the main thread because it touches the adapter, and is only delivered between attach
     * and detach.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateDataEvent(EventBusEntity event) {
        List<ProductEntity> productEntities = mProductAdapter.getData();
        for (ProductEntity productEntity : productEntities) {
            // The type string is compared case-insensitively with each product id. For a product
            // "A12" and an event with typeStr "a12" and typeNum 3, that product's cartCount
            // becomes 3 and the whole grid is redrawn. Only the first match is updated, and no
            // match leaves everything untouched.
            if (event.getTypeStr().equalsIgnoreCase(productEntity.getProductId())) {
                productEntity.cartCount = event.getTypeNum();
                mProductAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
