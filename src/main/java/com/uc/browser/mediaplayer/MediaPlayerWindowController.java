package com.uc.browser.mediaplayer;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 56.
 */
public final class MediaPlayerWindowController extends UiWindow {

    public MediaPlayerWindowController() {
    }
}
