/*
 * Keeps no state: each 1686 is answered with one 1690, and every other message is ignored.
 */
package com.uc.browser.myvideo;

import android.os.Message;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 77. "My videos" (menu 10042 sends 1686) opens the
 * poster window: 1690 to group 87.
 */
public final class MyVideoController extends UiWindow {

    public MyVideoController() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1686) {
            MessageDispatcher.sendMessage(1690);
        }
    }
}
