package com.uc.browser.webwindow.cardstack;

/**
 * 多窗口管理界面工具条上增加按钮点击事件监听器
 */
public interface MultiWindowItemListener {

    /**
     * 新建窗口按钮点击事件
     */
    void onAddClick();

    /**
     * 无痕按钮点击事件
     */
    void onIncognitoClick();

    /**
     * 窗口数目按钮点击事件
     */
    void onWinNumClick();
}
