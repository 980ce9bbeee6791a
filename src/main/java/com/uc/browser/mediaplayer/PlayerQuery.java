/*
 * Each value is passed to PlayerControllerListener.query, and the asker casts the Object that
 * comes back.
 */
package com.uc.browser.mediaplayer;

/**
 * What the player controls ask their listener.
 */
public enum PlayerQuery {
    SUPPRESS_CONTROLS, EPISODE_SOURCE, EPISODE_LIST, SELECTED_INDEXES, EPISODE_GROUPS, VIDEO_INFO, QUALITIES,
    CURRENT_QUALITY
}
