/*
 * Keeps the ordered list of stacks and mirrors it into views: every change to the stacks or to the
 * window's current stack ends in syncViews, which reconciles the host's children. Children are
 * added in drawing order: the host first, the float layer over it, then the zero-size window root.
 * Views added later, the extra views and the animation layer, draw above all of these. The
 * constructor also hands the host and float layer to the window, so it must run before the window
 * uses them.
 */
package com.uc.framework;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.uc.util.platform.PlatformUtil;

import java.util.ArrayList;

/**
 * The activity's content: the window views of every stack (only the current stack's top one
 * visible; the others stay laid out but invisible), above them the float layer where panels and
 * float views go, then the overlay views. It keeps the stacks and sets the window manager's
 * current one.
 */
public final class ToolBarContainer extends FrameLayout {

    private final ToolBarWindow window;

    private final ArrayList<TabHolder> tabs = new ArrayList<TabHolder>();

    /** Holds the window views; its touches go to the window manager. */
    final View toolBarHost;

    final ViewGroup floatLayer;

    final WindowRoot windowRoot;

    /** Layout of the extra views, which in window mode are windows of their own; else null. */
    WindowManager.LayoutParams windowParams;

    private AnimationContainer animationLayer;

    ToolBarContainer(ToolBarWindow window, Context context) {
        super(context);
        this.window = window;

        toolBarHost = new FrameLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // Checked on each event, so once the window enters gesture mode every later touch
                // bypasses the window manager; with no gesture view the touch is reported as
                // unhandled.
                if (ToolBarContainer.this.window.gestureMode) {
                    // The rest of a two-finger gesture goes to the gesture view over the windows.
                    View gestureView = ToolBarContainer.this.window.gestureView;
                    return gestureView != null && gestureView.dispatchTouchEvent(ev);
                }
                return ToolBarContainer.this.window.dispatchToolBarTouch(ev);
            }
        };
        addView(toolBarHost, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        floatLayer = new FrameLayout(context);
        addView(floatLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        window.host = this;
        window.panelLayer = floatLayer;

        windowRoot = new WindowRoot(context);
        // Added with zero size, so it is part of the hierarchy without taking space.
        addView(windowRoot, new LayoutParams(0, 0));

        // windowParams exists only in window mode, and addExtraView uses it to choose between a
        // separate window and a child view.
        if (PlatformUtil.isWindowMode()) {
            windowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    0, PixelFormat.TRANSLUCENT);
        }
    }

    /**
     * Adds a stack at index (the end if index is out of range), making it current if switchTo.
     */
    void addTab(TabHolder tab, int index, boolean switchTo) {
        // Out-of-range indices append: with 3 stacks, an index of -1 or 7 becomes 3.
        if (index < 0 || index > tabs.size()) {
            index = tabs.size();
        }
        // Setting container first lets later push and pop on this stack resync the views.
        tab.container = this;
        tabs.add(index, tab);
        if (switchTo) {
            window.currentTab = tab;
        }
        syncViews();
    }

    /**
     * Removes the stack at index. When it was current, the stack that takes its place (or the
     * last one) becomes current. The last stack stays (WebWindowController.closeWindow opens a
     * fresh window before it removes the last one).
     */
    boolean removeTab(int index) {
        if (index < 0 || index >= tabs.size() || tabs.size() == 1) {
            return false;
        }
        TabHolder tab = tabs.remove(index);
        // Detached so that changes to the removed stack no longer touch these views.
        tab.container = null;
        if (window.currentTab == tab) {
            // The successor is the stack now at the same index, or the new last one: removing
            // current B from A,B,C leaves C current, and removing current C leaves B current.
            window.currentTab = tabs.isEmpty() ? null : tabs.get(Math.min(index, tabs.size() - 1));
        }
        syncViews();
        return true;
    }

    void switchTab(int index) {
        if (index < 0 || index >= tabs.size()) {
            return;
        }
        window.currentTab = tabs.get(index);
        syncViews();
    }

    int indexOfTab(TabHolder tab) {
        return tabs.indexOf(tab);
    }

    int getTabCount() {
        return tabs.size();
    }

    TabHolder getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    /**
     * In window mode the view becomes a window of its own; otherwise it goes on top of the
     * container.
     */
    void addExtraView(WindowManager wm, View view) {
        if (windowParams != null) {
            wm.addView(view, windowParams);
        } else {
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The layer flying animations are drawn in: full size, over what the container holds when it
     * is first asked for.
     */
    public AnimationContainer getAnimationLayer() {
        if (animationLayer == null) {
            animationLayer = new AnimationContainer(getContext());
            addView(animationLayer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        return animationLayer;
    }

    void addFloatView(View view) {
        floatLayer.addView(view);
    }

    void invalidateTabs() {
        for (TabHolder tab : tabs) {
            for (ToolBarView v : tab.getToolBars()) {
                v.invalidate();
            }
        }
    }

    /**
     * Brings the host's children in line with the stacks: every stacked view is a child, views no
     * longer stacked leave hidden, and only the current stack's top view is visible.
     */
    void syncViews() {
        FrameLayout host = (FrameLayout) toolBarHost;
        ArrayList<ToolBarView> all = new ArrayList<ToolBarView>();
        for (TabHolder tab : tabs) {
            all.addAll(tab.getToolBars());
        }
        // Walks backwards so removeViewAt does not shift the children still to be checked.
        for (int i = host.getChildCount() - 1; i >= 0; i--) {
            if (!all.contains(host.getChildAt(i))) {
                host.getChildAt(i).setVisibility(View.INVISIBLE);
                host.removeViewAt(i);
            }
        }
        ToolBarView top = window.currentTab == null ? null : window.currentTab.getTopToolBar();
        for (ToolBarView v : all) {
            // Views already under the host stay in place; only missing ones are added.
            if (v.getParent() != host) {
                host.addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
            // INVISIBLE rather than GONE keeps the hidden windows measured and laid out at full
            // size.
            v.setVisibility(v == top ? View.VISIBLE : View.INVISIBLE);
        }
        if (top != null) {
            // Moving the top view to the last child position makes it draw over its siblings and
            // receive touches before them.
            top.bringToFront();
        }
    }
}
