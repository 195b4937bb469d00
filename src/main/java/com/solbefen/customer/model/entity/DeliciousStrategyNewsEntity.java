/*
 * Holds a news entry's number, title and date, all kept as strings.
 */
package com.solbefen.customer.model.entity;

public class DeliciousStrategyNewsEntity {
    public String num;
    public String title;
    public String date;
}
