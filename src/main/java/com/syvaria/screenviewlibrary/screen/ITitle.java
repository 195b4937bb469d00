/*
 * Declares common styling setters for filter titles: text size and two colors.
 */
package com.syvaria.screenviewlibrary.screen;

/**
 * 用于设置筛选内容的通用样式
 */
public interface ITitle {
    void setTitleTextSize(int titleSize);
    void setDecorateColor(int decorateColor);
    void setTitleTextColor(int titleTextColor);
}
