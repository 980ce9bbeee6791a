// Stand-in for the JNI bridge of the native models: it keeps the listeners that the native side
// notified. Here models call ModelAgent.notify in Java; delivery is on the main thread.
// Configuration resources (getCDRes) come from ConfigDb.
package com.MelvaLor.jnibridge;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import com.uc.browser.ConfigDb;
import com.uc.widget.notify.NotifyListener;

public final class ModelAgent {
    private static final ModelAgent sInstance = new ModelAgent();
    private static final ArrayList<NotifyListener> sListeners = new ArrayList<NotifyListener>();
    private static final Handler sMain = new Handler(Looper.getMainLooper());

    public static ModelAgent getInstance() {
        return sInstance;
    }

    public static synchronized void addListener(NotifyListener listener) {
        sListeners.add(listener);
    }

    /** Tells every listener, on the main thread. */
    public static void notify(final int event, final int status, final Object data) {
        final ArrayList<NotifyListener> listeners;
        synchronized (ModelAgent.class) {
            listeners = new ArrayList<NotifyListener>(sListeners);
        }
        sMain.post(new Runnable() {
            @Override
            public void run() {
                for (NotifyListener l : listeners) {
                    l.onNotify(event, status, data);
                }
            }
        });
    }

    /** A configuration resource (script text and the like), null when missing. */
    public String getCDRes(String key) {
        return ConfigDb.getValue(key);
    }
}
