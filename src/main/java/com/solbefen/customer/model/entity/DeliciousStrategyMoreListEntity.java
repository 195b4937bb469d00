/*
 * Holds a list of "more" entries; the list is null until assigned.
 */
package com.solbefen.customer.model.entity;

import java.util.List;

public class DeliciousStrategyMoreListEntity {
    public List<DeliciousStrategyMoreEntity> deliciousStrategyMoreEntities;
}
