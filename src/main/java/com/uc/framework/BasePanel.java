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

    /** Where panels are shown; set by the container. */
    ViewGroup panelLayer;

    private PanelHost panelHost;

    public BasePanel(Context context) {
        mContext = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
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

    public abstract boolean addToolBar(ToolBarView view);

    public abstract boolean addToolBar(ToolBarView view, int index);

    public abstract boolean addAndSwitchToolBar(ToolBarView view, int index);

    public abstract boolean removeToolBarAt(int index);

    public abstract void switchToolBar(int index);

    public abstract void disableTabTouch(boolean disable);

    public abstract void disableToolBarTouch(boolean disable);

    public abstract int getCurrentIndex();

    public abstract int getToolBarCount();

    public abstract ToolBarView getCurrentToolBar();

    public abstract ToolBarView getRootToolBar();

    public abstract int indexOfToolBar(ToolBarView view);

    public abstract ToolBarView getToolBarAt(int index);

    public abstract void pushToolBar(ToolBarView view, boolean animate);

    public abstract void popToolBar(boolean animate);

    public abstract void popToRootToolBar();

    public abstract void addOverlayView(View view);

    public abstract void hideOverlayView();

    public abstract void showOverlayView();

    public abstract void addFloatView(View view);

    public abstract void removeFloatView(View view);

    public abstract void requestContainerLayout();

    public abstract void invalidateToolBars();

    public abstract void hideToolBarHost();

    public abstract void removeToolBar(ToolBarView item);

    // Window names used by callers.

    public final ToolBarView getWindowAt(int index) {
        return getToolBarAt(index);
    }

    public final ToolBarView getToolBarView(int index) {
        return getToolBarAt(index);
    }

    public final int getWindowCount() {
        return getToolBarCount();
    }

    public final ToolBarView getCurrentWindow() {
        return getCurrentToolBar();
    }

    public final ToolBarView getTopWindow() {
        return getCurrentToolBar();
    }

    public final ToolBarView getCurrent() {
        return getCurrentToolBar();
    }

    public final void pushWindow(ToolBarView view) {
        pushToolBar(view, true);
    }

    public final void pushWindow(ToolBarView view, boolean animate) {
        pushToolBar(view, animate);
    }

    public final void switchWindow(ToolBarView view, boolean animate) {
        pushToolBar(view, animate);
    }

    public final void popWindow(boolean animate) {
        popToolBar(animate);
    }

    public final void popToRoot() {
        popToRootToolBar();
    }

    public final void switchTo(int index) {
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
        return getCurrentIndex();
    }

    public final boolean addForegroundWindow(ToolBarView view, int index) {
        return addAndSwitchToolBar(view, index);
    }

    public final boolean addBackgroundWindow(ToolBarView view, int index) {
        return addToolBar(view, index);
    }

    public final void addPanelView(View view) {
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

    /**
     * A host that puts panels into the panel layer, for the app-wide panel manager.
     */
    public final PanelHost getPanelHost() {
        if (panelHost == null) {
            panelHost = new PanelHost() {
                @Override
                public boolean addPanel(View view) {
                    ViewGroup layer = panelLayer;
                    if (layer == null || view.getParent() == layer) {
                        return true;
                    }
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    layer.addView(view);
                    return true;
                }

                @Override
                public boolean removePanel(View view) {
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
