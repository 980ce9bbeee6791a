/*
 * Mutable state shared through public fields. Its Handler is bound to the main looper, so anything
 * posted through getHandler, such as hideRunnable, runs on the main thread.
 */
package com.uc.browser.webwindow;

import android.os.Handler;
import android.os.Looper;

/**
 * The floating download button's state: whether it floats, who hears its flight, and the
 * pending hide.
 */
public class FloatController {

    public boolean floating;

    public FloatAnimationListener animationListener;

    public Runnable hideRunnable;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public Handler getHandler() {
        return handler;
    }
}
