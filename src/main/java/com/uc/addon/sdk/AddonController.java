/*
 * Lets add-on code send messages to the browser from any thread. The handler runs on the main
 * looper, so each message it receives is passed on unchanged to MessageDispatcher.sendMessage on
 * the UI thread.
 */
package com.uc.addon.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.uc.framework.MessageDispatcher;

/** What add-on code uses to reach the browser: its messages go to the app's message dispatcher. */
public class AddonController {

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            MessageDispatcher.sendMessage(msg);
        }
    };

    /** A handler whose messages (what and obj) are handed to the browser's message dispatcher. */
    public Handler getMessageHandler() {
        return handler;
    }
}
