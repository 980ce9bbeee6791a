/*
 * Describes a player from its controller's side: attach hands it the PlayerController, commands
 * such as play, pause, seek, fullscreen changes, show/hide and suspend/resume drive it, and
 * queries report its state, position, duration, buffering and engine. release and destroy cover
 * its teardown, and getFrame returns a Frame snapshot.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.PlayerType;
import com.MelvaLor.camera.Frame;

/**
 * A player as its controller drives and queries it.
 */
public interface PlayerListener {
    void attach(PlayerController controller);
    void seek(int position);
    void setVideoLayout(int width, int height, int fullScreenType, int orientation);
    void setPoster(PosterFrames frames);
    boolean isPrepared();
    void play();
    void pause();
    void stop();
    void enterFullScreen();
    void exitFullScreen();
    void hide();
    Frame getFrame();
    void release();
    boolean isPlaying();
    boolean isFullScreen();
    boolean isPaused();
    boolean isReleased();
    void destroy();
    void show();
    void resume();
    void suspend();
    void refresh();
    int getCurrentPosition();
    int getDuration();
    int getBufferPercentage();
    PlayerType getPlayerType();
    boolean isSeekable();
    boolean isBuffering();
}
