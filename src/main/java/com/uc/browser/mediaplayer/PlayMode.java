/*
 * The way a video is played; LOCAL is the only mode.
 */
package com.uc.browser.mediaplayer;

/** How a video is played: LOCAL for a file on the device. */
public enum PlayMode {
    LOCAL
}
