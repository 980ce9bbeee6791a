package com.uc.browser.settings.view;

/** A long press on a setting row that has a help bubble: the key and the touch point on screen. */
public class BubbleEvent {
    public String settingKey;

    public float anchorX;

    public float anchorY;

    public BubbleEvent(String settingKey, float anchorX, float anchorY) {
        this.settingKey = settingKey;
        this.anchorX = anchorX;
        this.anchorY = anchorY;
    }
}
