/*
 * Holds a product's image, title and two prices, the prices kept as strings.
 */
package com.solbefen.customer.model.entity;

public class DeliciousStrategyProduct {
    public String img;
    public String title;
    public String oldPrice;
    public String realPrice;
}
