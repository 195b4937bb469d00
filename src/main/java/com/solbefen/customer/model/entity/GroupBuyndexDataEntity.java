/*
 * Group-buy index page data: HomeBanners for the banner area plus a generic page list payload.
 */
package com.solbefen.customer.model.entity;

import com.biz.model.entity.HomeBanners;

import java.util.List;

public class GroupBuyndexDataEntity<T> {
    public List<HomeBanners> bannerList;
    public T pageList;
}
