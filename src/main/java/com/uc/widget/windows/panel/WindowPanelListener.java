/*
 * Adds three panel hooks to the window callbacks; only onKeyEvent returns a result, the detach and
 * panel-event hooks return nothing.
 */
package com.uc.widget.windows.panel;

import android.view.KeyEvent;

import com.uc.framework.WindowCallbacks;

/**
 * Hears a window panel: its windows (WindowCallbacks), its key events, its view leaving the
 * screen and its panel events.
 */
public interface WindowPanelListener extends WindowCallbacks {
    boolean onKeyEvent(int keyCode, KeyEvent keyEvent);

    void onViewDetached();

    void onPanelEvent(PanelEvent type);
}
