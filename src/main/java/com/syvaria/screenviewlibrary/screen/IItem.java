/*
 * Declares per-column styling hooks for filter items: background resource and text color.
 */
package com.syvaria.screenviewlibrary.screen;

/**
 * 用于设置筛选item的样式
 */
public interface IItem {
    void setItemBgResource(int bgRes, int currentColumn);

    void setItemTextColor(int textColor, int currentColumn);
}
