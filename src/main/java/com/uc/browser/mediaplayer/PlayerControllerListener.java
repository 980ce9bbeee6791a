/*
 * Events go out through onEvent; query returns an untyped Object that each caller casts.
 */
package com.uc.browser.mediaplayer;

/**
 * Receives what the controls do and answers what they ask.
 */
public interface PlayerControllerListener {
    void onEvent(PlayerEvent event, Object arg);

    Object query(PlayerQuery query);
}
