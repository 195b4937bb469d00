/*
 * Builds the rows of a sectioned list. The two constructors choose between a header row and an
 * item row, matching the two forms of SectionEntity.
 */
package com.solbefen.customer.ui.v4.entity;

import com.biz.model.entity.ProductEntity;
import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of a shop's product list: a category header, or a product with the name of its category.
 */
public class ScrollBean extends SectionEntity<ScrollBean.ScrollItemBean> {

    /**
     * A header row holds only its text and no ScrollItemBean.
     */
    public ScrollBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public ScrollBean(ScrollItemBean t) {
        super(t);
    }

    /**
     * Immutable: both fields are final and set once in the constructor.
     */
    public static class ScrollItemBean {
        private final ProductEntity productEntity;
        private final String type;

        public ScrollItemBean(ProductEntity productEntity, String type) {
            this.productEntity = productEntity;
            this.type = type;
        }

        public ProductEntity getProductEntity() {
            return productEntity;
        }

        public String getType() {
            return type;
        }
    }
}
