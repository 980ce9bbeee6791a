package com.uc.widget.listview;

/**
 * 分组头部显示监听器
 */
public interface DisplayListener {}
