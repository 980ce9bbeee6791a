package com.uc.addon.adapter;

import android.os.Message;

import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;

/** The browser parts an add-on request can act on, one object per part. */
public final class AddonManagers {

    private final WindowManager windowMgr = new WindowManager();

    public WindowManager windowMgr() {
        return windowMgr;
    }

    /** The browser windows (tabs) as add-ons see them. */
    public static final class WindowManager {

        /** Loads the page through the window controller (message 1146), in a new foreground window if asked. */
        public void openPage(String url, boolean newWindow, String referrer) {
            LoadParams params = new LoadParams();
            params.url = url;
            params.newWindow = newWindow;
            params.referrer = referrer;
            params.fromAddon = true;
            Message m = Message.obtain();
            m.what = 1146;
            m.obj = params;
            MessageDispatcher.sendMessage(m);
        }
    }
}
