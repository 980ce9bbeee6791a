package com.uc.widget.listview;

/**
 * 过滤器结果
 */
public final class FilterResults {
}
