/*
 * Holds a single public int that starts at zero.
 */
package com.uc.browser.webwindow;

/**
 * Which content layer of a window is active.
 */
public class LayerState {
    public int activeLayer;
}
