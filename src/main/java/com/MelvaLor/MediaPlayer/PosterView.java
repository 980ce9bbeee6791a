package com.MelvaLor.MediaPlayer;

/**
 * Poster pictures shown before a video plays.
 */
final class PosterView {
    /** One poster picture. */
    static final class ImageFrame {
    }
}
