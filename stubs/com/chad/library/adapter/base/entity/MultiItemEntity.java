/* Stand-in for BRVAH (com.chad.library), which no registry here serves: a row that names its own
 * view type for BaseMultiItemQuickAdapter. */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
