/*
 * Lazily creates one DebugManager and, on the first getContext, one DebugContext from
 * AppContext.context, which must be set by then because the captured value is kept.
 */
package com.MelvaLor.debug;

import com.MelvaLor.b.AppContext;

/** Holds the one debug console of the app. */
public final class DebugManager {
    private static DebugManager sInstance;

    private DebugContext context;

    public static synchronized DebugManager getInstance() {
        if (sInstance == null) {
            sInstance = new DebugManager();
        }
        return sInstance;
    }

    public synchronized DebugContext getContext() {
        if (context == null) {
            context = new DebugContext(AppContext.context);
        }
        return context;
    }
}
