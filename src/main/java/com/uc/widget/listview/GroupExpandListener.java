package com.uc.widget.listview;

/**
 * 展开分组监听器
 */
public interface GroupExpandListener {}
