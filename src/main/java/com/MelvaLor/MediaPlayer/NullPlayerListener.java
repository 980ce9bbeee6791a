/*
 * A listener that does nothing: every void callback returns at once, and every query gives a fixed
 * answer. The answers are: not prepared, not playing, not full screen, not released, not seekable
 * and not buffering, but paused; position, duration and buffer percentage are 0; the frame and
 * player type are null. It can stand in wherever a PlayerListener is needed but no player exists.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.camera.Frame;

public class NullPlayerListener implements PlayerListener {
	public NullPlayerListener() {
		// nothing
	}

	@Override
	public void attach(PlayerController controller) {
		return;
	}

	@Override
	public void seek(int position) {
		return;
	}

	@Override
	public void setVideoLayout(int width, int height, int fullScreenType, int orientation) {
		return;
	}

	@Override
	public void setPoster(PosterFrames frames) {
		return;
	}

	@Override
	public boolean isPrepared() {
		return false;
	}

	@Override
	public void play() {
		return;
	}

	@Override
	public void pause() {
		return;
	}

	@Override
	public void stop() {
		return;
	}

	@Override
	public void enterFullScreen() {
		return;
	}

	@Override
	public void exitFullScreen() {
		return;
	}

	@Override
	public void hide() {
		return;
	}

	/**
	 * Callers get null here, not an empty Frame, and must check for it.
	 */
	@Override
	public Frame getFrame() {
		return null;
	}

	@Override
	public void release() {
		return;
	}

	@Override
	public boolean isPlaying() {
		return false;
	}

	@Override
	public boolean isFullScreen() {
		return false;
	}

	@Override
	public boolean isPaused() {
		return true;
	}

	@Override
	public boolean isReleased() {
		return false;
	}

	@Override
	public void destroy() {
		return;
	}

	@Override
	public void show() {
		return;
	}

	@Override
	public void resume() {
		return;
	}

	@Override
	public void suspend() {
		return;
	}

	@Override
	public void refresh() {
		return;
	}

	@Override
	public int getCurrentPosition() {
		return 0;
	}

	@Override
	public int getDuration() {
		return 0;
	}

	@Override
	public int getBufferPercentage() {
		return 0;
	}

	/**
	 * No player type is reported, so callers switching on the type must handle null.
	 */
	@Override
	public PlayerType getPlayerType() {
		return null;
	}

	@Override
	public boolean isSeekable() {
		return false;
	}

	@Override
	public boolean isBuffering() {
		return false;
	}
}
