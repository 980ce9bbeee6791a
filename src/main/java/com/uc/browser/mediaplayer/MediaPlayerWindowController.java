package com.uc.browser.mediaplayer;

import android.os.Message;
import android.widget.FrameLayout;

import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 56. Message 1566 (obj Object[]{?, VideoPlayInfo})
 * opens a player window over the current one and plays the video.
 */
public final class MediaPlayerWindowController extends UiWindow {

    /** The player of the last 1566. */
    MediaPlayerView player;

    public MediaPlayerWindowController() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1566 && msg.obj instanceof Object[]) {
            Object[] args = (Object[]) msg.obj;
            if (args.length > 1 && args[1] instanceof VideoPlayInfo && !((VideoPlayInfo) args[1]).uris.isEmpty()) {
                ToolBarView window = new ToolBarView(mContext);
                player = new MediaPlayerView(mContext);
                window.addView(player, new FrameLayout.LayoutParams(-1, -1));
                mWindowMgr.pushWindow(window, true);
                player.play((VideoPlayInfo) args[1]);
            }
        }
    }
}
