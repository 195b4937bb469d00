/*
 * Constant defaults for a text effect: text size 16, black, alpha from 1.0 to 0.0, Y offset from 0
 * to 60, duration 800.
 */
package com.biz.widget;

import android.graphics.Color;

public interface ICollectView {
    String TEXT = "";
    int TEXT_SIZE = 16;
    int TEXT_COLOR = Color.BLACK;
    float FROM_ALPHA = 1.0f;
    float TO_ALPHA = 0.0f;
    int FROM_Y_DELTA = 0;
    int TO_Y_DELTA = 60;
    int DURATION = 800;
    int DISTANCE = 60;
}
