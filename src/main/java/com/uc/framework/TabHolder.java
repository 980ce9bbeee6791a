/*
 * Keeps one window's views as a stack whose root can never be removed. push, pop, popToRoot and
 * remove change only the pushed list. Each change that actually happens calls the attached
 * container's syncViews, so what is shown follows the stack.
 */
package com.uc.framework;

import android.view.WindowManager;

import java.util.ArrayList;

/**
 * One browser window's stack: a root window view and the views pushed over it. The top one is
 * what the window shows.
 */
public final class TabHolder {

    final WindowManager windowManager;

    public final ToolBarView rootToolBar;

    private final ArrayList<ToolBarView> pushed = new ArrayList<ToolBarView>();

    ToolBarContainer container;

    TabHolder(WindowManager wm, ToolBarView root) {
        windowManager = wm;
        rootToolBar = root;
    }

    public ToolBarView getTopToolBar() {
        // With root R and A then B pushed, the top is B; after both are popped it falls back to R.
        return pushed.isEmpty() ? rootToolBar : pushed.get(pushed.size() - 1);
    }

    /** The views of the stack, root first. */
    ArrayList<ToolBarView> getToolBars() {
        // A new list on each call, so callers may change it without touching the stack; for
        // example the order R, A, B.
        ArrayList<ToolBarView> all = new ArrayList<ToolBarView>(pushed.size() + 1);
        all.add(rootToolBar);
        all.addAll(pushed);
        return all;
    }

    /**
     * Puts view on top; a view already in the stack is ignored.
     */
    void push(ToolBarView view, boolean animate) {
        if (view == null || view == rootToolBar || pushed.contains(view)) {
            return;
        }
        pushed.add(view);
        changed();
    }

    /**
     * Takes the top view off; the root stays.
     */
    void pop(boolean animate) {
        if (!pushed.isEmpty()) {
            pushed.remove(pushed.size() - 1);
            changed();
        }
    }

    void popToRoot() {
        if (!pushed.isEmpty()) {
            pushed.clear();
            changed();
        }
    }

    /**
     * Takes a pushed view out of the stack wherever it is; the root stays.
     */
    void remove(ToolBarView item) {
        if (pushed.remove(item)) {
            changed();
        }
    }

    private void changed() {
        // A stack not yet added to a container changes without any view update; its views are
        // placed when addTab syncs.
        if (container != null) {
            container.syncViews();
        }
    }
}
