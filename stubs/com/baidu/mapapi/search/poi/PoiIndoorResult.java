/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: a
 * place search answer; the stand-in's answers are empty and flagged NETWORK_ERROR (no network). */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
