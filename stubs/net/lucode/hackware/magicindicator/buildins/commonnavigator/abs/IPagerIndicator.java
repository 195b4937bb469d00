/* Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here
 * serves: the mark drawn under the tab titles, told of the pager's moves. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The library's indicators get title positions through onPositionDataProvide, not the title views
 * themselves.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /** The title views, laid out in the same frame as the indicator. */
    void setTitleViews(List<View> titleViews);
}
