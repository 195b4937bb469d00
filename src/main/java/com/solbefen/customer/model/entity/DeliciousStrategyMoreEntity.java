/*
 * Plain record with public fields and no methods; num is held as text, not as a number.
 */
package com.solbefen.customer.model.entity;

/**
 * One "more strategies" entry of the legacy discover page: picture, title, summary and read count.
 */
public class DeliciousStrategyMoreEntity {
    public String img;
    public String title;
    public String desc;
    public String num;
}
