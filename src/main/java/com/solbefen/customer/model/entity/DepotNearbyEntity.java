/*
 * Holds a nearby-depot result: a depot count, each depot with its products, and the
 * search-condition detail.
 */
package com.solbefen.customer.model.entity;

import java.util.List;

public class DepotNearbyEntity {
  public int nearDepotNumber;
  public List<DepotProductEntity> depotProductAppVos;
  public DepotConditionDetailEntity searchDepotConditionDetailVo;
}
