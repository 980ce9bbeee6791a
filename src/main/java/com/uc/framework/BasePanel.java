/*
 * Abstract window manager holding shared state: the context, the system WindowManager, root layout
 * params, the container, the panel layer, the gesture view and activity flags. Subclasses
 * implement only the toolbar-named abstract methods, and every window-named final method forwards
 * to one of them. The flags are plain fields that their setters write without side effects.
 */
package com.uc.framework;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.uc.widget.panel.PanelHost;

/**
 * The window manager: one stack of window views ("toolbars") per browser window. Subclasses keep
 * the stacks under the toolbar names; callers use the window names, which delegate to them.
 */
public abstract class BasePanel {

    protected final Context mContext;

    /** The system window manager that extra windows are added to. */
    protected final WindowManager windowManager;

    /** The root view whose window takes the full-screen flags. */
    protected WindowRoot rootView;

    /** The layout of rootView's window. */
    protected WindowManager.LayoutParams rootParams;

    /** At most this many browser windows are open at once. */
    public static final int MAX_WINDOW_COUNT = 10;

    /** The content view holding the layers; set by the container. */
    ToolBarContainer host;

    /** Where panels are shown; set by the container. */
    ViewGroup panelLayer;

    /** While set, the windows take no touches: a gesture over them is switching windows. */
    boolean gestureMode = false;

    /** The two-finger gesture view; in gesture mode the windows' touches go to it. */
    View gestureView;

    /** False while the app is in the background. */
    public boolean active = true;

    /** False while the engine's web view layer is hidden. */
    public boolean webViewLayerShown = true;

    /** Set while the card-stack window manager is being dragged open. */
    public boolean managerShowing = false;

    private PanelHost panelHost;

    public BasePanel(Context context) {
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // rootParams starts as default LayoutParams, and rootView stays null until it is assigned
        // elsewhere.
        rootParams = new WindowManager.LayoutParams();
    }

    /**
     * Runs once the container exists and before it becomes the activity's content.
     */
    protected void onPreCreate() {
    }

    public abstract void setFullScreen(boolean isFullScreen);

    public abstract boolean isFullScreen();

    public abstract boolean dispatchToolBarTouch(MotionEvent ev);

    /**
     * Appends a stack; addBackgroundWindow and the first pushWindow go through it.
     */
    public abstract boolean addToolBar(ToolBarView view);

    public abstract boolean addToolBar(ToolBarView view, int index);

    /**
     * Adds a stack and makes it current; reached through addForegroundWindow.
     */
    public abstract boolean addAndSwitchToolBar(ToolBarView view, int index);

    /**
     * Reached through removeWindowAt.
     */
    public abstract boolean removeToolBarAt(int index);

    public abstract void switchToolBar(int index);

    public abstract void disableTabTouch(boolean disable);

    public abstract void disableToolBarTouch(boolean disable);

    public abstract int getCurrentIndex();

    public abstract int getToolBarCount();

    /**
     * The top of the current stack; pushWindow treats null as having no window yet.
     */
    public abstract ToolBarView getCurrentToolBar();

    public abstract ToolBarView getRootToolBar();

    public abstract int indexOfToolBar(ToolBarView view);

    public abstract ToolBarView getToolBarAt(int index);

    public abstract void pushToolBar(ToolBarView view, boolean animate);

    public abstract void popToolBar(boolean animate);

    /**
     * Both popToCurrentWindow and popToRoot end here.
     */
    public abstract void popToRootToolBar();

    public abstract void addOverlayView(View view);

    public abstract void hideOverlayView();

    public abstract void showOverlayView();

    public abstract void addFloatView(View view);

    public abstract void removeFloatView(View view);

    /**
     * Also requested by onOrientationChanged.
     */
    public abstract void requestContainerLayout();

    public abstract void invalidateToolBars();

    public abstract void hideToolBarHost();

    public abstract void removeToolBar(ToolBarView item);

    // Window names used by callers.

    public final ToolBarView getWindowAt(int index) {
        // getWindowAt and getToolBarView are identical aliases.
        return getToolBarAt(index);
    }

    public final ToolBarView getToolBarView(int index) {
        return getToolBarAt(index);
    }

    public final int getWindowCount() {
        return getToolBarCount();
    }

    /**
     * getCurrentWindow, getTopWindow, getCurrent and getVisibleWindow all return the same top
     * view; only getActiveWindow returns the stack root.
     */
    public final ToolBarView getCurrentWindow() {
        return getCurrentToolBar();
    }

    public final ToolBarView getTopWindow() {
        return getCurrentToolBar();
    }

    public final ToolBarView getCurrent() {
        return getCurrentToolBar();
    }

    /** The window on screen: the top of the current stack. */
    public final ToolBarView getVisibleWindow() {
        return getCurrentToolBar();
    }

    /** The current browser window: the root of the current stack, whatever is pushed over it. */
    public final ToolBarView getActiveWindow() {
        return getRootToolBar();
    }

    /** The current stack. */
    public final TabHolder getActiveStack() {
        // Null until the container sets host; the tab is looked up at the current index, so the
        // result follows switchToolBar.
        return host == null ? null : host.getTabAt(getCurrentIndex());
    }

