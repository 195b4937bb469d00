/*
 * Declares two constant int ids: _all is 0 and item is 1.
 */
package com.biz.ui;

public class BR {
    public static final int _all = 0;

    public static final int item = 1;
}
