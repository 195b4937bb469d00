package com.solbefen.customer.model.entity;

/**
 * Popup column; T is the popUpInfo type, so one class serves different popup payloads. Example
 * JSON follows.
 */
public class PopInfoData<T> {

    /**
     * columnId : 1
     * columnName : 字段名称
     * duration : 2
     * popUpInfo : {"url":"图片地址",
     * "redirectUrl":"跳转地址",
     * "activityCode":"活动Code",
     * "multiMediaInfos":[{"url":"图片地址",
     * "bizType":"AD_RULE",
     * "carouselProperty":5,
     * "mediaName":"图片名称",
     * "mediaType":"IMAGE",
     * "priority":1},
     * ...],
     * "activityName":"活动名称",
     * "activityType":"AD_RULE",
     * "customizeColumnId":1,
     * "products":[
     * ]
     * }
     */

    public String columnId;
    public String columnName;
    public int duration;
    public T popUpInfo;
}
