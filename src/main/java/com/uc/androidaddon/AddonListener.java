/*
 * A callback pair for gesture updates; implementers receive each new value as it changes.
 */
package com.uc.androidaddon;

/**
 * Gesture values (seek progress, brightness) reported to the player controls.
 */
public interface AddonListener {
    void onProgressChanged(int first, int second);

    void onBrightnessChanged(int value);
}
