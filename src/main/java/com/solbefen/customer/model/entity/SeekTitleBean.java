/*
 * Search tab model with two public fields and no methods.
 */
package com.solbefen.customer.model.entity;

/**
 * A tab of the search results: its label and the product type it lists.
 */
public class SeekTitleBean {
    public String name;
    public String cmsProductType;
}
