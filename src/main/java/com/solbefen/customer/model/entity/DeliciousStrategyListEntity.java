/*
 * Holds a list of strategy products; the list is null until assigned.
 */
package com.solbefen.customer.model.entity;

import java.util.List;

public class DeliciousStrategyListEntity {
    public List<DeliciousStrategyProduct> deliciousStrategyProducts;
}
