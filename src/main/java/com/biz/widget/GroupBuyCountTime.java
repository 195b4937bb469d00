/*
 * Declares an empty class with no fields or methods.
 */
package com.biz.widget;

public class GroupBuyCountTime {}
