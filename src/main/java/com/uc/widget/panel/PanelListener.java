/*
 * Callbacks for a panel's life: showing, shown, about to hide, hiding and hidden, plus keys,
 * dismissal and cancellation. Every method has an empty default, so a listener overrides only what
 * it needs.
 */
package com.uc.widget.panel;

import android.view.KeyEvent;

import com.uc.framework.Panel;
import com.uc.widget.menu.panel.MenuItem;

/**
 * Told when a panel shows, hides or gets a key.
 */
public interface PanelListener {

    default void onPanelShow(Panel panel, boolean animate) {
    }

    default void onPanelShown(Panel panel) {
    }

    default void onPanelWillHide(Panel panel) {
    }

    default void onPanelHide(Panel panel, boolean animate) {
    }

    default void onPanelHidden(Panel panel) {
    }

    default void onPanelHidden(Panel panel, boolean backToShow) {
    }

    /**
     * The default of false reports the key as not handled.
     */
    default boolean onPanelKeyEvent(int keyCode, KeyEvent event) {
        return false;
    }

    default void onPanelDismissed() {
    }

    default void onPanelCancelled() {
    }

    /** An item of a menu panel was tapped. */
    default void onMenuItemClick(MenuItem item) {
    }
}
