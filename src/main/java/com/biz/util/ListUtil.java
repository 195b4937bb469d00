/*
 * Provides equals-based list membership testing and removal of every matching element. A null or
 * empty list, or a null obj, gives false or leaves the list unchanged.
 */
package com.biz.util;

import java.util.List;

public class ListUtil {

    public static boolean isExistsListValue(List list, Object obj) {
        boolean isHaveSameValue = false;
        if (list != null && list.size() != 0 && obj != null) {
            for (Object same : list) {
                if (obj.equals(same)) {
                    isHaveSameValue = true;
                    break;
                }
            }
        }

        return isHaveSameValue;
    }

    public static void removeListValue(List list, Object obj) {
        if (list != null && list.size() != 0 && obj != null) {
            // Walks backwards so a removal never shifts an element that is still to be visited;
            // for example, [a, a] loses both entries.
            for (int i = list.size() - 1; i >= 0; i--) {
                Object same = list.get(i);
                if (obj.equals(same)) {
                   list.remove(i);
                }
            }
        }
    }

}
