/*
 * Turns message 1566 into a playing video: it checks the payload, makes a MediaPlayerView, lists
 * it weakly with the web window controller, places it over the current page or in a new window,
 * and then calls play.
 */
package com.uc.browser.mediaplayer;

import android.os.Message;
import android.widget.FrameLayout;

import com.uc.browser.webwindow.WebWindow;
import com.uc.browser.webwindow.WebWindowController;
import com.uc.framework.ToolBarView;
import com.uc.framework.UiWindow;
import com.uc.framework.WindowRegistry;

import java.lang.ref.WeakReference;

/**
 * The controller WindowFactory creates for id 56. Message 1566 (obj Object[]{?, VideoPlayInfo})
 * shows a player over the current web window (or, from another window, in a window of its own)
 * and plays the video.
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
            // uris must be non-empty because play reads the first address; any other payload is
            // dropped without a trace.
            if (args.length > 1 && args[1] instanceof VideoPlayInfo && !((VideoPlayInfo) args[1]).uris.isEmpty()) {
                // Each 1566 makes a new player; the field keeps only the latest, and earlier ones
                // stay wherever they were placed.
                player = new MediaPlayerView(mContext);
                // Listed with the web window controller, which gives the active player the volume
                // keys while it is the current web window's custom view (BACK takes it away).
                ((WebWindowController) WindowRegistry.obtain(6)).getMediaPlayers().add(new WeakReference(player));
                WebWindow page = WebWindowController.getCurrentWebWindow();
                if (page != null) {
                    page.showCustomView(player);
                } else {
                    // With no current web window the player gets a ToolBarView of its own, pushed
                    // onto the window stack.
                    ToolBarView window = new ToolBarView(mContext);
                    window.addView(player, new FrameLayout.LayoutParams(-1, -1));
                    mWindowMgr.pushWindow(window, true);
                }
                // play runs for both placements; its errors go to the statistics, not back here.
                player.play((VideoPlayInfo) args[1]);
            }
        }
    }
}
