/*
 * Plays a video through android.media.MediaPlayer on a SurfaceView with a PlayerControllerView
 * laid over it; the overlay reads state through the PlayerDataSource methods and sends taps to
 * onEvent. play builds a new engine and statistics record, prepares it asynchronously and starts
 * on prepare; start, pause, completion and error keep playing and finished in step, feed each step
 * to stats and refresh the overlay. release, also run on detach, ends the engine. The auto-hide,
 * volume-hint and progress runnables are each removed before being posted again, so at most one of
 * each is pending.
 */
package com.uc.browser.mediaplayer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.MelvaLor.MediaPlayer.PlaybackStats;
import com.MelvaLor.model.SettingFlags;
import com.MelvaLor.MediaPlayer.VideoStatistics;
import com.MelvaLor.Public.Interface.IMediaPlayerUC;
import com.MelvaLor.Public.Interface.PlayerType;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.UiWindow;
import com.uc.framework.resources.StringResources;

/**
 * The view a video plays in, over the page or in full screen. The web window controller finds
 * the active one to give it the volume keys, runs tasks on it and hides it.
 */
public class MediaPlayerView extends FrameLayout implements PlayerDataSource, PlayerControllerListener {

    /** True once the player has let go of its media; it never plays again. */
    public boolean released;
    /**
     * Set by start; cleared by pause, completion, error and release.
     */
    public boolean playing;
    /**
     * Set only by the completion listener.
     */
    public boolean finished;
    /** True while the view is attached and can run posted tasks. */
    public boolean isReady;
    /**
     * Flipped only by TOGGLE_FULL_SCREEN; onDetachedFromWindow reads it to give back the
     * orientation.
     */
    public boolean fullScreen;
    /** While locked the controls stay hidden; the lock button unlocks. */
    public boolean locked;
    /** The control overlay over the video; this view is its data source and listener. */
    public final PlayerControllerView controls;

