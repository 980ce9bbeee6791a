/*
 * Only getters: the controls read the player's state through it and change nothing through it.
 */
package com.uc.browser.mediaplayer;

/**
 * The player state the controls read.
 */
public interface PlayerDataSource {
    boolean isFullScreen();

    boolean isLocked();

    boolean isPlaying();

    /** True when the video has a known length, so it can be sought. */
    boolean hasProgress();

    /** Bytes per second, -1 when unknown. */
    int getLoadingSpeed();
}
