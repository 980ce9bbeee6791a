package com.uc.widget.listview;

/**
 * 过滤器结果
 */
public final class FilterResults {
    /** The filtered values, and how many there are. */
    public Object values;
    public int count;
}
