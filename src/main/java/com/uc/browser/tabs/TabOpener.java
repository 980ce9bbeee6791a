package com.uc.browser.tabs;

import android.content.Context;

import com.uc.browser.webwindow.WebWindow;
import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;

/** Opens a link in a new tab, through the web window controller (message 1145). */
public class TabOpener {
    /** Who asked for the tab; may be null. */
    final Object owner;

    public TabOpener(Object owner) {
        this.owner = owner;
    }

    /** mode 1 brings the new tab to the front; other values open it behind the current one. */
    public void open(WebWindow from, String url, Context context, int mode) {
        if (url == null || url.length() == 0) {
            return;
        }
        LoadParams params = new LoadParams();
        params.url = url;
        params.newWindow = true;
        params.inBackground = mode != 1;
        if (from != null) {
            params.referrer = from.getUrl();
        }
        MessageDispatcher.sendMessage(1145, 0, 0, params);
    }
}
