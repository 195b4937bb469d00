/*
 * Checks a string list for duplicates by comparing its size with the size of a HashSet built from
 * it.
 */
package com.biz.util;

import java.util.HashSet;
import java.util.List;

public class CommonTools 
{
    /**
     * 判断传入的List是否有重复
     * @param list
     * @return true：有重复，false：无重复
     */
    public static boolean haveListRepetite(List<String> list)
    {
        // For example, [a, b, a] gives a set of size 2 against a list of size 3, so the result is
        // true.
        HashSet<String> hashSet = new HashSet<String>(list);  
        if (hashSet.size() != list.size()) {  
            return true;  
        }  
        return false;
    }
}
