/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves: a
 * header view that SmartRefreshLayout shows above its content and tells how far it is pulled. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();

    /** While the finger pulls down; percent is offset / headerHeight. */
    void onPullingDown(float percent, int offset, int headerHeight, int extendHeight);

    /** While the header moves back without a finger on it. */
    void onReleasing(float percent, int offset, int headerHeight, int extendHeight);

    /** The refresh has started; the header stays fully shown until onFinish. */
    void onStartAnimator(RefreshLayout layout, int headerHeight, int extendHeight);

    /** The refresh has ended; returns how long (ms) the header wants to stay, ignored here. */
    int onFinish(RefreshLayout layout, boolean success);
}
