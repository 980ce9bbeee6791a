package com.uc.browser.webwindow.cardstack;

/**
 * Callbacks for window slide gestures; snap and slide calls also carry their threshold.
 */
public abstract interface WindowSlideListener {
    public abstract void onStart();
    public abstract void onEnd();
    public abstract void onSnap(float arg, float snapThreshold);
    public abstract void onSlide(float offset, float slideThreshold);
    public abstract void onHide();
    public abstract void onShow();
    public abstract void onReset();
    public abstract void onFinish();
}