    public final boolean isWindowLimitReached() {
        // The limit is reached at exactly MAX_WINDOW_COUNT: a count of 9 gives false and a count
        // of 10 gives true.
        return getToolBarCount() >= MAX_WINDOW_COUNT;
    }

    public final boolean isFull() {
        // Same test as isWindowLimitReached.
        return isWindowLimitReached();
    }

    /** Brings the current browser window back to the top of its stack. */
    public final void popToCurrentWindow() {
        popToRootToolBar();
    }

    public final void pushWindow(ToolBarView view) {
        pushWindow(view, true);
    }

    /**
     * Pushes view over the current window; with no window yet, view becomes the first one.
     */
    public final void pushWindow(ToolBarView view, boolean animate) {
        // With no current window the view is appended as the first stack, and animate is not used.
        if (getCurrentToolBar() == null) {
            addToolBar(view);
        } else {
            pushToolBar(view, animate);
        }
    }

    public final void switchWindow(ToolBarView view, boolean animate) {
        // Pushes view over the current window exactly as pushWindow does; it does not select a
        // stack by index.
        pushWindow(view, animate);
    }

    public final void popWindow(boolean animate) {
        popToolBar(animate);
    }

    public final void popToRoot() {
        popToRootToolBar();
    }

    public final void switchTo(int index) {
        // switchTo and switchToWindow both select the stack at index.
        switchToolBar(index);
    }

    public final void switchToWindow(int index) {
        switchToolBar(index);
    }

    public final boolean removeWindowAt(int index) {
        return removeToolBarAt(index);
    }

    public final int indexOf(ToolBarView view) {
        return indexOfToolBar(view);
    }

    public final int getFocusedIndex() {
        // The focused index is the current stack index.
        return getCurrentIndex();
    }

    public final boolean addForegroundWindow(ToolBarView view, int index) {
        // Adds the window and switches to it, while addBackgroundWindow adds at index without
        // switching.
        return addAndSwitchToolBar(view, index);
    }

    public final boolean addBackgroundWindow(ToolBarView view, int index) {
        return addToolBar(view, index);
    }

    public final void addPanelView(View view) {
        // Panel views here go through addFloatView, whereas getPanelHost adds straight to
        // panelLayer.
        addFloatView(view);
    }

    public final void removePanelView(View view) {
        removeFloatView(view);
    }

    /**
     * The layer panels are shown in, above the windows.
     */
    public final ViewGroup getPanelLayer() {
        return panelLayer;
    }

    public final ViewGroup getContainer() {
        // Despite its name, this returns the panel layer, while getRootLayer and getLayerHost
        // return host.
        return getPanelLayer();
    }

    /** The activity's content view, which holds the layers (getAnimationLayer()). */
    public final ToolBarContainer getRootLayer() {
        return host;
    }

    public final ToolBarContainer getLayerHost() {
        return getRootLayer();
    }

    /** Puts the two-finger gesture view over the windows and panels. */
    public final void addGestureView(View view) {
        // Stored even when host is null, but then it is not added to any view. When added, it goes
        // after the existing children, so it draws over them.
        gestureView = view;
        if (host != null) {
            host.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public final void enterGestureMode() {
        gestureMode = true;
    }

    public final void exitGestureMode() {
        gestureMode = false;
    }

    /** The current window is told its new state. */
    public final void updateState(int state) {
        // Only the top view of the current stack is told. state is cast to a byte, so values above
        // 127 wrap: 300 arrives as 44.
        ToolBarView view = getCurrentToolBar();
        if (view != null) {
            view.onStateChange((byte) state);
        }
    }

    public final void setManagerShowing(boolean showing) {
        managerShowing = showing;
    }

    public final void setActive(boolean active) {
        this.active = active;
    }

    public final void showWebViewLayer() {
        webViewLayerShown = true;
    }

    public final void hideWebViewLayer() {
        webViewLayerShown = false;
    }

    /** The windows are laid out again for the new orientation. */
    public final void onOrientationChanged(int orientation) {
        // orientation is not read; only a new container layout is requested.
        requestContainerLayout();
    }

    /**
     * A host that puts panels into the panel layer, for the app-wide panel manager.
     */
    public final PanelHost getPanelHost() {
        // Created once and cached, so every caller shares the same host.
        if (panelHost == null) {
            panelHost = new PanelHost() {
                @Override
                public boolean addPanel(View view) {
                    ViewGroup layer = panelLayer;
                    // addPanel returns true in every case, including when no layer exists and
                    // nothing is added; a view already in the layer is left as it is.
                    if (layer == null || view.getParent() == layer) {
                        return true;
                    }
                    // A view can have only one parent, so it is taken from its old one first;
                    // otherwise addView would throw.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    layer.addView(view);
                    return true;
                }

                @Override
                public boolean removePanel(View view) {
                    // Views held by another parent are left alone, and true is returned either
                    // way.
                    if (panelLayer != null && view.getParent() == panelLayer) {
                        panelLayer.removeView(view);
                    }
                    return true;
                }

                @Override
                public void onPanelChanged(View view) {
                }
            };
        }
        return panelHost;
    }
}
