package com.uc.widget.listview;

/**
 * 过滤器延迟提供类. 过滤时使用
 */
public interface FilterDelayProvider {
    /**
     * 提供过滤器响应延迟时间
     * @return 响应延迟时间(ms)
     */
    long getDelay();
}
