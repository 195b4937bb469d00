/*
 * Search request parameters with defaults of page 1, size 20 and an orderBy list holding only
 * "COMPLEX_DESC"; the other fields start as null or false.
 */
package com.solbefen.customer.model.entity;

import com.biz.util.Lists;

import java.util.List;

public class ProductSearchEntity {
    public int page = 1;
    public int size = 20;
    public String productName;
    public boolean depot;
    public String categoryCode;
    public String depotCode;
    public String shopType;
    public List<String> orderBy = Lists.newArrayList("COMPLEX_DESC");
}
