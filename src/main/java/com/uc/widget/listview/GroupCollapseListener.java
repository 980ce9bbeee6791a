package com.uc.widget.listview;

/**
 * 收缩分组监听器
 */
public interface GroupCollapseListener {}
