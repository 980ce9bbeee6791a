/*
 * A UiWindow subclass with only an empty constructor, so all of its behaviour comes from UiWindow.
 */
package com.uc.browser.video.cache;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 24.
 */
public final class VideoCacheController extends UiWindow {

    public VideoCacheController() {
    }
}
