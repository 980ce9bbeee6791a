/*
 * Wraps an array of ImageFrame in a fixed-size List backed by that array, so later writes to the
 * array show through the list; count is not stored.
 */
package com.MelvaLor.MediaPlayer;

import java.util.Arrays;
import java.util.List;

public final class PosterFrames {
	List frames = null;

	PosterFrames(PosterView.ImageFrame frames[], int count) {
		this.frames = Arrays.asList(frames);
		new StringBuilder("A Poster has ").append(count).append(" frames.");
	}
}
