/*
 * Keeps the main menu's showing and animating flags, plus its display switches, as plain fields.
 * The close listener is the one part with rules: it fires once, either at once when the menu is
 * already hidden, or on the next hide.
 */
package com.uc.browser.webwindow;

import com.uc.framework.Panel;

/**
 * The web window's main menu: whether it shows and the switches it displays. Showing the menu
 * itself belongs to the menu's own controller; this keeps the state the web window reads.
 */
public abstract class MenuController {

    protected boolean showing;

    protected boolean animating;

    protected int animState;

    protected boolean upgradeTipShown;

    protected boolean noFootmark;

    protected boolean noImage;

    protected boolean smartReader;

    protected boolean toolbarVisible = true;

    protected boolean zoomMode;

    protected Panel panel;

    protected MenuCloseListener onClosedListener;

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        showing = true;
    }

    /** Hides the menu; the close listener set at that time runs once. */
    public void hide() {
        showing = false;
        animating = false;
        // The field is cleared before the callback runs, so a listener that hides the menu again
        // from onClosed is not called twice for the same close.
        MenuCloseListener listener = onClosedListener;
        onClosedListener = null;
        if (listener != null) {
            listener.onClosed();
        }
    }

    public void dismiss() {
        hide();
    }

    /**
     * Unlike hide, this drops the panel and neither fires nor clears a pending close listener.
     */
    public void release() {
        showing = false;
        animating = false;
        panel = null;
    }

    public void setOnClosedListener(MenuCloseListener listener) {
        // If the menu is already hidden, the listener runs at once instead of waiting. A listener
        // set while the menu shows replaces any earlier one, which then never runs, and passing
        // null while it shows clears the pending one.
        if (showing) {
            onClosedListener = listener;
        } else if (listener != null) {
            listener.onClosed();
        }
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public void onAnimStateChanged(int state) {
        animState = state;
    }

    public boolean isUpgradeTipShown() {
        return upgradeTipShown;
    }

    public void setNoFootmark(boolean noFootmark) {
        this.noFootmark = noFootmark;
    }

    public void setNoImage(boolean noImage) {
        this.noImage = noImage;
    }

    public void setSmartReaderEnabled(boolean enabled) {
        smartReader = enabled;
    }

    public void setToolbarVisible(boolean visible) {
        toolbarVisible = visible;
    }

    public void setZoomMode(boolean zoom) {
        zoomMode = zoom;
    }

    public Panel getPanel() {
        return panel;
    }
}
