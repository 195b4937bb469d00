/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves:
 * told when the layout starts a refresh. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
