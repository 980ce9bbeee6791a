package com.uc.browser.mediaplayer;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The view a video plays in, over the page or in full screen. The web window controller finds
 * the active one to give it the volume keys, runs tasks on it and hides it.
 */
public class MediaPlayerView extends FrameLayout {

    /** True once the player has let go of its media; it never plays again. */
    public boolean released;
    public boolean playing;
    public boolean finished;
    /** True while the view is attached and can run posted tasks. */
    public boolean isReady;

    public MediaPlayerView(Context context) {
        super(context);
    }

    public boolean isPlaying() {
        return playing && !released;
    }

    /** Active: not released and on screen. */
    public boolean isActive() {
        return !released && isShown();
    }

    /** Volume keys change the media volume; other keys are not handled here. */
    public boolean handleKey(int keyCode) {
        if (keyCode != KeyEvent.KEYCODE_VOLUME_UP && keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) {
            return false;
        }
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return false;
        }
        audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                keyCode == KeyEvent.KEYCODE_VOLUME_UP ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
        return true;
    }

    public void handleAction(PlayerAction action, Object arg) {
        if (action == PlayerAction.HIDE) {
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
        super.onDetachedFromWindow();
    }
}
