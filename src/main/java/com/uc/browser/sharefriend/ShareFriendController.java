package com.uc.browser.sharefriend;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 83.
 */
public final class ShareFriendController extends UiWindow {

    public ShareFriendController() {
    }
}
