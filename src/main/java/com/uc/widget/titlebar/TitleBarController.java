/*
 * Handles the URL input. Message 1030 pushes a URL input window prefilled with msg.obj and gives
 * its field focus; sync message 1624 pops that window if it is on top. The nested listeners are
 * shared with the search input: BACK pops the top window, and GO builds load parameters from the
 * typed text, pops the window and sends sync message 1145 with them.
 */
package com.uc.widget.titlebar;

import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.uc.framework.LoadParams;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 18: the URL input. 1030 pushes a UrlInputWindow
 * holding the current URL (msg.obj) over the web window; its GO key loads the typed text in the
 * current window (1145); sync 1624 takes the input window away.
 */
public final class TitleBarController extends UiWindow {

    public TitleBarController() {
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1030) {
            UrlInputWindow window = new UrlInputWindow(mContext);
            // msg.obj must be a String or null; any other type throws ClassCastException here.
            window.input.setText((String) msg.obj);
            window.input.setOnEditorActionListener(new InputGoListener());
            window.input.setOnKeyListener(new InputBackListener());
            mWindowMgr.pushWindow(window, false);
            // Focus is requested after the push, once the field is part of the window hierarchy.
            window.input.requestFocus();
        }
    }

    @Override
    public Object handleMessageSync(Message msg) {
        if (msg.what == 1624 && mWindowMgr.getTopWindow() instanceof UrlInputWindow) {
            mWindowMgr.popWindow(false);
        }
        return null;
    }

    /** BACK on an input window's field takes the window away. */
    static final class InputBackListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Other keys return false and go on to the field's normal handling.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // Both the down and the up event of BACK are consumed, but only the up pops, so one
            // press pops one window.
            if (event.getAction() == KeyEvent.ACTION_UP) {
                mWindowMgr.popWindow(false);
            }
            return true;
        }
    }

    /**
     * GO on an input window: the window goes away and the current web window loads the text, from
     * the URL input as a typed address (source 11).
     */
    static final class InputGoListener implements TextView.OnEditorActionListener {
        @Override
        public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
            LoadParams params = new LoadParams();
            params.url = view.getText().toString();
            // Checked before the pop below, while the input window is still on top; a search
            // window gives source 0.
            params.source = mWindowMgr.getTopWindow() instanceof UrlInputWindow ? 11 : 0;
            params.fromUser = true;
            // The input window is gone before 1145 is sent.
            mWindowMgr.popWindow(false);
            MessageDispatcher.sendMessageSync(1145, 0, 0, params);
            // Returning true marks the action handled for every action id, not only GO.
            return true;
        }
    }
}
