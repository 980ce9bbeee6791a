/*
 * Registers for one message in its constructor. When that message arrives, it broadcasts the EXIT
 * window event with TRUE and then finishes the hosting Activity.
 */
package com.uc.browser;

import android.app.Activity;
import android.os.Message;

import com.uc.framework.UiWindow;
import com.uc.framework.WindowEventType;
import com.uc.framework.WindowMessage;

/**
 * The controller WindowFactory creates for id 47. It takes the quit message 1259, which both quit
 * paths (the menu and the exit dialog) send and no group binds: the EXIT event goes to its
 * observers (pages saved, downloads handed over, bookmarks written), then the Activity finishes.
 */
public final class ExitController extends UiWindow {

    public ExitController() {
        registerMessage(1259);
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message is ignored; for 1259 the EXIT dispatch comes before finish.
        if (msg.what == 1259) {
            WindowEventType.dispatch(new WindowMessage(WindowEventType.EXIT, Boolean.TRUE));
            ((Activity) mContext).finish();
        }
    }
}
