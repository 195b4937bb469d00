/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: a
 * keyword search in a city; no search is made, so its values are not kept. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {

    public PoiCitySearchOption city(String city) {
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        return this;
    }

    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
