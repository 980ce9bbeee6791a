/*
 * Builds the toolbox panel on the first showToolbox call and registers it with the inherited panel
 * manager under PANEL_ID. Later calls only refresh the bar's tiles before showing it again.
 * updateToolbox refreshes without showing, and it does nothing until the first show has built the
 * bar.
 */
package com.uc.browser.toolbox;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.uc.browser.addon.shortcut.BottomBar;
import com.uc.framework.Panel;
import com.uc.framework.UiWindow;

/**
 * The controller WindowFactory creates for id 96. It owns the toolbox panel (a BottomBar with
 * the add-on tiles), kept in the panel manager under the same id.
 */
public final class ToolboxController extends UiWindow {

    /**
     * Key for both addPanel and showPanel; the two calls must use the same id so that showPanel
     * finds the panel registered on the first call.
     */
    static final int PANEL_ID = 96;

    Panel panel;

    BottomBar bar;

    public ToolboxController() {
    }

    /** Shows the toolbox panel, built on first use; its tiles are rebuilt from the installed add-ons. */
    public void showToolbox(boolean animated) {
        // panel and bar are created together, so a non-null panel also means a non-null bar in the
        // else branch.
        if (panel == null) {
            panel = new Panel(mContext);
            bar = new BottomBar(mContext);
            panel.addContentView(bar, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            panel.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPanelManager.addPanel(PANEL_ID, panel);
        } else {
            // The panel is already registered from the first call, so only the tiles are refreshed
            // here.
            bar.reset();
        }
        mPanelManager.showPanel(PANEL_ID, animated);
    }

    /** Rebuilds the toolbox's tiles once it has been built. */
    public void updateToolbox() {
        // bar stays null until showToolbox has run once, so an earlier update is skipped.
        if (bar != null) {
            bar.reset();
        }
    }
}
