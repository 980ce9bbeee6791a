package com.MelvaLor.MediaPlayer;

/**
 * The side that drives a PlayerListener.
 */
public interface PlayerController {
}
