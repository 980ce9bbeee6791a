/*
 * Three levels, declared in the order normal, high, superHigh.
 */
package com.uc.browser.mediaplayer;

/**
 * The qualities a video can be offered in.
 */
public enum VideoQuality {
    normal, high, superHigh
}
