/*
 * Callback with no arguments, invoked when an advertisement is clicked.
 */
package com.biz.ui.dialog;

public interface OnAdClickListener {
    void onAdClick();
}
