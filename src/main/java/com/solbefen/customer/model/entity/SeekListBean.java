/*
 * Declares an empty class with no fields, methods or constructors beyond the default one.
 */
package com.solbefen.customer.model.entity;

public class SeekListBean {
}
