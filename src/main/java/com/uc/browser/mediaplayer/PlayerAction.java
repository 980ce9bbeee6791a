/*
 * Actions the browser can request of the player view; HIDE is the only one.
 */
package com.uc.browser.mediaplayer;

/** What the browser asks a MediaPlayerView to do. */
public enum PlayerAction {
    HIDE
}
