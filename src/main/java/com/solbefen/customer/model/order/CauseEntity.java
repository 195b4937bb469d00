/*
 * Holds an after-sale cause, meaning a type, a reason text and an image list, with three string
 * constants for the type values.
 */
package com.solbefen.customer.model.order;

import java.util.List;

public class CauseEntity {
    public String type;
    public String cause;
    public List<String> images;
    public final static String replace = "replace";//换货
    public final static String refund = "refund";//仅退款
    public final static String refundAndReturn = "refundAndReturn";//退货退款
}
