/* Stand-in for the Baidu search SDK (com.baidu.mapapi.search), which no registry here serves: a
 * place in a search answer (the stand-in's answers hold none). */
package com.baidu.mapapi.search.core;

public class PoiInfo {
}
