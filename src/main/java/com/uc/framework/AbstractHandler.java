/*
 * Android Handler that stores a name. The one-argument constructor binds to the calling thread's
 * Looper and fails on a thread without one; the other binds to the given Looper.
 */
package com.uc.framework;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler carrying a name (the creator's class and a tag). Without a looper it runs on the
 * creating thread's looper, like a plain Handler.
 */
public class AbstractHandler extends Handler {

    private final String name;

    public AbstractHandler(String name) {
        super();
        this.name = name;
    }

    public AbstractHandler(String name, Looper looper) {
        super(looper);
        this.name = name;
    }
}
