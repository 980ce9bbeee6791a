package com.uc.browser.webwindow.cardstack;

/**
 * Progress slider callback interface
 */

public abstract interface SliderCallback {
    /**
     * onTap gets the current progress and the snapped target; onDrag gets the old and new
     * progress.
     */
    public abstract void onTap(float progress, float value);
    public abstract void onDrag(float value, float x);
    public abstract void onDragEnd();
}
