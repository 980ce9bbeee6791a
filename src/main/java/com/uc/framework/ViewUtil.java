/*
 * Static helpers for views that may be windows of their own. A view whose parent is not a
 * ViewGroup is treated as added straight to the window manager, so layout updates and removal go
 * to the WindowManager instead of a parent container.
 */
package com.uc.framework;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * Applies params to the window of a root that owns one, or to a view that is a window of its
     * own; a view with no window is left alone.
     */
    public static void updateLayout(WindowManager wm, View view, WindowManager.LayoutParams params) {
        // A root holding its activity's window changes that window's attributes through
        // Window.setAttributes; the wm argument is not used on this path.
        if (view instanceof WindowRoot && ((WindowRoot) view).window != null) {
            ((WindowRoot) view).window.setAttributes(params);
        } else if (view.getParent() != null && !(view.getParent() instanceof ViewGroup)) {
            wm.updateViewLayout(view, params);
        }
    }

    /**
     * Takes a view out of its parent, or out of the window manager if it is a window of its own.
     */
    public static void detach(Context context, View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        } else if (parent != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }

    public static void hideInputMethod(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // The token comes from the view's own window; flags 0 asks for no special hiding
            // behaviour.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
