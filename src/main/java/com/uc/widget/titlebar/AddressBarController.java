/*
 * Message 1032 pushes a search input window and wires its field to TitleBarController's shared GO
 * and BACK listeners. Sync message 1623 pops that window, but only when it is the top window.
 */
package com.uc.widget.titlebar;

import android.os.Message;

import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 19: the search input. 1032 pushes a
 * SearchInputWindow over the web window; its GO key loads the query in the current window (1145,
 * the web window controller turns a term into a search); sync 1623 takes it away.
 */
public final class AddressBarController extends UiWindow {

    public AddressBarController() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1032) {
            SearchInputWindow window = new SearchInputWindow(mContext);
            window.input.setOnEditorActionListener(new TitleBarController.InputGoListener());
            window.input.setOnKeyListener(new TitleBarController.InputBackListener());
            mWindowMgr.pushWindow(window, false);
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        // The instanceof check keeps 1623 from popping some other window that lies on top.
        if (msg.what == 1623 && mWindowMgr.getTopWindow() instanceof SearchInputWindow) {
            mWindowMgr.popWindow(false);
        }
        // Always null; the sync call carries no result.
        return null;
    }
}
