/*
 * Stands in for the playback statistics when they are switched off: one shared instance implements
 * every VideoStatistics hook with an empty body, so a player can report events and set facts
 * without first checking whether statistics are on. No state is kept and no argument is read, so
 * nulls, repeated calls and any call order are all accepted.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;

/**
 * The collector used when video statistics are off: records nothing.
 */
public final class NullVideoStatistics implements VideoStatistics {
    /**
     * The only instance, since the constructor is private; callers can tell the off state apart
     * with a plain == INSTANCE check.
     */
    public static final VideoStatistics INSTANCE = new NullVideoStatistics();

    /**
     * Private so no second object exists; the class is final, so no subclass can add one either.
     */
    private NullVideoStatistics() {
    }

    @Override
    public void onError(int what, int extra) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onBufferStart() {
    }

    @Override
    public void onBufferEnd() {
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void setDuration(int duration) {
    }

    @Override
    public void flush() {
    }

    @Override
    public void onInfo(int what) {
    }

    @Override
    public void onPlayProgress(int progress) {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onSeekEnd() {
    }

    @Override
    public void onSeekDone() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSeekStart() {
    }

    @Override
    public void onPrepared(IMediaPlayerUC mp) {
    }

    @Override
    public void setPageUrl(String pageUrl) {
    }

    @Override
    public void onSourceSet(String url) {
    }

    @Override
    public void onTimeUpdate(int time) {
    }

    @Override
    public void setPendingOperation(int op) {
    }

    @Override
    public void setTag(String tag) {
    }

    @Override
    public void setHostName(String hostName) {
    }

    @Override
    public void setPlayerType(PlayerType playerType) {
    }

    @Override
    public void setDecodeMode() {
    }

    @Override
    public void setRetryCount(int count) {
    }

    @Override
    public void setPreload(boolean preload) {
    }

    @Override
    public void onPreloadFinish() {
    }

    @Override
    public void setPlayerState(int state) {
    }

    @Override
    public void onExit() {
    }
}
