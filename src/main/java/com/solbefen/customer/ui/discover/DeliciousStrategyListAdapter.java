/*
 * Each section item is mapped to a layout and a dedicated view holder. Every section is filled
 * from one shared entity set through setDeliciousStrategyEntity, not from the list items
 * themselves. The constructor records type-to-layout pairs in a local sparse array, which
 * onCreateDefViewHolder reads to inflate the right layout. The list items only choose which
 * sections appear and in what order. Until the shared entity is set, or for a sub-entity left
 * null, convert leaves that section's holder unbound.
 */
package com.solbefen.customer.ui.discover;

import android.support.annotation.LayoutRes;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.biz.base.BaseViewHolder;
import com.biz.util.Lists;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.solbefen.customer.R;
import com.solbefen.customer.model.entity.DeliciousStrategyEntity;
import com.solbefen.customer.ui.viewmodel.DeliciousStrategyViewModel;

/**
 * Multi-type adapter for exactly three section types, TYPE_TITLE, TYPE_PRODUCTIONS and TYPE_MORE.
 * Each type maps to its own layout and view holder class, and convert casts on that pairing.
 */
public class DeliciousStrategyListAdapter extends BaseMultiItemQuickAdapter<DeliciousStrategyEntity, BaseViewHolder> {
    /**
     * Type-to-layout table, created on the first addItemType call; getLayoutId reads it with -404
     * as the value for a missing type.
     */
    private SparseArray<Integer> layouts;
    /**
     * Single source for all three sections: it carries the news, product list and more list
     * sub-entities that convert hands to the holders.
     */
    private DeliciousStrategyEntity entity;

    /**
     * Replaces the shared entity and redraws the whole list, since every section reads from it.
     */
    public void setDeliciousStrategyEntity(DeliciousStrategyEntity productEntities) {
        entity = productEntities;
        notifyDataSetChanged();
    }

    public DeliciousStrategyListAdapter(DeliciousStrategyViewModel viewModel) {
        // Starts with an empty list, which the fragment then fills with addData.
        super(Lists.newArrayList());
        // 最新动态
        addItemType(DeliciousStrategyEntity.TYPE_TITLE, R.layout.delicious_strategy_news_layout);
        // 热销商品
        addItemType(DeliciousStrategyEntity.TYPE_PRODUCTIONS, R.layout.delicious_strategy_product_layout);
        // 经典搭配
        addItemType(DeliciousStrategyEntity.TYPE_MORE, R.layout.delicious_strategy_more_layout);

    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // A type never registered gives -404 here; for such a type only the fallback branch below
        // runs, and it does not use this value.
        int layoutId = getLayoutId(viewType);
        // These three types get their own holders, and convert relies on this when it casts; any
        // other type falls back to the base holder.
        return viewType == DeliciousStrategyEntity.TYPE_TITLE ? new DeliciousStategyNewsViewHolder(
                getItemView(layoutId, parent)) : viewType == DeliciousStrategyEntity.TYPE_PRODUCTIONS ? new DeliciousStrategyProductViewHolder(
                getItemView(layoutId, parent)) : viewType == DeliciousStrategyEntity.TYPE_MORE ? new DeliciousStrategyMoreViewHolder(
                getItemView(layoutId, parent)) : super.onCreateDefViewHolder(parent, viewType);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliciousStrategyEntity item) {
        // Each case binds only when the shared entity and that section's sub-entity are both
        // non-null. Otherwise the holder keeps its earlier state, which for a new product or more
        // holder is hidden.
        switch (item.getItemType()) {
            case DeliciousStrategyEntity.TYPE_TITLE:
                DeliciousStategyNewsViewHolder deliciousStategyNewsViewHolder = (DeliciousStategyNewsViewHolder) helper;
                if (entity != null && entity.deliciousStrategyNewsEntity != null) {
                    deliciousStategyNewsViewHolder.bindData(entity.deliciousStrategyNewsEntity);
                }
                break;

            case DeliciousStrategyEntity.TYPE_PRODUCTIONS:
                DeliciousStrategyProductViewHolder deliciousStrategyProductViewHolder = (DeliciousStrategyProductViewHolder) helper;
                if (entity != null && entity.deliciousStrategyListEntity != null) {
                    // The outer entity and the section list are both checked here, because the
                    // holder's bindData reads its fields.
                    deliciousStrategyProductViewHolder.bindData(entity.deliciousStrategyListEntity);
                }
                break;

            case DeliciousStrategyEntity.TYPE_MORE:
                DeliciousStrategyMoreViewHolder deliciousStrategyMoreViewHolder = (DeliciousStrategyMoreViewHolder) helper;
                if (entity != null && entity.deliciousStrategyMoreEntity != null) {
                    deliciousStrategyMoreViewHolder.bindData(entity.deliciousStrategyMoreEntity);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns -404 for a type never passed to addItemType.
     */
    private int getLayoutId(int viewType) {
        return layouts.get(viewType, -404);
    }

    /**
     * Records each type's layout in this class's own table, which getLayoutId and so
     * onCreateDefViewHolder read; put replaces an earlier layout for a repeated type.
     */
    @Override
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) layouts = new SparseArray<>();
        layouts.put(type, layoutResId);
    }
}
