/*
 * Hosts a container of tabs, each holding a stack of toolbar views, and passes the base class's
 * toolbar operations on to that container and to the current tab. The constructor sets the
 * container as the activity's content view. It then either reuses the container's root view or
 * creates a separate one, and records in ownsWindow which case applies; setFullScreen updates the
 * root window's flags only when it owns one. Touches are routed by hit-testing the current tab's
 * top toolbar on ACTION_DOWN and sending the rest of the gesture to the same view.
 */
package com.uc.framework;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;

import com.uc.config.device.DeviceConfig;
import com.uc.util.platform.PlatformUtil;
import com.uc.util.system.SystemUtil;

import java.util.ArrayList;

public final class ToolBarWindow extends BasePanel {

    private ToolBarContainer container;

    private View touchTarget;

    TabHolder currentTab;

    private View overlayView;

    private boolean pendingChange = false;

    private ArrayList extraViews = new ArrayList();

    /**
     * The context is cast to Activity, so it must be one or a ClassCastException is thrown. The
     * container is built and onPreCreate runs before it becomes the content view, and rootView is
     * set before WindowRoot.attach.
     */
    public ToolBarWindow(Context context) {
        super(context);
        if (container == null) {
            container = new ToolBarContainer(this, context);
            container.setFocusable(true);
        }
        onPreCreate();

        ((Activity) context).setContentView(container);

        if (useSystemBar()) {
            this.rootView = container.windowRoot;
            this.rootView.ownsWindow = false;
        }
        else {
            this.rootView = new WindowRoot(context);
            this.rootView.ownsWindow = true;
        }
        WindowRoot.attach(this);
    }

    /**
     * 是否直接使用容器自带的根视图
     * @return
     */
    static boolean useSystemBar() {
        // True when either source reports system bar mode. In that case the container's own root
        // is used and no separate window is owned.
        return SystemUtil.isSystemBarMode() ||
                DeviceConfig.getInstance().isSystemBarEnabled();
    }

