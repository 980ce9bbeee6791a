/*
 * Lets the window manager reach the activity's Window. attach copies the window and its attributes
 * into the root and the manager, and after that ViewUtil.updateLayout writes layout changes to
 * that window.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Stands for the window whose flags make the browser full screen. A root that owns its window is
 * bound to the activity's window, and the window manager's root layout is that window's layout;
 * one that does not (system-bar mode) sits in the container and changes nothing.
 */
public class WindowRoot extends View {

    boolean ownsWindow;

    /** The window this root owns; null when it owns none. */
    Window window;

    public WindowRoot(Context context) {
        super(context);
    }

    /**
     * Binds an owning root to the activity's window; the window manager's rootParams become that
     * window's layout.
     */
    static void attach(BasePanel manager) {
        WindowRoot root = manager.rootView;
        // All three conditions must hold. A missing root, a root that does not own its window, or
        // a context that is not an Activity leaves window null and rootParams unchanged.
        if (root != null && root.ownsWindow && manager.mContext instanceof Activity) {
            root.window = ((Activity) manager.mContext).getWindow();
            manager.rootParams = root.window.getAttributes();
        }
    }
}
