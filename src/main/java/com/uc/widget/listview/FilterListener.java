package com.uc.widget.listview;

/**
 * 过滤器监听器
 */
public interface FilterListener {}
