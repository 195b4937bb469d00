/*
 * Holds one row of a multi-type list. The list adapter reads the fixed item type through
 * getItemType to pick the row's layout, and the row shows its title.
 */
package com.biz.ui.bottomsheet;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of a choice sheet: what it does (its item type) and the text it shows.
 */
public class BottomSheetMultipleItem implements MultiItemEntity {
    public static final int TYPE_CAMERA = 11;
    public static final int TYPE_GALLERY = 12;
    public static final int TYPE_CANCEL = 13;

    /**
     * Both fields are set once in the constructor and never change; the three type values must
     * stay distinct for rows to be told apart.
     */
    private final int itemType;
    private final String title;

    public BottomSheetMultipleItem(int itemType, String title) {
        this.itemType = itemType;
        this.title = title;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }
}
