/*
 * Receives a player's playback events through the on… methods and facts about the session (source,
 * page, host, engine, retry count, preload, state) through the set… methods. NullVideoStatistics
 * answers every call with nothing, while VideoStatsHelper.create returns a PlaybackStats per URL.
 */
package com.MelvaLor.MediaPlayer;

import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;

/**
 * What a player tells the playback statistics.
 */
public interface VideoStatistics {
    void onError(int what, int extra);
    void onPause();
    void onBufferStart();
    void onBufferEnd();
    void onCompletion();
    void setDuration(int duration);
    void flush();
    void onInfo(int what);
    void onPlayProgress(int progress);
    void onRelease();
    void onSeekEnd();
    void onSeekDone();
    void onStart();
    void onSeekStart();
    /**
     * The engine is passed in; through IMediaPlayerUC its duration in ms is available once
     * prepared.
     */
    void onPrepared(IMediaPlayerUC mp);
    void setPageUrl(String pageUrl);
    void onSourceSet(String url);
    void onTimeUpdate(int time);
    void setPendingOperation(int op);
    void setTag(String tag);
    void setHostName(String hostName);
    void setPlayerType(PlayerType playerType);
    void setDecodeMode();
    void setRetryCount(int count);
    void setPreload(boolean preload);
    void onPreloadFinish();
    void setPlayerState(int state);
    void onExit();
}
