package com.uc.widget.listview;

/**
 * 分组点击拦截器
 */
public interface GroupClickInterceptor {
    // 分组点击事件拦截处理, 返回true表示已处理, 不再展开分组
    boolean onGroupClick();
}
