package com.uc.widget.listview;

/**
 * 条目点击拦截器
 */
public interface ItemClickInterceptor {
    // 条目点击事件处理, 返回值作为点击结果
    boolean onItemClick();
}
