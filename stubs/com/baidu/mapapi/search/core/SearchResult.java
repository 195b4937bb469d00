/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: the
 * base of every search answer; error says how the search went. */
package com.baidu.mapapi.search.core;

public class SearchResult {
    public ERRORNO error = ERRORNO.NETWORK_ERROR;

    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND, NETWORK_ERROR
    }
}
