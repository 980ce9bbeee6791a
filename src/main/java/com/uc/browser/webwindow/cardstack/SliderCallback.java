/*
 * Receives slider taps with a snapped target, drags with old and new progress, and drag ends.
 */
package com.uc.browser.webwindow.cardstack;

/**
 * Progress slider callback interface
 */

public abstract interface SliderCallback {
    public abstract void onTap(float progress, float target);
    public abstract void onDrag(float from, float to);
    public abstract void onDragEnd();
}
