/*
 * Receives menu button taps and the popup's items 1 and 2.
 */
package com.uc.browser.webwindow.cardstack;

/**
 * 多窗口管理界面菜单按键的处理接口
 */
public interface MultiWindowMenuListener {
    void onPrimaryAction();

    void onSecondaryAction();

    void onMenuClick();
}