    @Override
    public final void setFullScreen(boolean isFullScreen) {
        if (PlatformUtil.isWindowMode()) {
            if (container != null && container.windowParams != null) {
                // The two flags are set as a pair, so exactly one of FLAG_FULLSCREEN and
                // FLAG_FORCE_NOT_FULLSCREEN is on. The same params are then reapplied to every
                // extra view added in window mode so that those views follow the container.
                if (isFullScreen) {
                    container.windowParams.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                    container.windowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
                }
                else {
                    container.windowParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                    container.windowParams.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                }
                // 同时调整 extraViews
                for (View view : (ArrayList<View>) extraViews) {
                    if (view != null) ViewUtil.updateLayout(windowManager, view, container.windowParams);
                }
            }
        }
        // Only a root view this object created itself (ownsWindow true) has its own params to
        // update, and only on Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && rootView.ownsWindow) {
            if (isFullScreen) {
                rootParams.flags &= ~WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
                rootParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            }
            else {
                rootParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
                rootParams.flags |= WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN;
            }
            ViewUtil.updateLayout(windowManager, rootView, rootParams);
        }
    }

    /**
     * 判断是否全屏
     * 
     * @return
     */
    @Override
    public final boolean isFullScreen() {
        return SystemUtil.isFullScreen(container);
    }

    @Override
    public final boolean dispatchToolBarTouch(MotionEvent ev) {
        final int action = ev.getAction();
        // A new gesture clears the old target. It picks the current tab's top toolbar only if the
        // down point lies in that toolbar's hit rectangle, which is in parent coordinates.
        // Example: with a hit rect of (0,1000)-(720,1100), a down at (100,1050) selects the
        // toolbar, while a down at (100,500) leaves no target, so the whole gesture returns false.
        if (action == MotionEvent.ACTION_DOWN) {
            if (touchTarget != null) {
                touchTarget = null;
            }
            if (currentTab != null) {
                ToolBarView toolBarView = currentTab.getTopToolBar();
                if (toolBarView != null) {
                    // Is it in the toolbar window?
                    Rect rect = new Rect();
                    int x = (int) ev.getX();
                    int y = (int) ev.getY();
                    toolBarView.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        touchTarget = toolBarView;
                    }
                }
            }
        }

        boolean handled = touchTarget != null ? touchTarget.dispatchTouchEvent(ev) : false;

        // The target is cleared after dispatch, so the final UP or CANCEL still reaches it.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touchTarget = null;
        }

        return handled;
    }

    @Override
    public final boolean addToolBar(ToolBarView view) {
        return addToolBar(view, -1);
    }

    @Override
    public final boolean addToolBar(ToolBarView view, int index) {
        // With no current tab, the index argument is ignored: the tab is added at -1 with the same
        // true flag that addAndSwitchToolBar passes. Later toolbars use the given index with
        // false.
        if (currentTab == null) {
            container.addTab(new TabHolder(windowManager, view), -1, true);
        }
        else {
            container.addTab(new TabHolder(windowManager, view), index, false);
        }

        return true;
    }

    @Override
    public final boolean addAndSwitchToolBar(ToolBarView view, int index) {
        container.addTab(new TabHolder(windowManager, view), index, true);
        return true;
    }

    @Override
    public final boolean removeToolBarAt(int index) {
        return container.removeTab(index);
    }

    @Override
    public final void switchToolBar(int index) {
        container.switchTab(index);
    }

    @Override
    public final void disableTabTouch(boolean disable) {
    }

    @Override
    public final void disableToolBarTouch(boolean disable) {
    }

    @Override
    public final int getCurrentIndex() {
        return container.indexOfTab(currentTab);
    }

    @Override
    public final int getToolBarCount() {
        return container.getTabCount();
    }

    /**
     * 按索引取得Tab
     * 
     * @param index 索引值, 从左往右算起, 从0开始
     * @return
     */
    public final TabHolder getTabAt(int index) {
        return container.getTabAt(index);
    }

    /**
     * 获取当前工具条
     * 
     * @return
     */
    @Override
    public final ToolBarView getCurrentToolBar() {
        return currentTab == null ? null : currentTab.getTopToolBar();
    }

    @Override
    public final ToolBarView getRootToolBar() {
        return currentTab == null ? null : currentTab.rootToolBar;
    }

    @Override
    public final int indexOfToolBar(ToolBarView view) {
        // Root toolbars are compared by identity, so a toolbar pushed above a root is not found
        // and the result is -1.
        for (int i = 0, count = container.getTabCount(); i < count; i++) {
            if (getToolBarAt(i) == view) return i;
        }
        return -1;
    }

    /**
     * 按索引取得工具条
     * 
     * @param index 索引值, 从左往右算起, 从0开始
     * @return
     */
    @Override
    public final ToolBarView getToolBarAt(int index) {
        // Null-safe for an index that resolves to no tab. The root toolbar is returned, not the
        // one on top.
        return container.getTabAt(index) == null ? null : container.getTabAt(index).rootToolBar;
    }

    @Override
    public final void pushToolBar(ToolBarView view, boolean animate) {
        // The stack operations do nothing while there is no current tab.
        if (currentTab != null) {
            currentTab.push(view, animate);
        }
    }

    @Override
    public final void popToolBar(boolean animate) {
        if (currentTab != null) {
            currentTab.pop(animate);
        }
    }

    @Override
    public final void popToRootToolBar() {
        if (currentTab != null) {
            currentTab.popToRoot();
        }
    }

    @Override
    public final void addOverlayView(View view) {
        // In window mode the view is kept in extraViews so that setFullScreen can re-lay it out,
        // and overlayView is left as it was; hide and show therefore act only on an overlay added
        // outside window mode.
        if (PlatformUtil.isWindowMode()) {
            extraViews.add(view);
        }
        else {
            this.overlayView = view;
        }
        container.addExtraView(windowManager, view);
    }

    @Override
    public final void hideOverlayView() {
        if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void showOverlayView() {
        if (overlayView != null && overlayView.getVisibility() != View.VISIBLE) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void addFloatView(View view) {
        container.addFloatView(view);
    }

    @Override
    public final void removeFloatView(View view) {
        container.floatLayer.removeView(view);
    }

    @Override
    public final void requestContainerLayout() {
        final ToolBarContainer view = this.container;
        // If the container already has a pending layout, the request goes to the parent unless the
        // parent is already pending. Otherwise forceLayout marks the container without propagating
        // upward.
        if (view.isLayoutRequested()) {
            final ViewParent parent = view.getParent();
            if (parent != null && !parent.isLayoutRequested()) {
                parent.requestLayout();
            }
        }
        else {
            view.forceLayout();
        }
    }

    @Override
    public final void invalidateToolBars() {
        container.invalidateTabs();
    }

    @Override
    public final void hideToolBarHost() {
        // GONE also takes the host out of layout, unlike the INVISIBLE used for the overlay view.
        container.toolBarHost.setVisibility(View.GONE);
    }

    @Override
    public final void removeToolBar(ToolBarView item) {
        if (currentTab != null) {
            currentTab.remove(item);
        }
    }

}
