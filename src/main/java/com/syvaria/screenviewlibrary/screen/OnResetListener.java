/*
 * Single-method callback for reacting to a reset of filter choices.
 */
package com.syvaria.screenviewlibrary.screen;

/**
 * 筛选重置回调
 */
public interface OnResetListener {
    void onReset();
}
