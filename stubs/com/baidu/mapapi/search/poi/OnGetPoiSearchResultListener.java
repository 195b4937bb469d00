/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: told
 * PoiSearch's answers. */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    void onGetPoiDetailResult(PoiDetailResult result);

    void onGetPoiIndoorResult(PoiIndoorResult result);
}
