/*
 * Default callback behaviour for controllers: subclasses override only the hooks they handle. Both
 * the current-window lookup and the exit path go through the shared mWindowMgr.
 */
package com.uc.framework;

import android.view.KeyEvent;

import com.uc.widget.contextmenu.ContextMenuItem;

/**
 * A controller that owns windows and is their callback. The defaults: keys are not consumed, a
 * window exit pops the current window.
 */
public class WindowHolderBase extends UiWindow implements WindowCallback {

    public WindowHolderBase() {
    }

    /** The window on top in the window manager. */
    public static ToolBarView getCurrentWindow() {
        return mWindowMgr.getCurrentWindow();
    }

    @Override
    public boolean onWindowKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onWindowStateChange(byte newState) {
    }

    @Override
    public void onWindowExitEvent(boolean animate) {
        // The animate flag passes straight through, so whether the pop animates follows the
        // window's request.
        mWindowMgr.popWindow(animate);
    }

    public boolean onPanelKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onContextMenuShow() {
    }

    @Override
    public void onContextMenuHide() {
    }

    @Override
    public void onContextMenuItemClick(ContextMenuItem item, Object data) {
    }
}
