package com.uc.widget.listview;

/**
 * 过滤器监听器
 */
public interface FilterListener {
    /** Called on the main thread after the results were published, with their count. */
    void onFilterComplete(int count);
}
