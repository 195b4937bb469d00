/* Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), which no registry here serves:
 * one listener for both refresh and load-more. */
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadmoreListener extends OnRefreshListener, OnLoadmoreListener {
}