    /** The engine playing the current video; null before play and after release. */
    MediaPlayer mediaPlayer;
    /** The address playing, offered to other apps by "play with". */
    private String uri;
    /** The statistics of the current playback (a no-op collector unless VideoSwitch is 1). */
    VideoStatistics stats;
    /**
     * Made once and reused by every play; each play adds its own holder callback to it.
     */
    private final SurfaceView surface;
    /** Takes the volume hint away a second after the last volume key. */
    private final Runnable hideHint = new Runnable() {
        @Override
        public void run() {
            controls.hideCenterInfo();
        }
    };
    /**
     * The auto-hide timer, run on the controls' UI handler: RESUME_AUTO_HIDE starts it (a tap that
     * shows the controls, a menu closing), PAUSE_AUTO_HIDE stops it (a menu opening, the controls hidden).
     */
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            controls.hideControlsAnimated();
        }
    };
    /** While playing, the position goes to the statistics every 250 ms (each change counts as 250 ms played). */
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // isPlaying is false after pause, completion, error or release, so the tick stops
            // reposting itself and never reaches a released engine.
            if (isPlaying()) {
                stats.onPlayProgress(mediaPlayer.getCurrentPosition());
                postDelayed(this, 250L);
            }
        }
    };

    public MediaPlayerView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        // Added before the controls, so the overlay draws over the video.
        addView(surface, new FrameLayout.LayoutParams(-1, -1, android.view.Gravity.CENTER));
        controls = new PlayerControllerView(context, this);
        controls.eventListener = this;
        // The controls start in the player's screen mode (inline): no lock, top bar or share.
        controls.applyLayoutForScreenMode();
        addView(controls, new FrameLayout.LayoutParams(-1, -1));
    }

    @Override
    public boolean isFullScreen() {
        return fullScreen;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    /** A length is known once the video is prepared. */
    @Override
    public boolean hasProgress() {
        // The null check covers the time before play and after release; a duration of 0 or less
        // counts as no length.
        return mediaPlayer != null && mediaPlayer.getDuration() > 0;
    }

    @Override
    public int getLoadingSpeed() {
        // Always -1 for this engine.
        return -1;
    }

    /** Plays the first address of info through android.media.MediaPlayer, recording its statistics. */
    public void play(VideoPlayInfo info) {
        // get(0) throws on an empty list, so callers must pass at least one address;
        // MediaPlayerWindowController checks this.
        final String uri = info.uris.get(0);
        this.uri = uri;
        controls.setTitle(info.title);
        // Taps reach the gesture layer only while it is visible, so playing turns it on.
        controls.getGestureLayer().setVisibility(View.VISIBLE);
        // Each play starts a new record; page, player type and source are set before any engine
        // callback can report to it.
        stats = PlaybackStats.createInstance();
        stats.setPageUrl(info.pageUrl);
        stats.setPlayerType(PlayerType.SYSTEM);
        stats.onSourceSet(uri);
        // The listeners capture mp, so they keep referring to this play's engine even after a
        // later play replaces mediaPlayer.
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                stats.onPrepared(new IMediaPlayerUC() {
                    @Override
                    public int getDuration() {
                        return mp.getDuration();
                    }
                });
                // Playback begins as soon as preparing ends; callers never start it themselves.
                start();
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer player, int what, int extra) {
                stats.onInfo(what);
                // False leaves the info unhandled; the statistics only observe it.
                return false;
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // playing is cleared before the overlay refreshes so the button and centre show
                // the stopped state.
                playing = false;
                finished = true;
                stats.onCompletion();
                stats.flush();
                controls.updatePlayButtonIcon();
                controls.refreshCenterDisplay();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer player, int what, int extra) {
                playing = false;
                stats.onError(what, extra);
                stats.flush();
                controls.refreshCenterDisplay();
                // True marks the error handled, so MediaPlayer does not go on to call the
                // completion listener and finished stays false.
                return true;
            }
        });
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Callbacks of earlier plays stay on the shared holder; the identity check lets
                // only the current engine take the display.
                if (mediaPlayer == mp) {
                    mp.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        // On a bad source the record gets an IO error and play returns before prepareAsync, so
        // onPrepared never fires and nothing starts.
        try {
            mp.setDataSource(uri);
        } catch (java.io.IOException e) {
            stats.onError(MediaPlayer.MEDIA_ERROR_IO, 0);
            stats.flush();
            return;
        }
        // Returns at once; start runs later from onPrepared.
        mp.prepareAsync();
        controls.resetCenterState();
    }

    /**
     * Needs a prepared engine; onEvent checks mediaPlayer first. Removing the tick before posting
     * it keeps a second start from running two tick loops; the first tick comes 250 ms later.
     */
    final void start() {
        mediaPlayer.start();
        playing = true;
        stats.onStart();
        removeCallbacks(progressTick);
        postDelayed(progressTick, 250L);
        controls.updatePlayButtonIcon();
        controls.refreshCenterDisplay();
    }

    /**
     * The tick is left posted: its next run sees isPlaying false and stops by itself.
     */
    final void pause() {
        mediaPlayer.pause();
        playing = false;
        stats.onPause();
        controls.refreshCenterDisplay();
    }

    /** Lets go of the engine; the statistics send their record if the video made progress. */
    public void release() {
        // A second call, for example on detach after an explicit release, finds no engine and only
        // sets the flags, so the engine and statistics end once.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            stats.onRelease();
            stats.onExit();
        }
        // Set even when nothing was played, and nothing here clears it, so isPlaying and isActive
        // stay false from now on.
        released = true;
        playing = false;
    }

    @Override
    public void onEvent(PlayerEvent event, Object arg) {
        switch (event) {
        case PLAY_PAUSE:
            // Ignored before play and after release. After completion playing is false, so a tap
            // calls start, which MediaPlayer plays from the beginning.
            if (mediaPlayer != null) {
                if (playing) {
                    pause();
                } else {
                    start();
                }
            }
            break;
        case TOGGLE_FULL_SCREEN:
            // Flipped first because every step below reads the new value.
            fullScreen = !fullScreen;
            // The web window controller passes the volume keys to the player in video full screen.
            WebWindow window = WebWindowController.getCurrentWebWindow();
            if (window != null) {
                window.isVideoFullScreen = fullScreen;
            }
            controls.applyLayoutForScreenMode();
            // Full screen turns the screen to landscape and covers the page in black; leaving it
            // gives back the orientation asked for before.
            setBackgroundColor(fullScreen ? Color.BLACK : Color.TRANSPARENT);
            if (fullScreen) {
                UiWindow.mDeviceMgr.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                UiWindow.mDeviceMgr.resetOrientation();
            }
            // The first-use guide comes up on the first full screen (FresherGuideListener marks it seen).
            if (fullScreen && !SettingFlags.getFlag("guide_112")) {
                // Added each time full screen is entered until the guide flag is set.
                controls.addView(controls.getFresherGuideView(), new FrameLayout.LayoutParams(-1, -1));
            }
            break;
        case SHARE:
            // The video's page is shared as the page's own share does.
            WebWindowController.shareLink();
            break;
        case PLAY_WITH:
            // Offers the video to the other apps that play videos.
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(uri), "video/*");
            // Uses the address saved by the last play; the chooser title is string resource 1990.
            getContext().startActivity(Intent.createChooser(view, StringResources.getString(1990)));
            break;
        case UNLOCK:
            // The same event locks and unlocks; query(SUPPRESS_CONTROLS) then reports the new
            // state to the overlay.
            locked = !locked;
            if (locked) {
                controls.hideControls(false);
            } else {
                controls.showControlsDefault();
            }
            break;
        case PAUSE_AUTO_HIDE:
            // Only the pending hide is dropped; the controls stay as they are.
            controls.uiHandler.removeCallbacks(autoHide);
            break;
        case RESUME_AUTO_HIDE:
            // Removing first keeps a single pending hide, so each RESUME restarts the 5000 ms
            // count: resumes at 0 s and 3 s hide the controls at 8 s.
            controls.uiHandler.removeCallbacks(autoHide);
            controls.uiHandler.postDelayed(autoHide, 5000L);
            break;
        case SHOW_SYSTEM_UI:
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            break;
        case HIDE_SYSTEM_UI:
            setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            break;
        default:
            break;
        }
    }

    @Override
    public Object query(PlayerQuery query) {
        // Only SUPPRESS_CONTROLS has an answer; every other query gets null.
        if (query == PlayerQuery.SUPPRESS_CONTROLS) {
            return Boolean.valueOf(locked);
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        // released overrides playing, whatever that flag was left as.
        return playing && !released;
    }

    /** Active: not released and on screen. */
    public boolean isActive() {
        // isShown needs this view and all its ancestors visible and attached, so a hidden or
        // detached player is not active.
        return !released && isShown();
    }

    /** Volume keys change the media volume; other keys are not handled here. */
    public boolean handleKey(int keyCode) {
        // Other keys return false so the caller keeps handling them.
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return false;
        }
        // FLAG_SHOW_UI also shows the system volume panel next to the player's own hint.
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
        // Percent of the stream's maximum with integer division: level 7 of 15 gives 700 / 15 =
        // 46.
        controls.setVolumeHint(audio.getStreamVolume(AudioManager.STREAM_MUSIC) * 100
                / audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // Reposting on each key keeps the hint up until 1000 ms after the last press.
        removeCallbacks(hideHint);
        postDelayed(hideHint, 1000L);
        return true;
    }

    public void handleAction(PlayerAction action, Object arg) {
        if (action == PlayerAction.HIDE) {
            // Only HIDE acts; the engine is neither paused nor released here.
            setVisibility(View.GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        isReady = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        isReady = false;
        // The orientation is given back before release so leaving from full screen does not leave
        // the activity in landscape.
        if (fullScreen) {
            UiWindow.mDeviceMgr.resetOrientation();
        }
        // A detached player ends its engine and statistics and is marked released.
        release();
        super.onDetachedFromWindow();
    }
}
