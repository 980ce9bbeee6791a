package com.uc.browser.webwindow.cardstack;

/**
 * Callbacks from the tool layer: its buttons, its menu items and its slider.
 */
public abstract interface WindowSlideListener {
    public abstract void onCloudSyncSelected();
    public abstract void onCloseAllSelected();
    public abstract void onSliderDrag(float from, float to);
    public abstract void onSliderTap(float from, float to);
    public abstract void onAddWindow();
    public abstract void onSliderRelease();
    public abstract void onIncognitoToggle();
    public abstract void onWindowCountClick();
}
