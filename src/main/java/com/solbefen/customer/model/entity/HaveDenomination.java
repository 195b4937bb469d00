/*
 * A count field, noDenomination, together with a generic haveDenomination payload.
 */
package com.solbefen.customer.model.entity;

public class HaveDenomination<T> {
    public int noDenomination;
    public T haveDenomination;
}
