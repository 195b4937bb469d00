/*
 * Callback that hands over a View and an integer value.
 */
package com.biz.widget;

import android.view.View;

public interface ValueChangeListener {
    void onValueChanged(View view, int value);
}
