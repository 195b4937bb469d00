package com.solbefen.customer.ui.newhome;

/**
 * clickItem is the adapter's element at position. It is typed Object, so callers cast it to their
 * entity type.
 */
public interface ItemClickListener {
    /**
     * 点击item后的回调
     * @param clickItem
     * @param position
     */
    void onItemClick(Object clickItem, int position);
}
