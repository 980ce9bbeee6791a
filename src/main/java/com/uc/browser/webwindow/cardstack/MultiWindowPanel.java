/*
 * Contract for the card-stack panel, implemented by MultiWindowPresenter: attach a view, open or
 * toggle the stack, query its state, activate it, and tear it down.
 */
package com.uc.browser.webwindow.cardstack;

public interface MultiWindowPanel {
    void setView(MultiWindowView view);

    void showPanel(boolean animated);

    void togglePanel(boolean animated);

    boolean isPanelOpen();

    boolean isPanelBusy();

    int getPanelMode();

    void resetPanel();

    void onPanelActivated();

    void setAnimating(boolean animating);

    int getRefCount();
}
