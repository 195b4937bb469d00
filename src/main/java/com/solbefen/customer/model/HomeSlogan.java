/*
 * Generic holder for a column's id, name and type, together with a slogan payload whose type T is
 * chosen by the caller.
 */
package com.solbefen.customer.model;

public class HomeSlogan<T> {
    public String columnId;//栏目id
    public String columnName;//栏目名称
    public String columnType;//栏目类型
    public T slogan;
}
