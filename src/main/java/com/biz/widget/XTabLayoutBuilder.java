/*
 * Wraps items of the bottom navigation in small Tab objects that hold only an index and look up
 * the menu item when used.
 */
package com.biz.widget;

import android.content.Context;
import android.support.design.widget.BottomNavigationView;
import android.util.AttributeSet;

/**
 * The main screen's bottom bar: a BottomNavigationView whose items can also be reached as tabs by
 * position.
 */
public class XTabLayoutBuilder extends BottomNavigationView {

    public XTabLayoutBuilder(Context context) {
        super(context);
    }

    public XTabLayoutBuilder(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Tab getTabAt(int index) {
        // A new Tab on each call; it holds no state besides the index.
        return new Tab(index);
    }

    public class Tab {
        private final int mIndex;

        Tab(int index) {
            mIndex = index;
        }

        public void select() {
            // Looks up the item's id at this moment and selects it, as a tap would.
            setSelectedItemId(getMenu().getItem(mIndex).getItemId());
        }
    }
}
