package com.MelvaLor.Public.Interface;

/**
 * A media engine as the statistics see it.
 */
public interface IMediaPlayerUC {
    /** Duration in ms. */
    int getDuration();
}
