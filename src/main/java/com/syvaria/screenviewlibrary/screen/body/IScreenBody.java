/*
 * Package-private contract for a filter body that combines the title and item styling interfaces
 * with setters for item width, column count, text size, choice mode and background, plus reset.
 */
package com.syvaria.screenviewlibrary.screen.body;

import com.syvaria.screenviewlibrary.screen.IItem;
import com.syvaria.screenviewlibrary.screen.ITitle;

interface IScreenBody extends ITitle, IItem {
    void setItemWidthPercent(float itemWidthPercent);

    void setUpColumnCount(int columnCount);

    void setItemTextSize(int textSize);

    void setMultiChoose(boolean multiChoose);

    void reset();

    void setBgResource(int bgRes);
}
