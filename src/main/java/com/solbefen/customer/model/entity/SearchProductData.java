package com.solbefen.customer.model.entity;

import com.biz.model.entity.ProductEntity;

import java.util.ArrayList;

/**
 * function 搜索结果数据
 */
public class SearchProductData {

    //显示常规列表数据
    public SearchProductPageData<ArrayList<ProductEntity>> commonList;
    //显示预售列表数据
    public SearchProductPageData<ArrayList<DeliciousCustomIndexEntity>> preList;
    //显示团购列表数据
    public SearchProductPageData<ArrayList<GroupBuying>> ptList;
    //显示百亿补贴列表数据
    public SearchProductPageData<ArrayList<ProductEntity>> byList;
    //常规标签
    public CommonColumn commonColumn;
    //预售标签
    public CommonColumn preColumn;
    //团购标签
    public CommonColumn ptColumn;
    //百亿补贴标签
    public CommonColumn byColumn;

}
